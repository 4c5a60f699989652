/*
 * Keeps the user and the slot being edited across an activity round trip. A slot click stores the
 * position and starts the gallery or the camera, and the host forwards the result and permission
 * callbacks. The returned bitmap becomes a data URI, which is written into a copy of the image
 * list before the listener is told the slot.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import java.io.ByteArrayOutputStream

/**
 * Puts a photo from the gallery or the camera into one of the user's image slots. The photo is
 * scaled down and kept in the image list as a JPEG data URI, which the listener then uploads
 * with the list (SaveImagesReq carries image strings only).
 */
class UserImageHelper(private val activity: Activity, private val listener: ImageChangeListener) {

    interface ImageChangeListener {
        fun onImageChanged(position: Int)
    }

    private var user: User? = null
    /**
     * The slot of the request in flight. Results and permission grants read it back, and a new
     * request overwrites it.
     */
    private var position = 0

    fun setUser(user: User) {
        this.user = user
    }

    /** An empty slot opens the gallery at once; a filled one offers to replace or remove its photo. */
    fun onImageSlotClicked(position: Int) {
        // With no user set the image count is 0, so every slot opens the gallery.
        if (position < (user?.images?.size ?: 0)) showImageAlert(position) else pickFromGallery(position)
    }

    fun showImageAlert(position: Int) {
        val images = user?.images ?: return
        val options = arrayListOf(activity.getString(R.string.image_from_gallery), activity.getString(R.string.image_from_camera))
        // Remove is the third option and is offered only for a filled slot, so which = 2 reaches
        // the else branch.
        if (position < images.size) options.add(activity.getString(R.string.image_remove))
        AlertDialog.Builder(activity)
            .setTitle(R.string.image_choose_title)
            .setItems(options.toTypedArray()) { _, which ->
                when (which) {
                    0 -> pickFromGallery(position)
                    1 -> takePhoto(position)
                    else -> changeImage(position, null)
                }
            }
            .show()
    }

    private fun pickFromGallery(position: Int) {
        this.position = position
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
    }

    private fun takePhoto(position: Int) {
        this.position = position
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
        } else {
            // REQUEST_CAMERA doubles as the permission request code, and a grant comes back
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // On a grant, the capture is retried for the stored slot. A denial or an empty result does
        // nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            takePhoto(position)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks, missing data and undecodable images all return without touching the
        // list.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bitmap = when (requestCode) {
            REQUEST_GALLERY -> data.data?.let { uri -> activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
            REQUEST_CAMERA -> data.extras?.get("data") as? Bitmap
            else -> null
        } ?: return
        changeImage(position, toDataUri(bitmap))
    }

    /** A null image removes the slot's photo; a slot past the list end appends. */
    private fun changeImage(position: Int, image: String?) {
        val user = user ?: return
        // A copy is edited and then assigned, so the user's list is replaced rather than changed
        // in place.
        val images = ArrayList(user.images)
        when {
            // Removing from an empty slot returns early, and the listener is not called.
            image == null -> if (position < images.size) images.removeAt(position) else return
            position < images.size -> images[position] = image
            else -> images.add(image)
        }
        user.images = images
        listener.onImageChanged(position)
    }

    private fun toDataUri(bitmap: Bitmap): String {
        // The longest side is capped at MAX_SIZE and never enlarged: 1920x1080 gives a scale of
        // 1/3 and 640x360, while 400x300 keeps a scale of 1.
        val scale = minOf(1f, MAX_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height))
        // maxOf(1, ...) keeps very thin images at least one pixel wide or high, so 6400x5 scales
        // to 640x1 instead of 640x0.
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)
        // NO_WRAP keeps the Base64 text on one line, so the data URI contains no line breaks.
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        // The screens forward these request codes to the helper (and 69, a crop result, unused
        // while no crop library is in the build).
        const val REQUEST_GALLERY = 7457
        const val REQUEST_CAMERA = 7460
        private const val MAX_SIZE = 640
    }
}
