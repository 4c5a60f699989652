/*
 * Two results: the selected option keys for a list type, or two entered text values.
 */
package app.ui.fragments

import com.alvira.datingapp.storage.model.enums.AboutMeType

/** Result of an AboutMeSelectionDialog. */
interface AboutMeDialogCallback {
    fun onValuesSelected(type: AboutMeType, selectedKeys: ArrayList<String>)
    fun onTextEntered(firstInput: String, secondInput: String)
}
