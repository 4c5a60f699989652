package com.giphy.sdk.ui.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType

/**
 * Stand-in for the GIF picker. Without the GIF service there is nothing to search or show: the
 * dialog says so, and closing it reports a dismissal. A selection reaches the listener only
 * through onGifSelected.
 */
class GiphyDialogFragment : DialogFragment() {

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)

        fun onDismissed(selectedContentType: GPHContentType)

        fun didSearchTerm(term: String)
    }

    var gifSelectionListener: GifSelectionListener? = null

    /**
     * Shows only a fixed message, unlike the SDK's searchable GIF grid, so nothing here calls
     * onGifSelected or didSearchTerm.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("GIF search is not available.")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        gifSelectionListener?.onDismissed(GPHContentType.gif)
    }

    companion object {
        fun newInstance() = GiphyDialogFragment()
    }
}
