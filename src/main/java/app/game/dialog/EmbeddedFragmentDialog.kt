/*
 * Shows a given Fragment inside a dialog: onCreate applies the dialog theme, onCreateDialog drops
 * the title bar, onCreateView inflates a layout with a container, and onViewCreated puts the
 * fragment into that container.
 */
package app.game.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import app.res.LayoutIds2
import app.res.ResourceIds
import app.res.ThemeIds

class EmbeddedFragmentDialog(private val fragment: Fragment) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds2.embeddedFragmentDialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the child manager because the container belongs to this dialog's view, which only
        // exists once onCreateView has returned.
        childFragmentManager.beginTransaction().also { transaction ->
            transaction.replace(view.findViewById<View>(ResourceIds.fragmentContainer).id, fragment)
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ThemeIds.dialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Done on the fresh Dialog, before any content is set, as requestFeature requires.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }
}
