package photo

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.FileNotFoundException

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod

import com.facebook.internal.Utility

/**
 * Builds requests that upload an image to the staging resources of the current user.
 */
internal object StagingUploader {

  /**
   * @param session the access token used for the request
   * @param imageUri the image to upload. must be either a file:// or content:// Uri
   * @return the upload request
   */
  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun stageUri(session: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
    val imagePath = imageUri.path
    return if (Utility.isFileUri(imageUri) && imagePath != null) {
      // File Uris are uploaded through a descriptor of the file itself
      stageFile(session, File(imagePath), callback)
    } else if (Utility.isContentUri(imageUri)) {
      // Content Uris are passed as-is; the resource is tagged "image/png" whatever the actual
      // image type.
      val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
      val b = Bundle(1)
      b.putParcelable("file", attachment)

      GraphRequest(
          session,
          "me/staging_resources",
          b,
          HttpMethod.POST,
          callback)
    } else {
      // Any scheme other than file or content is rejected before a request is built.
      throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
  }

  /**
   * @param session the access token used for the request
   * @param imageFile the image to upload.
   * @return the upload request
   */
  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun stageFile(session: AccessToken?, imageFile: File?, callback: GraphRequest.Callback?): GraphRequest {
    // Throws FileNotFoundException when the file cannot be opened; the descriptor is handed to the
    // request and not closed here.
    val fileDescriptor =
        ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_ONLY)
    // The mime type is fixed to "image/png" for every staged file.
    val attachment = GraphRequest.ParcelableResourceWithMimeType(fileDescriptor, "image/png")
    val b = Bundle(1)
    b.putParcelable("file", attachment)

    return GraphRequest(session, "me/staging_resources", b, HttpMethod.POST, callback)
  }
}
