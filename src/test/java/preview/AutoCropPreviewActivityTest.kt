/*
 * Builds the auto-crop preview screen under Robolectric, with a fake camera registered and async
 * tasks run inline. It then checks which camera is opened and whether frame detection is started.
 * A third test feeds MultiCardCrop hand-built NV21 frames and checks both the corner output and
 * the -1 results.
 */
package preview

import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import com.pelnemex.documentscan.R
import com.pelrofen.nativelib.MultiCardCrop
import kotlin.math.abs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoCropPreviewActivityTest {

    /** An NV21 frame: a light card on a dark desk (luminance plane), neutral chroma. */
    private fun cardFrame(w: Int, h: Int, card: IntArray?): ByteArray {
        // NV21 needs w*h*3/2 bytes: the full-size luminance plane, then a half-size chroma plane.
        // Only the first w*h bytes are rewritten below, so the chroma plane keeps the value 128.
        val frame = ByteArray(w * h * 3 / 2) { 128.toByte() }
        for (y in 0 until h) for (x in 0 until w) {
            // The card's left and top bounds are inclusive and its right and bottom bounds
            // exclusive. That is why a card given as 60,50 to 260,190 is expected to have its far
            // corners at 259 and 189.
            val inCard = card != null && x >= card[0] && x < card[2] && y >= card[1] && y < card[3]
            frame[y * w + x] = (if (inCard) 230 else 25).toByte()
        }
        return frame
    }

    @Test
    fun screenStartsWithItsCameraAndTheAppKeyWithoutTheVendorSignatureLeavesDetectionOff() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // Runs each AsyncTask body at once on the calling thread, so the screen's background work
        // finishes within setup and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoCropPreviewActivity::class.java)
            .putExtra("EXTRA_INIT_APPKEY", "any-key")
        val activity = Robolectric.buildActivity(AutoCropPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(activity.cameraView, activity.findViewById(R.id.cameraView))
        assertNotNull(activity.cameraView.mCamera)
        assertNotNull(activity.findViewById(R.id.camera_top_rel))
        // The key check ran and refused: no detection thread, so preview frames are not detected.
        assertTrue(ShadowLog.getLogsForTag("DetectTask").any { it.msg.contains("not accepted") })
        assertNull(activity.handler)
    }

    @Test
    fun screenOpensTheOnlyCameraOfADeviceWithoutARearOne() {
        // Only a front-facing camera is registered, at id 0, so opening id 0 shows that the screen
        // falls back to it.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoCropPreviewActivity::class.java)
        val activity = Robolectric.buildActivity(AutoCropPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertTrue(activity.cameraView.keepScreenOn)
    }

    @Test
    fun multiCardCropFindsTheCardCornersInAnNv21FrameAndNothingOnAnEmptyOne() {
        val out = IntArray(100)
        // The output array holds more than the eight values checked; those eight are four x,y
        // pairs, going clockwise from top-left.
        assertEquals(0, MultiCardCrop.DetectMultiCard(cardFrame(320, 240, intArrayOf(60, 50, 260, 190)), 320, 240, out))
        val expected = intArrayOf(60, 50, 259, 50, 259, 189, 60, 189)
        for (i in 0..7) assertTrue("corner value $i: ${out.take(8)}", abs(out[i] - expected[i]) <= 3)

        // A frame without a card, or one shorter than its luminance plane, leaves out as it was.
        val none = IntArray(8)
        assertEquals(-1, MultiCardCrop.DetectMultiCard(cardFrame(320, 240, null), 320, 240, none))
        // 100 bytes is far short of the 320*240 = 76800 luminance bytes the frame size requires.
        assertEquals(-1, MultiCardCrop.DetectMultiCard(ByteArray(100), 320, 240, none))
        assertArrayEquals(IntArray(8), none)
        MultiCardCrop.ReleaseMemory()
    }
}
