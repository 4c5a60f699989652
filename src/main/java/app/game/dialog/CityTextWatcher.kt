/*
 * Drives the city field: under three characters it clears suggestions and shows the preview image,
 * otherwise it shows the progress bar; every change reschedules message 1 on the handler, whose
 * callback in SearchFilterDialog runs the search.
 */
package app.game.dialog

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import app.adapters.CityAutoCompleteAdapter

class CityTextWatcher(
    private val adapter: CityAutoCompleteAdapter,
    private val dialog: SearchFilterDialog,
    private val handler: Handler
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val length = s.toString().length
        if (length < 3) {
            adapter.setLocations(emptyList())
            dialog.binding.progressBar.visibility = View.GONE
            dialog.binding.previewImage.visibility = View.VISIBLE
        } else {
            dialog.binding.progressBar.visibility = View.VISIBLE
            dialog.binding.previewImage.visibility = View.GONE
        }
        // Restart the delay so the search only runs after typing pauses.
        handler.removeMessages(1)
        // At 300 ms, keys typed 200 ms apart keep cancelling it, so one search runs after the last
        // key.
        handler.sendEmptyMessageDelayed(1, 300)
    }

    override fun afterTextChanged(s: Editable?) {}
}
