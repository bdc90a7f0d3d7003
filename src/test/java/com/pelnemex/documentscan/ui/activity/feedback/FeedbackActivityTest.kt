/*
 * Fills FeedbackActivity's content and email fields and presses send, while StandInServer collects
 * what is posted through SupportEndpoints. Empty or blank content and an email without @ each stop
 * at a toast. A valid form must post the description and contact as fields, plus one zip holding
 * the logs folder, and then toast success and finish. The activity finishes only after a network
 * round trip, so the test polls the looper in real time.
 */
package com.pelnemex.documentscan.ui.activity.feedback

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.utils.StorageDirs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.SupportEndpoints
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream

/** Feedback: the form's checks, then the post with the zipped log folder to the support service. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.close()

    /**
     * Builds a new activity for each call, so every send starts from an empty form.
     */
    private fun send(content: String, email: String): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etContent)!!.setText(content)
        activity.findViewById<EditText>(R.id.etEmail)!!.setText(email)
        activity.findViewById<View>(R.id.tvSend)!!.performClick()
        return activity
    }

    @Test
    fun emptyTextIsRefusedAndAFilledFormReachesTheServerWithTheLogs() {
        val app = RuntimeEnvironment.getApplication()
        send("", "ada@example.org")
        assertEquals(app.getString(R.string.feedback_toast_content_null), ShadowToast.getTextOfLatestToast())

        // The logs folder and a known log are created so the zip has a predictable entry to check.
        File(StorageDirs.logsDir).mkdirs()
        File(StorageDirs.logsDir, "app.log").writeText("started")
        // Posts are counted beforehand, so the new one is read at index before, whatever was
        // recorded earlier.
        val before = SupportEndpoints.feedbacks().size
        val activity = send("The crop is off", "ada@example.org")
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.feedback_toast_success), ShadowToast.getTextOfLatestToast())

        val posted = SupportEndpoints.feedbacks()[before]
        assertEquals("The crop is off", posted.fields["description"])
        assertEquals("ada@example.org", posted.fields["contact"])
        // The upload carries exactly one file, read here as a zip archive.
        val zip = ZipInputStream(ByteArrayInputStream(posted.files.values.single()))
        val entries = generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
        // Entries are named under the folder's own name, so the log sits at that name followed by
        // /app.log.
        assertEquals("started", entries[File(StorageDirs.logsDir).name + "/app.log"])
    }

    @Test
    fun emailMustHoldAnAtSignAndBlankTextCountsAsEmpty() {
        val app = RuntimeEnvironment.getApplication()
        // The email is checked even when the content is filled, and an address without @ is
        // refused.
        send("Hello", "ada.example.org")
        assertEquals(app.getString(R.string.feedback_toast_email_error), ShadowToast.getTextOfLatestToast())
        // Spaces alone count as empty content and give the same toast as an empty field.
        send("   ", "ada@example.org")
        assertEquals(app.getString(R.string.feedback_toast_content_null), ShadowToast.getTextOfLatestToast())
    }
}
