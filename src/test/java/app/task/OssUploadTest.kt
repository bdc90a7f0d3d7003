package app.task

import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.google.gson.Gson
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import task.TaskRunner
import java.util.concurrent.CountDownLatch
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.InfraEndpoints
import standin.StandInServer
import java.io.File
import kotlin.random.Random

/** The OCR pipeline's upload step: authorization, then the object upload to the storage. */
@RunWith(RobolectricTestRunner::class)
class OssUploadTest {
    @After
    fun logout() = LoginDataManager.clearData()

    @Test
    fun uploadStoresTheBytesTheAppSent() {
        drainStorage()
        // The token t-7 stored here is the one the authorization request must carry.
        LoginDataManager.saveData(Gson().fromJson("""{"user_id":"7","api_token":"t-7"}""", BaseUserInfo::class.java))
        // The fixed seed 3 gives the same 300,000 bytes on every run.
        val bytes = Random(3).nextBytes(300_000)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "page.jpg").apply { writeBytes(bytes) }
        val before = InfraEndpoints.objects().keys.toSet()

        // The result is read as a list, and exactly one id is expected for the one file uploaded.
        val ids = UploadFilesTask().execute(listOf(file)) as List<*>

        assertEquals(1, ids.size)
        // At least one recorded request must end with /authorizations/oss and carry the header
        // "Bearer t-7".
        assertTrue(server.requests.any { it.path.endsWith("/authorizations/oss") && it.header("authorization") == "Bearer t-7" })
        // single() fails if the run added no object or more than one.
        val stored = InfraEndpoints.objects().filterKeys { it !in before }.entries.single()
        // The key must start with the bucket followed by /uploads/ and must keep the .jpg suffix.
        // The key itself is the failure message.
        assertTrue(stored.key, stored.key.startsWith(InfraEndpoints.BUCKET + "/uploads/") && stored.key.endsWith(".jpg"))
        // The stored object must hold exactly the bytes written to the file.
        assertArrayEquals(bytes, stored.value)
    }

    /** Lets the start's read of the stored data finish first, so it can't overwrite what the test stores. */
    private fun drainStorage() = CountDownLatch(1).also { l -> TaskRunner.run { l.countDown() } }.await()

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
