/*
 * Connects an androidx Observer to one of three activity callbacks, picked by the mode fixed at
 * construction. The stored activity is cast to the type each mode expects, so the mode and the
 * activity passed in must match.
 */
package com.pelnemex.documentscan.ui.activity.scan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.dratalor.accountui.ui.activity.AccountRegisterActivity;
import com.dratalor.accountui.ui.activity.AccountWechatHomeActivity;

public final class ActivityObserver implements Observer {

    public final int mode;

    public final AppCompatActivity activity;

    public ActivityObserver(AppCompatActivity appCompatActivity, int i2) {
        this.mode = i2;
        this.activity = appCompatActivity;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Mode 0 expects a WordPreviewActivity. Mode 1 expects an AccountRegisterActivity that
        // receives AccountEvent values. Other modes expect an AccountWechatHomeActivity that
        // receives LoginSuccessEvent values. A mismatched activity or value throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                WordPreviewActivity.onLoadOver((WordPreviewActivity) this.activity, obj);
                break;
            case 1:
                AccountRegisterActivity.handleFinishEvent((AccountRegisterActivity) this.activity, (event.AccountEvent) obj);
                break;
            default:
                AccountWechatHomeActivity.onPrimaryAccountUnbound((AccountWechatHomeActivity) this.activity, (event.AccountEvent.LoginSuccessEvent) obj);
                break;
        }
    }
}
