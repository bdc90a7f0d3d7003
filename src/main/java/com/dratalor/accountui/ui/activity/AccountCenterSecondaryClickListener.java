/*
 * Forwards a view click to one of two static AccountCenterActivity handlers, picked by the action
 * type given at construction. This lets a single listener class drive either the back button or
 * the Google button.
 */
package com.dratalor.accountui.ui.activity;

import android.view.View;

public final class AccountCenterSecondaryClickListener implements View.OnClickListener {
    public final int actionType;
    public final AccountCenterActivity activity;

    public AccountCenterSecondaryClickListener(AccountCenterActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects the back handler; every other value, including negative numbers, goes to
        // the Google handler.
        switch (actionType) {
            case 0:
                AccountCenterActivity.forwardBackClick(activity, v);
                break;
            default:
                AccountCenterActivity.forwardGoogleClick(activity, v);
                break;
        }
    }
}
