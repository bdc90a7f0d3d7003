package update

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.gson.JsonParser
import com.pelnemex.documentscan.ui.activity.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.InfraEndpoints
import standin.StandInServer

/** The home asks the support server for a newer version at most once per 8 hours. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    private fun checks() = server.requests.count { it.path == "/base/support/v2/updates" }

    /** Robolectric's default network has no internet capability; the homes check only online. */
    private fun goOnline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun homeAsksOncePerEightHoursAndShowsTheOfferedUpdate() {
        InfraEndpoints.offerUpdate(JsonParser.parseString(
            """{"version":"9.9.9","install_type":"normal","change_log":[{"en":"Faster scans"}]}""").asJsonObject)
        goOnline()
        // Counts are taken relative to this baseline because the server lives for the whole class.
        val before = checks()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper so the reply can be delivered and
        // the dialog shown.
        while (ShadowDialog.getLatestDialog() !is UpdateDialog && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(before + 1, checks())
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(dialog.isShowing && dialog.title.contains("9.9.9"))
        assertEquals("Faster scans", dialog.content)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Gives any background check time to reach the server before the count is read again.
        Thread.sleep(500)
        assertEquals(before + 1, checks())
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
        fun stopServer() {
            // Clears the offered update so it does not carry over to other test classes in the
            // same JVM.
            InfraEndpoints.offerUpdate(null)
            server.close()
        }
    }
}
