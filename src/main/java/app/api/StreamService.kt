package app.api

import android.content.Context
import android.text.TextUtils
import com.alvira.datingapp.network.request.CityStreamReq
import com.alvira.datingapp.network.request.GetRelationsReq
import com.alvira.datingapp.network.request.HotspotsReq
import com.alvira.datingapp.network.request.NewestUserReq
import com.alvira.datingapp.network.request.RadiusStreamReq
import com.alvira.datingapp.network.request.StreamReq
import com.alvira.datingapp.network.request.TopUserReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import dating.prefs.AppStateStore

class StreamService(context: Context) : BaseService(context) {
    /**
     * Streams by radius, or by city when a city is given.
     *
     * @param city      Sent only when you want to stream by city
     * @param country   Country of the city, used only together with city
     * @param oldPeople Flag passed on to the stream request
     * @param offset    Offset of the page
     * @param limit     Size of the page
     * @param callback  Callback to be called when result will be retrieved.
     */
    fun streamByLocation(city: String, country: String, oldPeople: Boolean, limit: Int, offset: Int,
                         callback: MainThreadCallback) {
        // An empty city selects the radius stream; country is used only with a city.
        val req = if (TextUtils.isEmpty(city))
            RadiusStreamReq(context, oldPeople, offset, limit)
        else
            CityStreamReq(context, city, country, oldPeople, offset, limit)
        directlyResponse(req, callback)
    }

    fun loadHotspots(callback: MainThreadCallback) {
        directlyResponse(HotspotsReq(context), callback)
    }

    fun loadNewestUsers(callback: MainThreadCallback) {
        directlyResponse(NewestUserReq(context), callback)
    }

    fun loadTopUsers(offset: Int, limit: Int, callback: MainThreadCallback) {
        directlyResponse(TopUserReq(context, offset, limit), callback)
    }

    /**
     * Used for load stream from specific filter. Without a filter the current user's filter is used.
     *
     * @param filter   Filter to be used.
     * @param callback Callback to receive results
     */
    fun loadStream(limit: Int, offset: Int, callback: MainThreadCallback, filter: Filter?, offlineFirst: Boolean) {
        if (filter != null) {
            directlyResponse(StreamReq(context, filter, offset, limit, offlineFirst), callback)
        } else {
            // Without a filter, the current user is loaded asynchronously and that user's stored
            // filter is used.
            val userManager = UserManager(context)
            userManager.loadCurrentUser(object : MainThreadCallback() {
                override fun onResultReceived(`object`: Any?) {
                    val user = `object` as User
                    directlyResponse(StreamReq(context, user.filter, offset, limit, offlineFirst), callback)
                }
            })
        }
    }

    /**
     * Loads likes, visitors and favorites from server or preferably from local database
     *
     * @param type         Relation type, e.g. RelationState.FAVORITE, GET_LIKE or GET_VISIT
     * @param lastDateTime Timestamp to continue from, ignored when not positive
     * @param limit        Number of items to be loaded
     * @param callback     Callback to send results to
     */
    fun loadRelations(type: RelationState, lastDateTime: Long, limit: Int, callback: MainThreadCallback) {
        runInBackground {
            var lastDateTime = lastDateTime
            val dao = AppDatabase.getInstance(context)
                    .notificationDao()

            // A positive lastDateTime pages backwards from that timestamp; zero or negative starts
            // from the newest.
            val relations: List<RelationItem> =
                if (lastDateTime > 0)
                    dao.getRelationsUntil(type, limit, lastDateTime)
                else
                    dao.getRelations(type, limit)

            val store = AppStateStore.getInstance(context)
            var allLoaded = false
            if (type === RelationState.GET_LIKE) {
                allLoaded = store.likesComplete
            } else if (type === RelationState.GET_VISIT) {
                allLoaded = store.visitorsComplete
            } else if (type === RelationState.FAVORITE) {
                allLoaded = store.favoritesComplete
            }

            // Deliver local items first and continue paging after the last one
            if (!relations.isEmpty()) {
                // Local items are posted first. This page is final only if the server side is
                // complete and fewer than limit items exist, e.g. 3 of 20.
                callback.postResult(PagingResponse(relations, allLoaded && relations.size < limit))
                // The cursor moves to the last local item so the server request continues right
                // after it.
                lastDateTime = relations.last().timestamp
            }
            if (relations.size < limit && !allLoaded) {
                // Only the shortfall is requested; with limit 20 and 12 local items, 8 are
                // fetched.
                val diff = limit - relations.size
                GetRelationsReq(context, type, lastDateTime, diff).call(
                        object : ResponseListener<List<User>> {
                            override fun onFinish(response: List<User>) {
                                // Receiving fewer than requested marks the relation type complete,
                                // so later calls stay local.
                                val complete = response.size < diff
                                if (complete) {
                                    when (type) {
                                        RelationState.GET_LIKE -> store.likesComplete = true
                                        RelationState.GET_VISIT -> store.visitorsComplete = true
                                        RelationState.FAVORITE -> store.favoritesComplete = true
                                        else -> {
                                        }
                                    }
                                }

                                val list = ArrayList<RelationItem>()
                                val relationRepository = RelationRepository(context)
                                for (user in response) {
                                    val relationItem = RelationItem.fromUser(type, user)
                                    list.add(relationItem)
                                    // Each fetched user is saved locally, so the next call can
                                    // serve it from the database.
                                    relationRepository.saveRelation(relationItem)
                                }
                                callback.postResult(PagingResponse(list, complete))
                            }

                            override fun onBackendError(errorCodes: List<*>) {
                                callback.postBackendError(errorCodes)
                            }

                            override fun onRequestError(e: Exception) {
                                callback.postRequestError(e)
                            }
                        })
            } else if (relations.isEmpty()) {
                callback.postResult(PagingResponse(relations, true))
            }
        }
    }
}
