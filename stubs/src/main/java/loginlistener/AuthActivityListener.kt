// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: the
// authorization page's lifecycle, told to the app.
package loginlistener

import android.app.Activity

interface AuthActivityListener {
    fun onActivityCreated(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
}
