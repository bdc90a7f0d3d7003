/*
 * Turns a click into one of three things on SmartScanPreviewActivity, chosen by the mode fixed at
 * construction: a simulated click on a colour swatch, a back press, or a click on the OCR view.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class SmartScanMenuClickListener implements View.OnClickListener {

    public final int mode;

    public final SmartScanPreviewActivity activity;

    public SmartScanMenuClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 2 goes through onBackPressed, so the activity's own back handling applies. All
        // modes above 2 reach flOcr.
        switch (this.mode) {
            case 0:
                this.activity.getViewBinding().includeAddTextMenu.scvBlack.performClick();
                break;
            case 1:
                this.activity.getViewBinding().includeDrawPenMenu.scvPurple.performClick();
                break;
            case 2:
                this.activity.onBackPressed();
                break;
            default:
                this.activity.getViewBinding().flOcr.performClick();
                break;
        }
    }
}
