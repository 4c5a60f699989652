/*
 * Sends the client record and receives the backend's Client back.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Client

class ClientConnectReq(context: Context, client: Client) : BaseRequest<Client>(context, "client" to client)
