/*
 * Relays a click on SmartScanPreviewActivity to another view in its binding through performClick,
 * so that view's existing listener handles it.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class SmartScanOptionsClickListener implements View.OnClickListener {

    public final int mode;

    public final SmartScanPreviewActivity activity;

    public SmartScanOptionsClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 targets the add-text menu's purple swatch, mode 1 the draw-pen menu's blue
        // swatch, and any other value tvNote.
        switch (this.mode) {
            case 0:
                this.activity.getViewBinding().includeAddTextMenu.scvPurple.performClick();
                break;
            case 1:
                this.activity.getViewBinding().includeDrawPenMenu.scvBlue.performClick();
                break;
            default:
                this.activity.getViewBinding().tvNote.performClick();
                break;
        }
    }
}
