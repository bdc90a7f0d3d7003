// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), which is not served: its
// one-key authorization page. This stand-in shows its pages through the China Mobile page
// (GenLoginAuthActivity), so this one never opens and X stays empty.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.widget.Button;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    /** The page that is open, if any. */
    public static PageReference X = new PageReference(null);

    /** The page's login button (read by reflection). */
    private Button e;

    public static class PageReference {
        private final WeakReference<Activity> page;

        public PageReference(Activity page) {
            this.page = new WeakReference<>(page);
        }

        public Activity get() {
            return page.get();
        }
    }
}
