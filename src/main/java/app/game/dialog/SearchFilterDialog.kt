/*
 * Edits a Filter: gender with two toggle options, age with a range seek bar, city with an
 * autocomplete field or the device location. Typing goes through CityTextWatcher, which posts a
 * delayed message to a local Handler; its callback starts a LocationRepository search whose
 * results return via CityResultsCallback. A chosen suggestion or located address ends in
 * applyAddress, which writes to the filter at once, while gender and ages are copied only on
 * submit, saved through UserManager, and the dialog dismissed. The host must forward permission
 * results to onPermissionsResult.
 */
package app.game.dialog

import android.app.Activity
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.adapters.CityAutoCompleteAdapter
import app.api.LocationRepository
import app.api.UserManager
import app.binding.FilterFormBinding2
import app.dialogs.UiUtils
import app.location.LocationHelper
import app.res.ColorIds
import dialogs.KeyboardUtils

import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.enums.Gender

import java.util.Locale

class SearchFilterDialog(private val hostActivity: Activity, private val filter: Filter) : ViewSettingsDialog(hostActivity) {

    /**
     * Set in onCreate; the watcher, the results callback and applyAddress all reach views through
     * it.
     */
    internal lateinit var binding: FilterFormBinding2
    /**
     * Null until the preview image is tapped, so earlier permission results are ignored.
     */
    private var locationPicker: LocationHelper? = null

    val activity: Activity
        get() = hostActivity


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = FilterFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // The clicked option becomes selected and the other not; in dark style both labels take
        // the selected color, so only light style shows the choice by color.
        val genderClickListener = View.OnClickListener { view ->
            binding.secondOption.isSelected = view == binding.secondOption
            binding.firstOption.isSelected = view == binding.firstOption
            val secondColorId =
                    if (binding.secondOption.isSelected || viewSettings.isDarkStyle) ColorIds.textSelected else ColorIds.textNormal
            binding.secondOption.setTextColor(ContextCompat.getColor(context, secondColorId))
            val firstColorId =
                    if (binding.firstOption.isSelected || viewSettings.isDarkStyle) ColorIds.textSelected else ColorIds.textNormal
            binding.firstOption.setTextColor(ContextCompat.getColor(context, firstColorId))
        }

        binding.secondOption.setOnClickListener(genderClickListener)
        binding.firstOption.setOnClickListener(genderClickListener)
        // FEMALE selects firstOption; any other stored gender selects secondOption.
        genderClickListener.onClick(if (filter.gender == Gender.FEMALE) binding.firstOption else binding.secondOption)
        binding.dlgFltSeekbar.setNotifyWhileDragging(true)
        binding.dlgFltSeekbar.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            binding.labelText.setText(
                UiUtils.buildAgeRangeText(context, minValue, maxValue), TextView.BufferType.SPANNABLE
            )
        }
        binding.dlgFltSeekbar.setSelectedMinValue(filter.minAge)
        binding.dlgFltSeekbar.setSelectedMaxValue(filter.maxAge)
        binding.labelText.setText(
            UiUtils.buildAgeRangeText(context, filter.minAge, filter.maxAge), TextView.BufferType.SPANNABLE
        )

        val adapter = CityAutoCompleteAdapter(context)
        // Message 1 is posted by the text watcher once typing pauses; only then is the search run.
        val handler = Handler(Handler.Callback { message ->
            if (message.what == 1) {
                val text = binding.searchInput.text.toString()
                // Rechecked because the text may change during the delay: deleting 'Par' to 'Pa'
                // before it fires runs no search.
                if (!TextUtils.isEmpty(text) && text.length >= 3) {
                    val locationRepository = LocationRepository(context)
                    locationRepository.searchLocations(text, CityResultsCallback(adapter, this@SearchFilterDialog))
                }
            }
            // False lets the Handler also pass the message on to its handleMessage.
            false
        })
        binding.searchInput.setHint(filter.city)
        binding.searchInput.setAdapter(adapter)
        binding.searchInput.addTextChangedListener(CityTextWatcher(adapter, this, handler))
        // Builds an Address from the suggestion so it takes the same applyAddress path as a
        // located one, but with triggerUpdate false.
        binding.searchInput.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val cityJson = adapter.getLocation(position)
            val address = Address(Locale.getDefault()).apply {
                countryCode = cityJson.country
                countryName = cityJson.countryName
                locality = cityJson.city
                longitude = cityJson.longitude
                latitude = cityJson.latitude
            }
            applyAddress(address, false)
        }

        binding.previewImage.setOnClickListener {
            locationPicker = LocationHelper(hostActivity)
            locationPicker!!.requestLocation(LocationPickerListener(this@SearchFilterDialog))
        }

        binding.submitButton.setOnClickListener {
            filter.gender = if(binding.firstOption.isSelected) Gender.FEMALE else Gender.MALE
            // Seek bar values are Numbers, truncated to Int; city was already stored by
            // applyAddress.
            filter.minAge = binding.dlgFltSeekbar.selectedMinValue.toInt()
            filter.maxAge = binding.dlgFltSeekbar.selectedMaxValue.toInt()
            val userManager = UserManager(context)
            userManager.updateFilter(filter)
            dismiss()
        }

        val window = window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun onPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        locationPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun applyAddress(address: Address?, triggerUpdate: Boolean) {
        // A null address, such as a failed reverse geocode, leaves the filter and field unchanged.
        if (address != null) {
            filter.setFromAddress(address, triggerUpdate)
            binding.searchInput.clearFocus()
            binding.searchInput.setHint(filter.city)
            // This fires CityTextWatcher, so a city of three or more letters schedules another
            // search 300 ms later.
            binding.searchInput.setText(filter.city)
            KeyboardUtils.hideKeyboard(hostActivity, hostActivity.window)
        }
    }
}
