/*
 * Sets the activity's decor view visibility flags to only the light status bar flag, replacing any
 * others.
 */
package app.login.ui;

import android.app.Activity;
import android.view.View;

public final class SystemUiHelper {

    public static void setFullscreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
