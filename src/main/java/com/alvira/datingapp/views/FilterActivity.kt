/*
 * Lets the current user edit their search filter: age range, gender and location. Controls are
 * wired only after the current user loads, and every edit mutates the shared filter and sets
 * filterChanged. A location can come from a typed city suggestion, a tap on the map, or device
 * location detection. All three paths end in applyAddress, which updates the filter, the input
 * field and the map marker. The filter is saved only when the user navigates back and something
 * has changed.
 */
package com.alvira.datingapp.views

import app.adapters.CityAutoCompleteAdapter
import android.content.Context
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.api.LocationRepository
import app.api.MainThreadCallback
import app.api.UserManager
import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.SearchLocation
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.binding.FilterFormBinding
import app.dialogs.DialogHelper
import app.dialogs.GeocoderUtils
import dialogs.KeyboardUtils
import app.dialogs.UiUtils
import java.util.Locale
import app.location.LocationHelper
import app.res.LayoutIds2
import app.res.ResourceIds

class FilterActivity : BasicActivity() {

    private lateinit var binding: FilterFormBinding
    private lateinit var adapter: CityAutoCompleteAdapter
    /**
     * Null until loadCurrentUser delivers the user; the listeners that change it are attached only
     * after that point.
     */
    private var filter: Filter? = null
    private lateinit var locationDetector: LocationHelper
    private var map: GoogleMap? = null
    /**
     * Text view from the off-screen marker layout; its parent is rendered to a bitmap to use as
     * the map marker icon.
     */
    private lateinit var marker: TextView
    /**
     * Set by every edit path; onBackPressed persists the filter only when this is true.
     */
    private var filterChanged = false

    /* ************************************* ANDROID ************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FilterFormBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // All filter-dependent wiring happens inside this callback, so the controls do nothing
        // until the user arrives, while setupMap below runs at once without waiting.
        UserManager(this).loadCurrentUser(object : MainThreadCallback() {
            override fun onFirstResult(result: Any?) {
                val data = result as User
                filter = data.getFilter()
                locationDetector = LocationHelper(this@FilterActivity)

                // With notify-while-dragging on, each drag step rewrites minAge/maxAge and
                // refreshes the label, not just the final release.
                binding.ageRangeSeekBar.setNotifyWhileDragging(true)
                binding.ageRangeSeekBar.setOnRangeSeekBarChangeListener { _, minVal, maxVal ->
                    filterChanged = true
                    filter?.minAge = minVal
                    filter?.maxAge = maxVal
                    showAgeRange()
                }
                binding.ageRangeSeekBar.selectedMinValue = filter?.minAge
                binding.ageRangeSeekBar.selectedMaxValue = filter?.maxAge
                showAgeRange()

                // The three buttons map to MALE, FEMALE and UNKNOWN; showGenderSelection then
                // marks only the one matching filter.gender as selected.
                binding.thirdButton.setOnClickListener {
                    filterChanged = true
                    filter?.gender = Gender.MALE
                    showGenderSelection()
                }

                binding.secondButton.setOnClickListener {
                    filterChanged = true
                    filter?.gender = Gender.FEMALE
                    showGenderSelection()
                }

                binding.firstButton.setOnClickListener {
                    filterChanged = true
                    filter?.gender = Gender.UNKNOWN
                    showGenderSelection()
                }

                // Starts device location detection; the outcome comes back through
                // DetectorListener.
                binding.avatarImage.setOnClickListener { locationDetector.requestLocation(DetectorListener(this@FilterActivity)) }

                showGenderSelection()

                // Delayed search trigger, posted by the text watcher while typing
                val handler = Handler(Looper.getMainLooper()) { msg ->
                    if (msg.what == MSG_SEARCH_TEXT) {
                        val text = binding.locationInput.text.toString()
                        if (!TextUtils.isEmpty(text) && text.length >= 3) {
                            searchCities(text)
                        }
                    }
                    false
                }

                adapter = CityAutoCompleteAdapter(this@FilterActivity)
                binding.locationInput.hint = filter?.city
                binding.locationInput.setAdapter(adapter)
                binding.locationInput.addTextChangedListener(SearchTextWatcher(this@FilterActivity, handler))
                // The chosen suggestion is turned into an Address so it goes through the same
                // applyAddress path as map taps; it passes false, whereas detected locations pass
                // true.
                binding.locationInput.setOnItemClickListener { _, _, i, _ ->
                    val location = adapter.getLocation(i)
                    val address = Address(Locale.getDefault()).apply {
                        countryCode = location.country
                        countryName = location.countryName
                        locality = location.city
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                    applyAddress(address, false)
                }
            }
        })

        setupMap(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // MapView needs each host lifecycle event forwarded to it, hence these pass-through calls.
        if (binding.mapView != null) binding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (binding.mapView != null) binding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        if (binding.mapView != null) binding.mapView.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so LocationHelper receives the result of permission requests it made.
        locationDetector.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (binding.mapView != null) binding.mapView.onResume()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Persists before super.onBackPressed finishes the screen; unchanged or never-loaded
        // filters are not written.
        if (filterChanged && filter != null) {
            UserManager(this).updateFilter(filter!!)
        }
        super.onBackPressed()
    }

    /* *************************************** GUI **************************************************/

    private fun showAgeRange() {
        // Dereferences filter with !!, so it must only be called after the user has loaded.
        binding.titleView.setText(UiUtils.buildAgeRangeText(this, filter!!.minAge, filter!!.maxAge), TextView.BufferType.SPANNABLE)
    }

    private fun showGenderSelection() {
        binding.thirdButton.isSelected = filter?.gender  === Gender.MALE
        binding.secondButton.isSelected = filter?.gender === Gender.FEMALE
        binding.firstButton.isSelected = filter?.gender  === Gender.UNKNOWN
    }

    /* ************************************* LOCATION ***********************************************/

    private fun applyAddress(locality: Address?, auto: Boolean) {
        // A null address, as from a failed reverse geocode, leaves the filter and UI untouched.
        if (locality != null) {
            filter?.setFromAddress(locality, auto)
            filterChanged = true

            window?.let { KeyboardUtils.hideKeyboard(this, it) }

            binding.locationInput.clearFocus()
            binding.locationInput.hint = filter?.city
            // setText fires SearchTextWatcher, so a city name of three or more characters
            // schedules a new suggestion search.
            binding.locationInput.setText(filter?.city)
            updateMapMarker()
        }
    }

    private fun setupMap(savedInstanceState: Bundle?) {
        val inf = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent view; updateMapMarker relies on the text view sitting inside a
        // container it can capture.
        marker = inf.inflate(LayoutIds2.marker, null).findViewById(ResourceIds.itm_map_mrk_markerText)

        binding.mapView.onCreate(savedInstanceState)
        // The map arrives asynchronously. If the filter is still null then, updateMapMarker draws
        // nothing.
        binding.mapView.getMapAsync { onMapReady(it) }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            Log.e("Google Maps", "Cannot init google maps: $e")
        }
        googleMap.setOnMapClickListener { onMapClick(it) }
        updateMapMarker()
    }

    private fun onMapClick(latLng: LatLng) {
        // Clearing first runs the watcher with length 0, which empties the suggestions and hides
        // the progress bar.
        binding.locationInput.setText("")
        // Reverse geocoding here runs on the calling thread, unlike detected locations, which are
        // resolved on a worker thread.
        applyAddress(GeocoderUtils.reverseGeocode(this, latLng), false)
    }

    private fun updateMapMarker() {
        filter?.let {
            // Removes the previous marker so only the current city is shown.
            map?.clear()

            marker.text = it.city

            val latLng = LatLng(it.latitude, it.longitude)
            map?.let { m ->
                val icon = BitmapDescriptorFactory.fromBitmap(UiUtils.captureView(marker.parent as View))
                m.addMarker(MarkerOptions().position(latLng).icon(icon))
            }

            // Zoom 12 is a fixed city-level view centred on the filter's coordinates.
            val position = CameraPosition.Builder().target(latLng).zoom(12f).build()
            map?.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        }
    }

    fun searchCities(search: String) {
        LocationRepository(this).searchLocations(search, object : MainThreadCallback() {
            override fun onFirstResult(result: Any?) {
                // Replaces the suggestions and hides the spinner that the watcher showed for
                // inputs of three or more characters.
                adapter.setLocations(result as List<SearchLocation>)
                binding.progressBar.visibility = View.GONE
            }

            override fun onComplete() {
                adapter.setLocations(emptyList())
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Holds the activity directly; the dialog paths check isFinishing because callbacks can arrive
     * after the screen is closing.
     */
    private class DetectorListener(private val activity: FilterActivity) : LocationHelper.LocationResultListener {
        override fun onLocationPicked(latlng: LatLng) {
            // The address lookup blocks, so it runs on its own thread.
            Thread { applyDetectedLocation(latlng) }.start()
        }

        override fun onLocationError() {
            // Posted to the main looper so the dialog is shown on the UI thread.
            Handler(Looper.getMainLooper()).post { errorIfAlive() }
        }

        override fun onLocationCancelled() {
            Handler(Looper.getMainLooper()).post { cancelIfAlive() }
        }

        private fun cancelIfAlive() {
            if (!activity.isFinishing) {
                DialogHelper.showLocationCancelled(activity)
            }
        }

        private fun errorIfAlive() {
            if (!activity.isFinishing) {
                DialogHelper.showLocationError(activity)
            }
        }

        private fun applyDetectedLocation(latlng: LatLng) {
            val address = GeocoderUtils.reverseGeocode(activity, latlng)
            // Lookup on the worker thread, then the result is applied on the main thread, where
            // the views may be touched.
            Handler(Looper.getMainLooper()).post { activity.applyAddress(address, true) }
        }
    }

    private class SearchTextWatcher(private val activity: FilterActivity, private val handler: Handler) : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {}
        override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // For example, typing "Pa" clears the suggestions and hides the spinner, while "Par"
            // shows the spinner. Either way a search message is still scheduled, and the handler
            // filters out short text.
            if (sequence.toString().length < 3) {
                activity.adapter.setLocations(emptyList())
                activity.binding.progressBar.visibility = View.GONE
            } else {
                activity.binding.progressBar.visibility = View.VISIBLE
            }
            // Debounce: each keystroke cancels the pending message and reposts it 300 ms out, so
            // only a pause after the last keystroke triggers searchCities.
            handler.removeMessages(MSG_SEARCH_TEXT)
            handler.sendEmptyMessageDelayed(MSG_SEARCH_TEXT, 300)
        }
    }

    /* *************************************** COMPANION ********************************************/

    companion object {
        /**
         * The what-code the text watcher posts and the search handler checks for; other messages
         * are ignored.
         */
        private const val MSG_SEARCH_TEXT = 1
    }
}
