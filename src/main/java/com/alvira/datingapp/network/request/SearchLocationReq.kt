/*
 * Looks up locations for a search text and receives the matching SearchLocation entries.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.SearchLocation

class SearchLocationReq(context: Context, search: String) : BaseRequest<List<SearchLocation>>(context, "search" to search)
