/*
 * Click handler for dialog buttons, shared through two static instances: exitAction ends the
 * process, and loginAction opens account registration.
 */
package com.pelnemex.documentscan.ui.dialog;

import android.content.Context;
import android.view.View;

import com.dratalor.accountui.ui.activity.AccountRegisterActivity;
import com.dratalor.accountui.util.AccountStartUtil;
import navigation.ActivityNavigator;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;

    /**
     * Mode 0: terminates the process when clicked.
     */
    public static final DialogButtonClickListener exitAction = new DialogButtonClickListener(0);

    /**
     * Mode 1: starts AccountRegisterActivity unless navigation is blocked.
     */
    public static final DialogButtonClickListener loginAction = new DialogButtonClickListener(1);

    public DialogButtonClickListener(int i2) {
        this.mode = i2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                System.exit(0);
                // Only reached if System.exit fails to halt the process
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            default:
                // When ActivityNavigator reports navigation as blocked, the click does nothing.
                // Otherwise registration starts from the clicked view's context with the shared
                // start source.
                if (!ActivityNavigator.isNavigationBlocked()) {
                    Context context = view.getContext();
                    AccountRegisterActivity.Companion.start(context, AccountStartUtil.startSource);
                }
                return;
        }
    }
}
