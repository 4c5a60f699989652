/*
 * Looks up the city and country text views once per row view; bind then copies a SearchLocation's
 * city and country name into them.
 */
package app.adapters

import android.view.View
import android.widget.TextView
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.SearchLocation

class CityAutoCompleteViewHolder(view: View) {
    private var cityView: TextView = view.findViewById(ResourceIds.itm_lst_city_city)
    private var countryView: TextView = view.findViewById(ResourceIds.itm_lst_city_country)

    fun bind(item: SearchLocation) {
        cityView.text = item.city
        countryView.text = item.countryName
    }
}
