/*
 * Passes a view click to one of two static activity handlers, chosen by an integer fixed at
 * construction. The value 0 calls the logout handler, and any other value calls the about handler.
 */
package com.pelnemex.documentscan.user;

import android.view.View;

import com.pelnemex.mvvmframework.BaseViewBindingActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final int clickType;
    public final BaseViewBindingActivity activity;

    public ActivityClickListener(BaseViewBindingActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The stored activity is cast to the chosen handler's class, so it must be of that class
        // or the cast throws ClassCastException.
        switch (clickType) {
            case 0: {
                ExitLoginActivity.openLogout((ExitLoginActivity) activity, v);
                return;
            }
            default: {
                UserActivity.onAboutClick((UserActivity) activity, v);
                return;
            }
        }
    }
}
