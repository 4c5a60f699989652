/*
 * Receives the result of a city search started by SearchFilterDialog, loads the list into the
 * autocomplete adapter and swaps the dialog's progress bar back to the preview image.
 */
package app.game.dialog

import android.view.View

import app.adapters.CityAutoCompleteAdapter
import app.api.MainThreadCallback

import com.alvira.datingapp.storage.model.SearchLocation

class CityResultsCallback(
    private val adapter: CityAutoCompleteAdapter,
    private val dialog: SearchFilterDialog
) : MainThreadCallback() {

    override fun onFirstResult(result: Any?) {
        showResults(result as List<SearchLocation>)
    }

    /**
     * Empties the suggestions but restores the same views as showResults.
     */
    override fun onComplete() {
        adapter.setLocations(emptyList())
        dialog.binding.progressBar.visibility = View.GONE
        dialog.binding.previewImage.visibility = View.VISIBLE
    }

    fun showResults(locations: List<SearchLocation>) {
        adapter.setLocations(locations)
        dialog.binding.progressBar.visibility = View.GONE
        dialog.binding.previewImage.visibility = View.VISIBLE
    }
}
