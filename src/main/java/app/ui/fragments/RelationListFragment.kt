/*
 * Shows one relation list (favorites, visits or likes) as a two-column grid that pages by
 * timestamp. newInstance stores the relation in the arguments, and onViewCreated reads it back and
 * sets up the service, the empty-state text and the adapter. onStart then records the view of the
 * list on a background thread and forces a reload from the start. Later pages load when the list
 * asks for the next page, and their callback switches the loading view off. Matching events from
 * the EventBus, which it hears only while resumed, add items at the top and record the view again.
 */
package app.ui.fragments

import app.api.StreamService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.views.ViewSettingsFragment
import app.adapters.RelationListAdapter
import app.binding.ListScreenBinding
import dating.prefs.AppStateStore
import app.res.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.events.RelationListEvent

class RelationListFragment : ViewSettingsFragment() {

    /**
     * Internal so that the page callback can set allLoaded on the list and reach the views.
     */
    internal lateinit var binding: ListScreenBinding

    /**
     * Set in onViewCreated from the arguments. It must be set before onStart reads it, including
     * from the background thread.
     */
    private lateinit var relation: RelationState

    private var adapter: RelationListAdapter? = null

    private lateinit var dataManager: StreamService

    internal fun setLoadingState(loading: Boolean) {
        showLoading(loading)
    }

    /**
     * Chooses between three states. While loading, only the progress bar shows. After loading, the
     * list shows if the adapter has items; otherwise the container with the empty-state title,
     * message and icon shows.
     */
    private fun showLoading(value: Boolean) {
        binding.listView?.loading = value
        if (!value && adapter != null && adapter!!.itemCount > 0) {
            binding.progressBar?.visibility = View.INVISIBLE
            binding.listView?.visibility = View.VISIBLE
            binding.container?.visibility = View.INVISIBLE
        } else if (!value) {
            binding.progressBar?.visibility = View.INVISIBLE
            binding.listView?.visibility = View.INVISIBLE
            binding.container?.visibility = View.VISIBLE
        } else {
            binding.progressBar?.visibility = View.VISIBLE
            binding.listView?.visibility = View.INVISIBLE
            binding.container?.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing until onViewCreated has created the adapter. The spinner appears only when the
     * adapter is empty, and each request asks for 20 items.
     */
    private fun loadItems(force: Boolean = false) {
        if (adapter != null) {
            showLoading(adapter!!.itemCount <= 0)
            // A forced reload starts over; otherwise paging continues after the last loaded item.
            dataManager.loadRelations(relation,
                    if (force) 0 else adapter!!.lastTimestamp,
                    20,
                    RelationPageCallback(force, adapter!!, this))
        }
    }

    private fun recordInBackground() {
        // Starts a new thread on every call, so the counter updates do not block the main thread.
        Thread { recordRelation(this) }.start()
    }

    private fun recordRelation(fragment: RelationListFragment) {
        val context = fragment.activity
        if (context != null) {
            val state = fragment.relation
            // Only likes and visits are counted; favorites and any other state do nothing here.
            if (state == RelationState.GET_LIKE) {
                AppStateStore.getInstance(context).countManager.showLikes(context)
            } else if (fragment.relation == RelationState.GET_VISIT) {
                AppStateStore.getInstance(context).countManager.showVisits(context)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        recordInBackground()
        // This forced load clears the adapter when its first page arrives, so returning to the
        // screen replaces the list instead of adding to it.
        loadItems(true)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = this.activity
        if (context != null) {
            // Requires arguments, as newInstance sets them, and falls back to GET_VISIT when the
            // key is missing. valueOf throws for a name that is not a RelationState.
            val relationValue = arguments!!.getString(relationKey, RelationState.GET_VISIT.toString())
            relation = RelationState.valueOf(relationValue)
            dataManager = StreamService(context)

            when (relation) {
                RelationState.FAVORITE -> {
                    binding.titleView!!.setText(R.string.favorite_list_title)
                    binding.messageView!!.setText(R.string.favorite_list_info)
                    binding.iconView!!.setImageResource(R.drawable.ic_list_favorites)
                }
                RelationState.GET_VISIT -> {
                    val placeholder = getString(R.string.placeholder_app_name)
                    val appName = getString(R.string.app_name)
                    binding.titleView!!.setText(R.string.visits_list_title)
                    // The visits message contains a placeholder string that is replaced with the
                    // app name.
                    binding.messageView!!.text = getString(R.string.empty_visitors_body).replace(placeholder, appName)
                    binding.iconView!!.setImageResource(R.drawable.ic_list_visits)
                }
                RelationState.GET_LIKE -> {
                    binding.titleView!!.setText(R.string.likes_list_title)
                    binding.messageView!!.setText(R.string.likes_list_info)
                    binding.iconView!!.setImageResource(R.drawable.ic_list_likes)
                }
                else -> {
                }
            }

            binding.listView!!.layoutManager = GridLayoutManager(context, 2)
            adapter = RelationListAdapter(this.requireContext(), this.viewSettings, 0, 2)
            binding.listView!!.adapter = adapter
            // Calls loadItems without force, so paging continues after the adapter's last
            // timestamp.
            binding.listView!!.setOnLoadNextListener { loadItems() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RelationListEvent) {
        // Events for other relation types are ignored, so each list receives only its own items.
        if (event.type == relation) {
            recordInBackground()
            adapter?.prependRelationItems(event.items)
        }
    }

    companion object {

        private val relationKey = "relation"

        /**
         * The relation is stored with toString and read back with valueOf. The two match as long
         * as the enum's toString returns its name.
         */
        fun newInstance(relation: RelationState): RelationListFragment {
            val listFragment = RelationListFragment()

            val args = Bundle()
            args.putString(getRelationKey(), relation.toString())
            listFragment.arguments = args

            return listFragment
        }

        fun getRelationKey(): String {
            return relationKey
        }
    }
}
