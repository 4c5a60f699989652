/*
 * Requests a page of users for a city and country by offset and limit, passing the oldPeople flag
 * along.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User

class CityStreamReq(context: Context, city: String, country: String, oldPeople: Boolean, offset: Int, limit: Int) :
    BaseRequest<List<User>>(context, "city" to city, "country" to country, "oldPeople" to oldPeople, "offset" to offset, "limit" to limit)
