/*
 * Loads hotspots and the newest users into a two-column grid backed by one shared
 * NestedListAdapter. onViewCreated builds the adapter and layout, shows only the progress bar,
 * then starts both requests through StreamService. Each callback adds its own data and reveals the
 * list, and hides the spinner when it completes. On failure it shows the inline error view for a
 * missing network, or an error dialog otherwise. Because binding is cleared in onDestroyView,
 * every view access uses safe calls, so callbacks that arrive after the view is gone leave the
 * views untouched.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.NestedListAdapter
import app.api.MainThreadCallback
import app.api.StreamService
import app.binding.UserGridBinding
import app.dialogs.DialogHelper
import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.storage.model.Hotspot
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.views.ViewSettingsFragment

class UserGridFragment : ViewSettingsFragment() {
    private var loader: StreamService? = null
    private var adapter: NestedListAdapter? = null
    /**
     * Null before onCreateView and after onDestroyView, so every caller goes through ?. rather
     * than asserting.
     */
    protected var binding: UserGridBinding? = null
        private set
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserGridBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        loader = StreamService(activity)
        adapter = NestedListAdapter(activity, viewSettings)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The first item spans both columns while hotspots are shown
            override fun getSpanSize(position: Int): Int {
                // With no adapter the check is not true, so every item takes one column.
                return if (position == 0 && adapter?.hasHotspots() == true) 2 else 1
            }
        }
        binding?.listView?.layoutManager = layoutManager
        binding?.listView?.adapter = adapter
        binding?.listView?.setHasFixedSize(true)
        // Starting state: only the spinner shows until a callback reports data or an error.
        binding?.listView?.visibility = View.GONE
        binding?.errorView?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        // Both requests start back to back and fill the same adapter; whichever delivers data
        // first reveals the list.
        val streamService = StreamService(activity)
        streamService.loadHotspots(object : MainThreadCallback() {
            override fun onResultReceived(result: Any?) {
                showData(result as List<Hotspot>)
            }

            override fun onComplete() {
                binding?.progressBar?.visibility = View.GONE
                // If nothing has been added by completion, the list stays hidden.
                if (adapter?.hasItems() == false) binding?.listView?.visibility = View.GONE
            }

            override fun onRequestError(e: Exception?) {
                // A MissingNetworkException gets the inline error view. Other errors get a dialog,
                // which is skipped when the activity is gone or finishing.
                if (e is MissingNetworkException) binding?.errorView?.visibility = View.VISIBLE else {
                    val activity = this@UserGridFragment.activity
                    if (activity != null && !activity.isFinishing) DialogHelper.showNetworkError(activity, e)
                }
            }

            fun showData(data: List<Hotspot>) {
                // Ignores results that arrive after the fragment is detached from its activity.
                if (this@UserGridFragment.activity == null) return
                adapter?.addHotspots(data)
                binding?.listView?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.GONE
                binding?.errorView?.visibility = View.GONE
            }
        })
        streamService.loadNewestUsers(object : MainThreadCallback() {
            override fun onResultReceived(result: Any?) {
                showData(result as List<User>)
            }

            override fun onComplete() {
                binding?.progressBar?.visibility = View.GONE
                if (adapter?.hasItems() == false) binding?.listView?.visibility = View.GONE
            }

            override fun onRequestError(e: Exception?) {
                // Same split as the hotspot request: inline view for a missing network, otherwise
                // a dialog while the activity is alive.
                if (e is MissingNetworkException) binding?.errorView?.visibility = View.VISIBLE else {
                    val activity = this@UserGridFragment.activity
                    if (activity != null && !activity.isFinishing) DialogHelper.showNetworkError(activity, e)
                }
            }

            fun showData(data: List<User>) {
                // Like the hotspot path, users that arrive after detachment are dropped.
                if (this@UserGridFragment.activity == null) return
                adapter?.addUsers(data)
                binding?.listView?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.GONE
                binding?.errorView?.visibility = View.GONE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view tree can be released; late callbacks then see null and
        // change no views.
        binding = null
    }
}
