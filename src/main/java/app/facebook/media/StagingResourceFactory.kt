package app.facebook.media

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

object StagingResourceFactory {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val parameters: Bundle
        val contentUriCallable: GraphRequest.ParcelableResourceWithMimeType<Uri>
        val uriPath = imageUri.path
        if ("file".equals(imageUri.scheme, ignoreCase = true) && uriPath != null) {
            // Opening the file here makes a missing file throw FileNotFoundException before any
            // request is built.
            val pfd = ParcelFileDescriptor.open(File(uriPath), ParcelFileDescriptor.MODE_READ_ONLY)
            val fileCallable = GraphRequest.ParcelableResourceWithMimeType(pfd, "image/png")
            parameters = Bundle(1)
            parameters.putParcelable("file", fileCallable)
            return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)

        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            contentUriCallable = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            parameters = Bundle(1)
            parameters.putParcelable("file", contentUriCallable)

            return GraphRequest(accessToken,"me/staging_resources",parameters,HttpMethod.POST,callback)
        }

        throw FacebookException("The image Uri must be either a file:// or content:// Uri");
    }
}
