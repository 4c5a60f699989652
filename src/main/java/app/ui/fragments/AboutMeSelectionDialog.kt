/*
 * Builds a RecyclerView of the type's string-array options inside an AlertDialog. SelectionAdapter
 * receives selectedKeys itself, not a copy, and OK passes that same list to the callback. Cancel
 * only closes the dialog.
 */
package app.ui.fragments

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SelectionAdapter
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.enums.AboutMeType

/**
 * Lets the user choose the values of one about-me row: several for interests and languages, one
 * for every other type. OK reports the chosen keys; the list is edited in place.
 */
class AboutMeSelectionDialog(
    private val context: Context,
    private val type: AboutMeType,
    private val selectedKeys: ArrayList<String>,
    private val callback: AboutMeDialogCallback
) {
    fun show() {
        // Each option is its own key, so a chosen key equals its displayed label.
        val options = context.resources.getStringArray(optionsFor(type)).associateWith { it }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        // The last argument switches the adapter to multiple choice, and it is true only for
        // INTERESTS and LANGUAGES.
        list.adapter = SelectionAdapter(context, options, selectedKeys, type == AboutMeType.INTERESTS || type == AboutMeType.LANGUAGES)
        AlertDialog.Builder(context)
            .setTitle(type.getTitle(context))
            .setView(list)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> callback.onValuesSelected(type, selectedKeys) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /**
     * This is an exhaustive when with no else, so a new AboutMeType stops this from compiling
     * until it gets an options array.
     */
    private fun optionsFor(type: AboutMeType): Int = when (type) {
        AboutMeType.GENDER -> R.array.about_me_gender_options
        AboutMeType.INTERESTS -> R.array.about_me_interests_options
        AboutMeType.HEIGHT -> R.array.about_me_height_options
        AboutMeType.FIGURE -> R.array.about_me_figure_options
        AboutMeType.CHILDREN -> R.array.about_me_children_options
        AboutMeType.SMOKING -> R.array.about_me_smoking_options
        AboutMeType.QUALIFICATION -> R.array.about_me_qualification_options
        AboutMeType.OCCUPATION -> R.array.about_me_occupation_options
        AboutMeType.LANGUAGES -> R.array.about_me_languages_options
    }
}
