/*
 * Relays a click on SmartScanPreviewActivity to a colour swatch in one of its menus through
 * performClick.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class SmartScanPreviewClickListener implements View.OnClickListener {

    public final int mode;

    public final SmartScanPreviewActivity activity;

    public SmartScanPreviewClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 picks the add-text menu's green swatch. Every other mode picks the draw-pen
        // menu's yellow swatch, so both menus reuse the listeners already on their swatches.
        switch (this.mode) {
            case 0:
                this.activity.getViewBinding().includeAddTextMenu.scvGreen.performClick();
                break;
            default:
                this.activity.getViewBinding().includeDrawPenMenu.scvYellow.performClick();
                break;
        }
    }
}
