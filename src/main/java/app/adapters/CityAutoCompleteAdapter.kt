/*
 * Supplies city suggestions to an autocomplete field from a SearchLocation list set by the caller,
 * showing each as "city, countryName". The filter does no matching of its own: for any non-null
 * constraint it returns the current list unchanged, so setLocations must already hold the wanted
 * results. getLocation maps a chosen position back to its SearchLocation.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import app.R
import com.alvira.datingapp.storage.model.SearchLocation

class CityAutoCompleteAdapter(
    context: Context,
    private val layoutResId: Int = R.layout.item_city_autocomplete
) : ArrayAdapter<String>(
    context, layoutResId
), Filterable {

    private val inflater = LayoutInflater.from(
        context
    )

    /**
     * Replaced as a whole, never edited in place. getCount, getItem and getView all read this list
     * rather than the ArrayAdapter's own storage.
     */
    private var locations: List<SearchLocation> = ArrayList()

    override fun getCount(): Int {

        return locations.size
    }

    override fun getItem(
        position: Int
    ): String {

        return locations[position].city + ", " + locations[position].countryName
    }

    fun getLocation(
        position: Int
    ): SearchLocation {

        return locations[position]
    }

    fun setLocations(
        list: List<SearchLocation>
    ) {

        // Refreshes in every case except when both the old and the new lists are empty, so
        // repeated empty results send no notification.
        if (locations.isNotEmpty() || list.isNotEmpty()) {

            locations = list

            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {

        return object : Filter() {

            override fun performFiltering(
                constraint: CharSequence?
            ): FilterResults {

                val filterResults = FilterResults()

                if (constraint != null) {

                    filterResults.values = locations

                    filterResults.count = locations.size
                }

                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?, results: FilterResults?
            ) {

                // A null or empty result invalidates the data set instead of refreshing it.
                if (results != null && results.count > 0) {

                    notifyDataSetChanged()
                } else {

                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var view = convertView

        val holder: CityAutoCompleteViewHolder

        if (view == null) {

            // Inflated without a parent, so the root layout params of the row layout are not
            // applied; a reused view carries its holder in its tag.
            view = inflater.inflate(
                layoutResId, null
            )

            holder = CityAutoCompleteViewHolder(
                view
            )

            view.tag = holder
        } else {

            holder = view.tag as CityAutoCompleteViewHolder
        }

        holder.bind(
            locations[position]
        )

        return view!!
    }
}
