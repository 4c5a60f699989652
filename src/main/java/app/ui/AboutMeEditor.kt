/*
 * Shows one row per AboutMeType in a profile's about-me section and, when editable, lets each row
 * be changed through a selection dialog. The constructor fills every row with its icon, its title
 * and a not-specified placeholder. bind then stores the user, fills the rows from that user's
 * profile and sets up the chat button. A row click does nothing until bind has supplied a user
 * with a profile. Dialog choices go through AboutMeSelectionListener, which writes them into that
 * profile, redraws the row and passes the profile to the optional listener.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ContentBinding
import app.res.ResourceIds
import app.res.StringIds2
import app.ui.fragments.AboutMeDialogCallback
import app.ui.fragments.AboutMeSelectionDialog
import com.alvira.datingapp.storage.model.Profile
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.AboutMeType
import com.alvira.datingapp.views.ChatActivity

class AboutMeEditor(
    private val context: Context,
    private val binding: ContentBinding,
    private val editable: Boolean,
    val listener: AboutMeChangeListener?
) {
    private var user: User? = null

    init {
        for (type in AboutMeType.values()) {
            bindRow(type)
        }
    }

    /**
     * The when is an expression over the enum, so it must cover every AboutMeType; a new type
     * needs a layout branch here or the code will not compile.
     */
    private fun layoutFor(type: AboutMeType): View = when (type) {
        AboutMeType.GENDER        -> binding.lytProfAbtProfileGender.root
        AboutMeType.INTERESTS     -> binding.lytProfAbtProfileInterest.root
        AboutMeType.HEIGHT        -> binding.lytProfAbtProfileHeight.root
        AboutMeType.FIGURE        -> binding.lytProfAbtProfileFigure.root
        AboutMeType.CHILDREN      -> binding.lytProfAbtProfileChildren.root
        AboutMeType.SMOKING       -> binding.lytProfAbtProfileSmoking.root
        AboutMeType.QUALIFICATION -> binding.lytProfAbtProfileQualification.root
        AboutMeType.OCCUPATION    -> binding.lytProfAbtProfileOccupation.root
        AboutMeType.LANGUAGES     -> binding.lytProfAbtProfileLanguages.root
    }

    private fun bindRow(type: AboutMeType) {
        val layout = layoutFor(type)
        val icon  = layout.findViewById<ImageView>(ResourceIds.itm_prof_abt_icon)
        val title = layout.findViewById<TextView>(ResourceIds.itm_prof_abt_title)
        val value = layout.findViewById<TextView>(ResourceIds.itm_prof_abt_value)

        icon.setImageResource(type.iconResId)
        title.text = type.getTitle(context)
        // This is only a placeholder; the real values arrive when bind calls refreshValues.
        value.text = context.getString(StringIds2.not_specified)

        if (editable) {
            layout.setOnClickListener { openEditor(type) }
        } else {
            // Read-only rows get no click listener, and their edit icon is hidden.
            layout.findViewById<ImageView>(ResourceIds.itm_prof_abt_edit).visibility = View.GONE
        }
    }

    private fun openEditor(type: AboutMeType) {
        // Before bind, or for a user without a profile, the click is ignored.
        val profile = user?.profile ?: return
        AboutMeSelectionDialog(
            context, type,
            type.getKeysFromProfile(profile),
            AboutMeSelectionListener(profile, this)
        ).show()
    }

    private fun refreshValues(type: AboutMeType) {
        val profile = user?.profile ?: return
        val layout = layoutFor(type)
        val tv = layout.findViewById<TextView>(ResourceIds.itm_prof_abt_value)
        val values = type.getValuesFromProfile(context, profile)
        // For example, the values English and German give "English, German". An empty list gives
        // an empty string, which the next line replaces with the not-specified text.
        val text = values.joinToString(", ")
        tv.text = if (text.isBlank()) context.getString(StringIds2.not_specified) else text
    }

    private fun openChat(user: User) {
        ChatActivity.start(context, user)
    }

    fun bind(user: User, hideChat: Boolean) {
        this.user = user
        for (type in AboutMeType.values()) {
            refreshValues(type)
        }
        // The click listener is attached only when the chat is shown. It captures this user, so it
        // opens a chat with the user passed to the latest such bind.
        if (!hideChat) {
            binding.chatButton.setOnClickListener { openChat(user) }
        }
        binding.chatButton.visibility = if (hideChat) View.GONE else View.VISIBLE
    }

    class AboutMeSelectionListener(
        private val profile: Profile,
        private val editor: AboutMeEditor
    ) : AboutMeDialogCallback {
        override fun onValuesSelected(type: AboutMeType, selectedKeys: ArrayList<String>) {
            // The profile is changed in place, so the editor's user already holds the change
            // before the row is redrawn and the listener is told.
            type.setToProfile(profile, selectedKeys)
            editor.refreshValues(type)
            editor.listener?.onProfileChanged(profile)
        }

        override fun onTextEntered(firstInput: String, secondInput: String) {}
    }
}
