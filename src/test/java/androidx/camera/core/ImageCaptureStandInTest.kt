package androidx.camera.core

import android.app.Application
import android.graphics.BitmapFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ImageCaptureStandInTest {
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    private fun capture(to: File): String {
        val provider = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get()
        val capture = ImageCapture.Builder().build()
        provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, capture)
        var result = ""
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(to).build(), { it.run() }, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) { result = "saved" }
            override fun onError(exception: ImageCaptureException) { result = "error ${exception.imageCaptureError}" }
        })
        return result
    }

    @Test
    fun writesTheScenePictureOrAWhitePage() {
        val out = File.createTempFile("shot", ".jpg")
        System.clearProperty(ImageCapture.SCENE_PROPERTY)
        assertEquals("saved", capture(out))
        val white = out.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(1080 to 1440, white.width to white.height)
        assertEquals(-1, white.getPixel(500, 700))

        val scene = File.createTempFile("scene", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        System.setProperty(ImageCapture.SCENE_PROPERTY, scene.path)
        try {
            assertEquals("saved", capture(out))
            assertArrayEquals(byteArrayOf(1, 2, 3), out.readBytes())
            scene.delete()
            assertEquals("error ${ImageCaptureException.ERROR_FILE_IO}", capture(out))
        } finally {
            System.clearProperty(ImageCapture.SCENE_PROPERTY)
        }
    }
}
