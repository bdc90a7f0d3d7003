package app.task

import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.utils.getConversionDirectory
import java.io.File
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.OcrEndpoints
import standin.StandInServer

/** The OCR task pipeline's rules: step order, weighted progress, stops, and the server's failed tasks. */
@RunWith(RobolectricTestRunner::class)
class TaskPipelineTest {
    /**
     * Keeps every progress value in order, collects the name of each step that finished, and keeps
     * only the last result and error.
     */
    private class Recorder : TaskListener {
        val done = mutableListOf<String>()
        val progress = mutableListOf<Float>()
        var result: Any? = null
        var error: String? = null
        var cancelled = false
        override fun onResult(result: Any) { this.result = result }
        override fun onProgress(progress: Float) { this.progress += progress }
        override fun onCancel() { cancelled = true }
        override fun onError(message: String) { error = message }
        override fun onTaskDone(taskName: String, result: Any) { done += taskName }
    }

    /**
     * Steps are added in argument order, and the pipeline is expected to run them in that order.
     */
    private fun pipeline(vararg steps: OcrTask<Any?, Any?>) = TaskPipeline().apply { tasks.addAll(steps) }

    @Test
    fun stepsRunInOrderWeighProgressAndStopAtFailureOrCancel() {
        val ok = Recorder()
        // String to list and back again, so the final result must equal the input string.
        pipeline(StringToListTask(), ListToStringTask()).run("resource-1", ok)
        assertEquals(listOf("StringToListTask", "ListToStringTask"), ok.done)
        assertEquals("resource-1", ok.result)
        // The last progress report of a finished run must be 100.
        assertEquals(100f, ok.progress.last())

        // weights 0.01, 6 and 1.5: the second step at 50% is 40.08% of the whole run
        val weighted = Recorder()
        // The arguments are the weight done before this step (0.01) and the total weight (7.51).
        // At 50% the forwarded progress is (0.01 + 6 × 0.5) / 7.51 × 100 = 3.01 / 7.51 × 100 ≈
        // 40.08.
        TaskPipeline.TaskProgressForwarder(HandTxtOcrListTask("en"), Ref.FloatRef().apply { element = 0.01f }, 7.51f, weighted)
            .onProgress(50f)
        assertEquals(40.08f, weighted.progress.single(), 0.01f)

        val failed = Recorder()
        // ListToStringTask runs first and gets an empty list, and this run must fail in that first
        // step.
        pipeline(ListToStringTask(), StringToListTask()).run(emptyList<String>(), failed)
        // The error message must begin with the failing step's name.
        assertTrue(failed.error!!.startsWith("execute task:ListToStringTask error"))
        // No step may report done, and the failure must leave no result.
        assertEquals(emptyList<String>(), failed.done)
        assertNull(failed.result)

        val cancelled = Recorder()
        // cancelled is set before run, so the listener must get onCancel and no step may finish.
        pipeline(StringToListTask()).apply { this.cancelled = true }.run("resource-1", cancelled)
        assertTrue(cancelled.cancelled)
        assertEquals(emptyList<String>(), cancelled.done)
    }

    @Test
    fun resultLinkWithQueryIsSavedUnderItsOwnSuffix() {
        StandInServer.start().use { server ->
            val bytes = "result".toByteArray()
            server.route("GET", "/results/page.docx") { StandInServer.Reply.bytes("application/octet-stream", bytes) }
            // The link carries a query, and the info names .txt. The saved file must still take
            // .docx from the URL path.
            val info = DownloadTask.DownloadInfo(server.url() + "/results/page.docx?expires=1", ".txt")
            val path = (DownloadTask().execute(listOf(info)) as List<*>).single() as String
            // The file must be saved directly in the conversion directory, not in a subfolder.
            assertEquals(File(getConversionDirectory()), File(path).parentFile)
            assertTrue(path, path.endsWith(".docx"))
            assertArrayEquals(bytes, File(path).readBytes())
        }
    }

    @Test
    fun serverErrorsEndTheRun() {
        StandInServer.start().use {
            // an unknown resource is refused when the task is created
            assertTrue(runCatching { OcrConvertApi().ocrPictureToFile("no-such-id", "docx", "English", false, true, true) }.isFailure)
            // a page the OCR can't read: the polled task ends in state -1
            val id = OcrEndpoints.addResource("page.png", "not an image".toByteArray())
            // A resource whose bytes are not an image is accepted when the task is created, so the
            // failure only shows during polling.
            val task = OcrConvertApi().ocrPictureToFile(id, "docx", "English", false, true, true).getTask_id()
            val e = runCatching { CheckProgressTask(1, false).execute(task) }.exceptionOrNull()
            // The failure must be a TaskException whose message reports state -1. Otherwise the
            // caught exception is the failure message.
            assertTrue("$e", e is TaskException && e.message!!.contains("state :-1"))
        }
    }
}
