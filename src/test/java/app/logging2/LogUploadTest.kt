package app.logging2

import android.os.Build
import android.os.Looper
import app.tracking.UserBehaviorTracker
import com.dratalor.commondata.VipDataManager
import com.google.gson.Gson
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import task.TaskRunner
import java.util.concurrent.CountDownLatch
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.InfraEndpoints
import standin.StandInServer

/** The behaviour log: events go through LogUploader (set up by MyApplication) to the log service. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    /**
     * Polls every 50 ms for up to 10 seconds and returns the latest received record whose id field
     * matches. Idling the main looper between polls lets work posted there run. If nothing arrives
     * in time, it throws an AssertionError that names the id.
     */
    private fun record(id: String): InfraEndpoints.LogRecord {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            InfraEndpoints.logs().lastOrNull { it.fields["id"] == id }?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no log record $id")
    }

    /** The managers are objects: their data outlives the test's app. */
    @After
    fun clearVip() = VipDataManager.clearData()

    @Test
    fun startEventReachesLogServiceWithGlobalTags() {
        // start_app is sent by the app's start-up rather than by this test, so nothing is tracked
        // before this wait.
        val log = record("start_app")
        assertEquals("app_behavior", log.logstore)
        for (tag in listOf("uuid", "channel", "version_code", "is_oversea", "is_new", "country",
                "current_language", "__timeZone__", "__networkType__")) {
            assertNotNull(tag, log.fields[tag])
        }
        // The expected value is built from the release string Robolectric reports, e.g. "Android "
        // followed by that release.
        assertEquals("Android " + Build.VERSION.RELEASE, log.fields["os_version"])
        assertEquals("1", log.fields["start_app"])
    }

    /** Only VIP status 1 counts as VIP; caller keys override the record's own. */
    @Test
    fun recordRules() {
        drainStorage()
        // Status 2 is stored first, so this event must report is_vip as "0".
        VipDataManager.saveData(Gson().fromJson("""{"status":2}""", account.model.VipInfo::class.java))
        // user_id arrives through the caller's map and sourceType as a named argument, and both
        // must appear in the record unchanged.
        UserBehaviorTracker.trackEvent("rule_a", sourceType = "home", map = mapOf("user_id" to "42"))
        val a = record("rule_a")
        assertEquals("0", a.fields["is_vip"])
        assertEquals("42", a.fields["user_id"])
        assertEquals("home", a.fields["sourceType"])
        // mainType was not passed, so the key must be absent from the record, not present with an
        // empty value.
        assertTrue("mainType" !in a.fields)

        // Storing status 1 before the second event must turn is_vip into "1".
        VipDataManager.saveData(Gson().fromJson("""{"status":1}""", account.model.VipInfo::class.java))
        UserBehaviorTracker.trackEvent("rule_b")
        assertEquals("1", record("rule_b").fields["is_vip"])
    }

    /** Lets the start's read of the stored data finish first, so it can't overwrite what the test stores. */
    private fun drainStorage() = CountDownLatch(1).also { l -> TaskRunner.run { l.countDown() } }.await()

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The same server serves every test in the class and is closed once in stopServer.
            server = StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }
}
