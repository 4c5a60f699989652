package app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.alvira.datingapp.storage.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserImageHelperTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val changed = ArrayList<Int>()
    private val helper = UserImageHelper(activity, object : UserImageHelper.ImageChangeListener {
        override fun onImageChanged(position: Int) {
            changed.add(position)
        }
    })
    private val user = User().apply { images = arrayListOf("a.png", "b.png") }

    init {
        helper.setUser(user)
    }

    private fun choose(option: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, option, 0)
    }

    /** An empty slot goes straight to the gallery; a filled one offers removal, which drops that photo. */
    @Test
    fun emptySlotPicksFilledSlotCanBeRemoved() {
        helper.onImageSlotClicked(2)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals(UserImageHelper.REQUEST_GALLERY, pick.requestCode)

        helper.onImageSlotClicked(0)
        assertEquals(3, (ShadowDialog.getLatestDialog() as AlertDialog).listView.count)
        choose(2)
        assertEquals(listOf("b.png"), user.images)
        assertEquals(listOf(0), changed)
    }

    /** The camera needs the permission first; the taken photo replaces the slot as a JPEG data URI. */
    @Test
    fun cameraAfterPermissionReplacesThePhoto() {
        helper.showImageAlert(1)
        choose(1)
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))

        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        helper.onRequestPermissionsResult(UserImageHelper.REQUEST_CAMERA, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)

        val photo = Intent().putExtra("data", Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888))
        helper.onActivityResult(UserImageHelper.REQUEST_CAMERA, Activity.RESULT_OK, photo)
        assertEquals("a.png", user.images[0])
        assertTrue(user.images[1].startsWith("data:image/jpeg;base64,"))
        assertEquals(listOf(1), changed)
    }
}
