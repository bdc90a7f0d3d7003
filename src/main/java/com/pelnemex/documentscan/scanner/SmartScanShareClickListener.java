/*
 * Relays a click on SmartScanPreviewActivity to another view in its binding through performClick,
 * so that view's listener does the work.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class SmartScanShareClickListener implements View.OnClickListener {

    public final int mode;

    public final SmartScanPreviewActivity activity;

    public SmartScanShareClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 clicks the add-text blue swatch, mode 1 the draw-pen green swatch, and any other
        // mode llAlbum.
        switch (this.mode) {
            case 0:
                this.activity.getViewBinding().includeAddTextMenu.scvBlue.performClick();
                break;
            case 1:
                this.activity.getViewBinding().includeDrawPenMenu.scvGreen.performClick();
                break;
            default:
                this.activity.getViewBinding().llAlbum.performClick();
                break;
        }
    }
}
