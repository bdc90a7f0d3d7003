/*
 * Relays a click on SmartScanPreviewActivity to a menu control in its binding through
 * performClick, so undo and each colour swatch keep a single handler.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class SmartScanToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final SmartScanPreviewActivity activity;

    public SmartScanToolbarClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 clicks the add-text red swatch, mode 1 the draw-pen black swatch, mode 2 the
        // draw-pen undo button, and every other mode flOcr.
        switch (this.mode) {
            case 0:
                this.activity.getViewBinding().includeAddTextMenu.scvRed.performClick();
                break;
            case 1:
                this.activity.getViewBinding().includeDrawPenMenu.scvBlack.performClick();
                break;
            case 2:
                this.activity.getViewBinding().includeDrawPenMenu.ivUndo.performClick();
                break;
            default:
                this.activity.getViewBinding().flOcr.performClick();
                break;
        }
    }
}
