/*
 * Walks the app under Robolectric with native graphics and ShadowPdfDocument, starting from the
 * launcher intent. Each activity is set up, the main looper runs three seconds, then show() prints
 * the visible tree and renders a PNG. The walk follows the next intent the screen started, and
 * stops when none was started or after ten screens. One StandInServer serves the whole class, and
 * main runs the same class through JUnitCore outside a test runner.
 */
package com.pelnemex.documentscan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import app.task.ShadowPdfDocument
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command: with the stand-in server up, launches the manifest's launcher activity under
 * Robolectric, lets the looper and clock run, follows every activity the app starts, and prints
 * each screen's class and view tree and saves its PNG under target/screenshots/.
 *   mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class])
class LaunchApp {
    @Test
    fun launch() {
        run {
            val app = RuntimeEnvironment.getApplication()
            // Null when the manifest has no launcher activity, in which case the loop never runs.
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var screens = 0
            // The cap of ten stops two screens that start each other from looping forever.
            while (intent != null && screens < 10) {
                // asSubclass throws if the intent names a class that is not an Activity.
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className)
                    .asSubclass(Activity::class.java), intent).setup().get()
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
                show(activity, ++screens)
                // Only the first intent a screen started is followed; any others are left
                // unvisited.
                intent = shadowOf(activity).nextStartedActivity
            }
        }
    }

    private fun show(activity: Activity, index: Int) {
        val decor = activity.window.decorView
        println("screen $index: ${activity.javaClass.name}")
        fun dump(v: View, depth: Int) {
            // A view that is not VISIBLE is skipped along with all its children.
            if (v.visibility != View.VISIBLE) return
            // Only positive ids are looked up, and an id with no resource entry throws, which
            // runCatching turns into no name.
            val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            println("  ".repeat(depth + 1) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
                    (if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""))
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }
        dump(decor, 0)
        // The decor is measured and laid out at exactly 1080x1920 px to match the bitmap, whatever
        // the configured screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // The screen index in the name keeps two visits to the same activity class from
        // overwriting each other.
        val out = File("target/screenshots/$index-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${out.path}")
    }

    companion object {
        private lateinit var server: StandInServer

        /** Up before the application is created, so the app's start-up requests reach it too. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()

        @JvmStatic
        fun main(args: Array<String>) {
            // Failures print their traces, and the exit code is 1 if any test failed.
            val result = JUnitCore.runClasses(LaunchApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
