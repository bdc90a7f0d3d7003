/*
 * Writes a 300x120 solid blue PNG and opens AblumSignatureActivity on it. The test waits until the
 * crop view draws blue at its centre, turns the picture left once and finishes. It then decodes
 * the file named in the returned SignatureDataBean. The quarter turn swaps the sides, so 300x120
 * comes back as 120x300, both as the bitmap and as the layout size in the bean.
 */
package com.pelnemex.documentscan.ui.activity.signature

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The album signature screen, opened on a picture (its "url" extra): turn it, then crop it into a signature. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AblumSignatureActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun turnedPictureComesBackAsSignature() {
        val picture = File(app.cacheDir, "album_${System.nanoTime()}.png").apply {
            val bitmap = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(app, AblumSignatureActivity::class.java).putExtra("url", picture.absolutePath)
        val activity = Robolectric.buildActivity(AblumSignatureActivity::class.java, intent).setup().get()
        val b = activity.viewBinding
        val view = b.cropImageView
        // loaded: the picture is drawn in the middle of the crop view
        waitFor { view.width > 0 && Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2) == Color.BLUE }
        b.reTurnLeft.performClick()
        b.reFinsh.performClick()
        // Saving the crop can finish after the click, so this waits until the screen closes.
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val signature = shadowOf(activity).resultIntent.getParcelableExtra<SignatureDataBean>("data")!!
        val cropped = BitmapFactory.decodeFile(signature.storagePath)
        // The whole picture is kept, so only the swap shows: 300 wide and 120 tall becomes 120
        // wide and 300 tall.
        assertEquals(listOf(120, 300), listOf(cropped.width, cropped.height))
        assertEquals(listOf(120, 300), listOf(signature.layoutWidth, signature.layoutHeight))
    }
}
