/*
 * Base class for screens that show a stream of users. loadUsers requests pages of 20 users from
 * StreamService and reports through abstract hooks: start, loaded, finished and network error.
 * Subclasses decide how these are displayed. Opening the filter sets filterPending, which keeps
 * the fragment registered on the EventBus while the filter screen or dialog is in front, so the
 * resulting filter event reloads the first page. For male users, when the game is shown as an
 * action button, onViewCreated checks the shop for the game's item. If the shop returns any item,
 * it marks a free game available, and later shop-item events pass new counts on to subclasses.
 */
package app.ui.fragments

import app.api.UserManager
import app.api.StreamService
import app.api.ShopService
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.views.FilterActivity
import com.alvira.datingapp.views.ViewSettingsFragment
import app.dialogs.DialogHelper
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.game.dialog.SearchFilterDialog
import events.FilterUpdateEvent as FilterEvent
import app.events.ShopItemUpdatedEvent as GameStatusEvent
import app.dialogs.FilterDialogHelper
import app.api.MainThreadCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class StreamFragment : ViewSettingsFragment() {

    protected lateinit var dataManager: StreamService

    /**
     * Set true when the filter is opened and cleared on the next resume. In between, onPause skips
     * unregistering.
     */
    private var filterPending: Boolean = false

    private var filterDialog: SearchFilterDialog? = null

    private var freeGameAvailable: Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FilterEvent) {
        // Reloads from page 0 without passing the event's filter to loadUsers.
        loadUsers(0)

        onFilterApplied(event.filter)

        Analytics.track(
            context,
            AnalyticsEvent.PERFORM_FILTER,
            AnalyticsParam("minAge", event.filter.minAge.toString()),
            AnalyticsParam("maxAge", event.filter.maxAge.toString()),
            AnalyticsParam("gender", event.filter.gender!!.id.toString()),
            AnalyticsParam("city", event.filter.city),
            AnalyticsParam("country", event.filter.country)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GameStatusEvent) {
        val gameType = viewSettings.game.shopItemType
        // Handles only events for the same shop item type as this screen's game. It passes the
        // stored availability flag together with the event's new count.
        if (gameType != null && event.shopItemType == gameType) {
            onGameStatusChanged(freeGameAvailable, event.count)
        }
    }

    protected open fun onGameStatusChanged(hasFree: Boolean, freeCount: Int) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results to the open filter dialog. The dismiss listener clears the
        // dialog, so no dialog gets them after it closes.
        if (filterDialog != null) {
            filterDialog!!.onPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        // The fragment can still be registered if onPause kept the registration for a pending
        // filter, and the EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        filterPending = false
    }

    override fun onPause() {
        super.onPause()

        // Stay registered while the filter screen is open so its result still arrives.
        if (!filterPending) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataManager = StreamService(requireContext())

        if (viewSettings.gameAsActionButton()) {
            val user = UserManager(requireContext()).currentUser
            val gameType = viewSettings.game.shopItemType
            // The user must be male, and the game must have a shop item type and be enabled. The
            // === check also implies that user is not null below.
            if (user?.gender === Gender.MALE && gameType != null && viewSettings.hasGame()) {
                val service = ShopService(requireContext())
                service.fetchItems(gameType, object : MainThreadCallback() {
                    override fun onResultReceived(obj: Any?) {
                        val shopItems = obj as List<ShopItem>?
                        if (!shopItems!!.isEmpty()) {
                            freeGameAvailable = true
                            onGameStatusChanged(true, user?.getFreeCount(shopItems[0]) ?: 0)
                        }
                    }
                })
            }
        }
    }

    /**
     * Passed to loadStream as its last argument. Subclasses override it to change that flag.
     */
    protected open fun shouldPreloadNext(): Boolean {
        return false
    }

    protected open fun onFilterApplied(filter: Filter) {
    }

    protected fun getFreeGameAvailable(): Boolean {
        return freeGameAvailable
    }

    protected fun setFreeGameAvailable(value: Boolean) {
        freeGameAvailable = value
    }

    protected abstract fun onNetworkError(page: Int)

    protected abstract fun onLoadStart(page: Int)

    protected abstract fun onStreamLoaded(items: List<User>, page: Int, hasMore: Boolean)

    protected abstract fun onLoadFinished(page: Int)

    protected fun loadUsers(
            page: Int = 0,
            filter: Filter? = null) {
        // The start hook runs before the request, so subclasses can show loading for this page.
        onLoadStart(page)

        dataManager.loadStream(20, page, object : MainThreadCallback() {
            override fun onRequestError(obj: Exception?) {
                // A missing network goes to the subclass hook for this page. Any other error shows
                // a dialog, but only while the activity exists and is not finishing.
                if (obj != null && obj is MissingNetworkException) {
                    onNetworkError(page)
                } else {
                    val activity = activity
                    if (activity != null && !activity.isFinishing) {
                        DialogHelper.showNetworkError(activity, obj)
                    }
                }
            }

            override fun onBackendError(errorCodes: List<*>) {
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    DialogHelper.showErrorDialog(activity)
                }
            }

            override fun onResultReceived(obj: Any?) {
                val items = obj as List<User>
                // A full page means more may follow. For example, 20 items gives hasMore true and
                // 19 gives false.
                onStreamLoaded(items, page, items!!.size >= 20)
            }

            // Called before an error's own hook (a result does not call it), so subclasses can end
            // their loading state after a failed load.
            override fun onComplete() {
                onLoadFinished(page)
            }
        }, filter, shouldPreloadNext())
    }

    fun onFilterClicked(fromView: View) {
        val activity = activity
        if (activity != null) {
            filterPending = true
            // Large screens open FilterActivity unless the settings ask for a dialog. Otherwise
            // the dialog opens, but only when the current user has a filter; if not, nothing
            // opens, though filterPending stays set until the next resume.
            if (!viewSettings.filterAsDialog() && FilterDialogHelper.isLarge(activity)) {
                startActivity(Intent(activity, FilterActivity::class.java))
            } else {
                val currentUser = UserManager(activity).currentUser
                val userFilter = currentUser?.filter
                if (userFilter != null) {
                    filterDialog = SearchFilterDialog(activity, userFilter)
                    filterDialog!!.setOnDismissListener { filterDialog = null }
                    filterDialog!!.show()
                }
            }
        }
    }
}
