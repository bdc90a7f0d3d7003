// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), which is not served: its
// one-key authorization page. No operator is reachable here, so its login button does nothing.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.widget.Button;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    /** The page that is open, if any. */
    public static WeakReference<Activity> X = new WeakReference<>(null);

    /** The page's login button (read by reflection). */
    private Button e;
}
