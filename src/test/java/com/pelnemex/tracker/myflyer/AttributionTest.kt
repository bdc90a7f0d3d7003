package com.pelnemex.tracker.myflyer

import android.os.Looper
import app.account.report.AccountReporter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.InfraEndpoints
import standin.StandInServer

/** Attribution at start: the device info gets an id, and later events are posted against it. */
@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    /**
     * Polls for up to ten seconds, idling the main looper every 50 ms so posted callbacks run. The
     * final assert fails the test on timeout rather than returning quietly.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun deviceInfoThenEventsReachTheTracker() {
        val helper = MyFlyerHelper.Holder.INSTANCE
        waitUntil { helper.cachedData?.isIdValid == true }
        // Throws if the server has recorded nothing under this id.
        val posts = InfraEndpoints.attributions()[helper.cachedData.id]!!
        val device = posts[0]
        assertEquals("YOUR_PRO_ID", device.get("proid").asString)
        assertTrue(device.has("identifier") && device.has("os") && device.getAsJsonObject("device").has("hash"))

        // every app started in this JVM has added its observer to the one event bus: one post each
        AccountReporter.reportRegisterSuccess("Email")
        waitUntil { posts.size >= 2 }
        assertEquals("register", posts[1].get("action").asString)
    }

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
