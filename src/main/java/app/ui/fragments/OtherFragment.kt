/*
 * Shows up to five profile photos in fixed slots and, in edit mode, passes slot taps, activity
 * results and permission results to a UserImageHelper. When the helper reports a change, the slots
 * are redrawn in edit mode and the user's image list is uploaded through UserManager. The helper
 * is created before super.onViewCreated runs, so anything that call triggers already finds it set.
 */
package app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.UserManager
import app.ui.UserImageHelper
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.views.BaseProfileActivity
import com.alvira.datingapp.views.ImagesCallback
import com.alvira.datingapp.widgets.NetworkImage

/**
 * The photos page of the tabbed profile: five slots. On the own profile every slot can be tapped
 * to add, replace or remove a photo, and the changed list is uploaded; a foreign profile shows
 * its photos only.
 */
class OtherFragment : UserFragment() {
    /**
     * Null until onViewCreated, so the forwarding calls below do nothing before the view exists.
     */
    private var imageHelper: UserImageHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_other, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imageHelper = UserImageHelper(requireActivity(), object : UserImageHelper.ImageChangeListener {
            override fun onImageChanged(position: Int) {
                // Nothing is redrawn or uploaded while no user is set yet.
                val user = user ?: return
                // Changes come only from slot taps, and taps are wired only in edit mode, so the
                // redraw stays in edit mode.
                onUserChanged(true, user)
                UserManager(requireContext()).updateImages(user.images, ImagesCallback(user, requireActivity() as BaseProfileActivity))
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onUserChanged(action: Boolean, user: User) {
        val root = view ?: return
        imageHelper?.setUser(user)
        SLOTS.forEachIndexed { index, id ->
            val image = root.findViewById<NetworkImage>(id)
            // Edit mode shows all five slots, while view mode shows only as many as there are
            // images. For example, with 2 images slots 3 to 5 are gone.
            image.visibility = if (action || index < user.images.size) View.VISIBLE else View.GONE
            // In edit mode, slots past the last image show the add placeholder with no URL. With 2
            // images, slots 3 to 5 do.
            if (action && index >= user.images.size) {
                image.setPlaceholderResource(R.drawable.addImagePlaceholder)
                image.setImageUrl("")
            } else {
                image.setUserImage(user, index)
            }
            // Taps are removed in view mode, so a foreign profile's photos cannot be changed from
            // here.
            image.setOnClickListener(if (action) View.OnClickListener { imageHelper?.onImageSlotClicked(index) } else null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper's picker and permission flows report back through the fragment, so each
        // result is passed on after the superclass has handled it.
        imageHelper?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private val SLOTS = intArrayOf(R.id.other_image_1, R.id.other_image_2, R.id.other_image_3, R.id.other_image_4, R.id.other_image_5)
    }
}
