/*
 * Shows a list of hotspots, each row with an image loaded from a URL and a city name. setHotspots
 * replaces the whole list and redraws every row. Each holder keeps the hotspot it last bound, so a
 * tap can open CityOrRadiusActivity with that hotspot's city and country.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.LayoutIds
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.Hotspot
import com.alvira.datingapp.views.CityOrRadiusActivity
import com.alvira.datingapp.widgets.NetworkImage

class HotspotListAdapter(val context: Context) : RecyclerView.Adapter<HotspotListAdapter.HotspotHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the very list passed to setHotspots; it starts empty, so the count is 0 before any
     * call.
     */
    private var hotspots: List<Hotspot> = ArrayList()

    override fun getItemCount(): Int {
        return hotspots.size
    }

    /**
     * Ids are positions, so they change whenever the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: HotspotHolder, position: Int) {
        val item = hotspots[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotspotHolder {
        return HotspotHolder(inflater.inflate(LayoutIds.hotspot, parent, false))
    }

    fun setHotspots(hotspots: List<Hotspot>) {
        this.hotspots = hotspots
        notifyDataSetChanged()
    }

    inner class HotspotHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val cityView: TextView = view.findViewById(ResourceIds.itm_lst_hrz_name)
        private val imageView: NetworkImage = view.findViewById(ResourceIds.itm_lst_hrz_image)
        /**
         * Null until the first bind; a tap before then does nothing.
         */
        private var hotspot: Hotspot? = null

        init {
            view.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            hotspot?.let {
                CityOrRadiusActivity.startWithLocation(context, it.city, it.country, false)
            }
        }

        fun bind(hotspot: Hotspot) {
            this.hotspot = hotspot
            imageView.setImageUrl(hotspot.image)
            cityView.text = hotspot.city
        }
    }
}
