// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), which is not served: its
// China Mobile authorization page. No operator is reachable here, so its login button does nothing.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.widget.Button;

public class CmccLoginActivity extends Activity {
    /** The page's login button (read by reflection). */
    private Button P;
}
