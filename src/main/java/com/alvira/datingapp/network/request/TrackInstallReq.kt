/*
 * Reports an install to the backend together with the client record.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Client

class TrackInstallReq(context: Context, client: Client) : BaseRequest<Boolean>(context, "client" to client)
