package com.pelnemex.documentscan.scanner;

import android.view.View;

/**
 * Mode 0 sets blue text and 1 sets the green pen. Any other value opens the camera, so an
 * out-of-range mode opens the camera too.
 */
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
        switch (this.mode) {
            case 0:
                SmartScanPreviewActivity.selectTextColorBlue(this.activity, view);
                break;
            case 1:
                SmartScanPreviewActivity.selectPenColorGreen(this.activity, view);
                break;
            default:
                SmartScanPreviewActivity.openCamera(this.activity, view);
                break;
        }
    }
}
