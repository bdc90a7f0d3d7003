/*
 * Passes a click on the smart-scan preview screen on to other code. It either simulates a click on
 * another view in the activity's binding or switches the view model's function mode.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class SmartScanFooterClickListener implements View.OnClickListener {
    public final int mode;
    public final SmartScanPreviewActivity activity;

    public SmartScanFooterClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0–2 call performClick, so the target view's own listener does the work. Mode 3
        // sets function model 1, and any other mode sets 2.
        switch (this.mode) {
            case 0:
                this.activity.getViewBinding().includeAddTextMenu.scvYellow.performClick();
                break;
            case 1:
                this.activity.getViewBinding().includeDrawPenMenu.scvRed.performClick();
                break;
            case 2:
                this.activity.getViewBinding().includeDrawPenMenu.ivRedo.performClick();
                break;
            case 3:
                this.activity.getViewModel().setFuncModel(1);
                break;
            default:
                this.activity.getViewModel().setFuncModel(2);
                break;
        }
    }
}
