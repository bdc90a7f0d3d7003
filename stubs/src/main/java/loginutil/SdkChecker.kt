// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: its checks.
package loginutil

import android.content.Context
import android.content.pm.PackageManager

object SdkChecker {
    /** Initialized: the SDK has the app's context. */
    @JvmStatic
    fun isReady(context: Context?) = context != null

    @JvmStatic
    fun checkPermission(context: Context?, permission: String) {
        if (context!!.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("$permission is not granted")
        }
    }
}
