/*
 * Fetches the ticker entries, sending only the common request body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Ticker

class GetTickerReq(context: Context) : BaseRequest<List<Ticker>>(context)
