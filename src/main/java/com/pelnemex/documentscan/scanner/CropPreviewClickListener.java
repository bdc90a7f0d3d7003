/*
 * Forwards a click to one of CropPreviewActivity's static handlers, and the mode fixed at
 * construction chooses which one.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

public final class CropPreviewClickListener implements View.OnClickListener {

    public final int mode;

    public final CropPreviewActivity activity;

    public CropPreviewClickListener(CropPreviewActivity cropPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = cropPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 calls onGoonClick. Every other mode, not just 1, falls through to onBackClick.
        switch (this.mode) {
            case 0:
                CropPreviewActivity.onGoonClick(this.activity, view);
                break;
            default:
                CropPreviewActivity.onBackClick(this.activity, view);
                break;
        }
    }
}
