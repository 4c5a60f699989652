/*
 * Builds a vertical list of user cards. When any hotspots exist, the first row is a horizontal
 * strip of hotspots. Users and hotspots are only ever appended, and each append redraws the whole
 * list. While hotspots exist, positions are shifted by one, so position 1 maps to users[0].
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvira.datingapp.storage.model.enums.CardStyle
import res.LayoutIds
import app.res.ResourceIds
import app.ui.BaseViewHolder
import app.ui.UserCardViewHolder
import com.alvira.datingapp.storage.model.Hotspot
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings

open class NestedListAdapter(private val context: Context, private val viewSettings: ViewSettings) : RecyclerView.Adapter<BaseViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val users = ArrayList<User>()
    private val hotspots = ArrayList<Hotspot>()
    private val isCard2 = viewSettings.cardStyle == CardStyle.CARD2

    fun hasItems(): Boolean {
        return hasUsers() || hasHotspots()
    }

    fun hasHotspots(): Boolean {
        return hotspots.isNotEmpty()
    }

    fun hasUsers(): Boolean {
        return users.isNotEmpty()
    }

    override fun getItemCount(): Int {
        // Example: 5 users and any hotspots give 6 rows; 5 users and no hotspots give 5.
        return users.size + if (hasHotspots()) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 gets the hotspot view type only when there are hotspots.
        return if (position == 0 && hasHotspots()) 0 else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val i = if (hasHotspots()) position - 1 else position
        if ((holder is NestedHolder)) {
            // The nested holder ignores the index i and shows the whole hotspot list.
            holder.bindHotspots()
        } else {
            holder as UserCardViewHolder
            // The fixed arguments 1 and 2 stand where RelationListAdapter passes span width and
            // column count.
            holder.bind(users[i], 1, 2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0)
            return NestedHolder(context, inflater.inflate(LayoutIds.nested_list, parent, false))
        // User rows reuse RelationListAdapter's holder factory, with the card style flag true only
        // for CARD2.
        return RelationListAdapter.createViewHolder(context, viewSettings, inflater, parent, isCard2)
    }

    fun addHotspots(hotspots: List<Hotspot>) {
        this.hotspots.addAll(hotspots)
        notifyDataSetChanged()
    }

    fun addUsers(users: List<User>) {
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    inner class NestedHolder(context: Context, view: View): BaseViewHolder(view) {

        /**
         * Each nested holder owns its own horizontal adapter and layout manager, set up once when
         * the holder is created.
         */
        private val adapter = HotspotListAdapter(context)
        private val recyclerView: RecyclerView = view.findViewById(ResourceIds.nestedListView)

        init {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
        }

        fun bindHotspots() {
            // Hands over the outer hotspots list itself, so the inner adapter sees every hotspot
            // added so far.
            adapter.setHotspots(hotspots)
        }
    }
}
