/*
 * Fills the profile detail page from a User each time onUserChanged is called. The hosting screen
 * sets the header and editing flags through the setters. This must happen before the first
 * onUserChanged, because the about-me editor is built once with the flags of that moment. The
 * editor lives until the view is destroyed, and it saves the current user after each profile edit.
 */
package app.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.ContentBinding
import app.dialogs.DateUtils
import app.dialogs.SpanUtils
import app.ui.AboutMeChangeListener
import app.ui.AboutMeEditor
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.Profile
import com.alvira.datingapp.storage.model.User

/**
 * The profile's details: name, age and location (the header, which a screen may hide), the
 * about-me text and the about-me rows. The own profile's rows can be edited unless the screen
 * turned editing off; every change is saved. Foreign profiles offer the chat button.
 */
class ProfileInfoFragment : UserFragment() {
    /**
     * Read only when the editor is first built, so later changes do not reach an existing editor.
     */
    private var editable = true
    private var showHeader = true
    private var aboutMeEditor: AboutMeEditor? = null

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setShowHeader(showHeader: Boolean) {
        this.showHeader = showHeader
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_info, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so the next view gets an editor bound to its own rows.
        aboutMeEditor = null
    }

    override fun onUserChanged(action: Boolean, user: User) {
        val root = view ?: return
        root.findViewById<View>(R.id.profile_info_header).visibility = if (showHeader) View.VISIBLE else View.GONE
        val age = DateUtils.yearsSince(user.birthday)
        // The age is appended only when it is positive. An age of 30 gives "<name>, 30", while an
        // age of 0 gives the name alone.
        root.findViewById<TextView>(R.id.profile_info_name).text = user.username + if (age > 0) ", $age" else ""
        root.findViewById<TextView>(R.id.profile_info_location).text = SpanUtils.buildLocationText(viewSettings, user.city, user.distance)
        val aboutMe = root.findViewById<TextView>(R.id.profile_info_about_me)
        aboutMe.text = user.profile.aboutMe
        // An empty about-me text hides its view instead of leaving a blank area.
        aboutMe.visibility = if (TextUtils.isEmpty(user.profile.aboutMe)) View.GONE else View.VISIBLE
        // Reused across calls. Editing is fixed at construction as editable && action, while bind
        // still receives the current action each time.
        val editor = aboutMeEditor ?: AboutMeEditor(requireContext(), ContentBinding.bind(root.findViewById(R.id.profile_info_about_rows)),
            editable && action, object : AboutMeChangeListener {
                override fun onProfileChanged(profile: Profile) {
                    // Saves the fragment's current user rather than the one from the first call,
                    // and does nothing if no user is set.
                    this@ProfileInfoFragment.user?.let { saveUser(it) }
                }
            }).also { aboutMeEditor = it }
        editor.bind(user, action)
    }
}
