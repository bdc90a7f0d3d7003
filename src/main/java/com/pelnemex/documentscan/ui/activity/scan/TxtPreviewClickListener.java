/*
 * Forwards a click on TxtPreviewActivity to one of its static handlers, chosen by the mode set at
 * construction.
 */
package com.pelnemex.documentscan.ui.activity.scan;

import android.view.View;

public final class TxtPreviewClickListener implements View.OnClickListener {

    public final int mode;

    public final TxtPreviewActivity activity;

    public TxtPreviewClickListener(TxtPreviewActivity txtPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = txtPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 runs onBackClick. Every other mode runs onPrevPageClick, so this class covers
        // both back and previous page.
        switch (this.mode) {
            case 0:
                TxtPreviewActivity.onBackClick(this.activity, view);
                break;
            default:
                TxtPreviewActivity.onPrevPageClick(this.activity, view);
                break;
        }
    }
}
