/*
 * Forwards a view click to one of two static AccountCenterActivity handlers. The handler is picked
 * by the action type fixed at construction, so one listener class can serve two different buttons.
 */
package com.dratalor.accountui.ui.activity;

import android.view.View;

public final class AccountCenterClickListener implements View.OnClickListener {
    public final int actionType;
    public final AccountCenterActivity activity;

    public AccountCenterClickListener(AccountCenterActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 picks the account handler; any other value, negatives included, falls through to
        // the Facebook handler.
        switch (actionType) {
            case 0:
                AccountCenterActivity.forwardAccountClick(activity, v);
                break;
            default:
                AccountCenterActivity.forwardFacebookClick(activity, v);
                break;
        }
    }
}
