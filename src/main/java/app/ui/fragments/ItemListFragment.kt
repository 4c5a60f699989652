/*
 * Shows the user's notifications in a vertical list. Once the view exists, it shows a progress
 * bar, fetches the notifications asynchronously and, when the main-thread callback delivers them,
 * builds the adapter and swaps the spinner for the list. While the screen is resumed it listens on
 * the default EventBus. Each item event re-runs the favorites load that also runs on every start,
 * and adds the event's notification at the top of the list.
 */
package app.ui.fragments

import app.api.NotificationRepository as ItemService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvira.datingapp.storage.model.Notification
import com.alvira.datingapp.views.ViewSettingsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapters.NotificationListAdapter
import app.binding.RecyclerProgressBinding
import dating.prefs.AppStateStore
import app.api.MainThreadCallback
import app.events.MessageEvent as ItemListEvent

class ItemListFragment : ViewSettingsFragment() {

    private var adapter: NotificationListAdapter? = null

    private var binding: RecyclerProgressBinding? = null

    /**
     * Does nothing when the fragment is detached, because the state store and the load both need
     * an activity.
     */
    private fun requestData() {
        val activity = activity
        if (activity != null) {
            AppStateStore.getInstance(activity).countManager.loadFavorites(activity)
        }
    }

    override fun onStart() {
        super.onStart()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means events arrive only while the
        // fragment is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: FragmentActivity? = activity
        if (context != null) {
            // binding is set in onCreateView, which runs before this, so the assertion holds here.
            binding!!.progressBar.visibility = View.VISIBLE
            binding!!.recyclerView.visibility = View.GONE

            val reloadService = ItemService(context)
            reloadService.getNotifications(object : MainThreadCallback() {
                override fun onResultReceived(obj: Any?) {
                    // The repository delivers an untyped result, and this cast assumes it is a
                    // list of Notification.
                    val items = obj as List<Notification>

                    binding!!.recyclerView?.layoutManager = LinearLayoutManager(context)
                    // The adapter exists only after the first result arrives, so an event received
                    // earlier is not added to the list.
                    adapter = NotificationListAdapter(context)
                    adapter!!.addItems(items)
                    binding!!.recyclerView?.adapter = adapter

                    binding!!.progressBar?.visibility = View.GONE
                    binding!!.recyclerView?.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerProgressBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Runs on the main thread because it touches the adapter. The adapter call is skipped while
     * the adapter is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ItemListEvent) {
        requestData()

        adapter?.addItemFirst(event.notification)
    }
}
