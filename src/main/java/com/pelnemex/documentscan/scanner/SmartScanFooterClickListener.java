package com.pelnemex.documentscan.scanner;

import android.view.View;

/**
 * Five-way dispatch on mode. 0 selects yellow text, 1 selects the red pen, 2 redoes a pen stroke,
 * 3 switches to mode one, and anything else switches to mode two.
 */
public final class SmartScanFooterClickListener implements View.OnClickListener {
    public final int mode;
    public final SmartScanPreviewActivity activity;

    public SmartScanFooterClickListener(SmartScanPreviewActivity smartScanPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = smartScanPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SmartScanPreviewActivity.selectTextColorYellow(this.activity, view);
                break;
            case 1:
                SmartScanPreviewActivity.selectPenColorRed(this.activity, view);
                break;
            case 2:
                SmartScanPreviewActivity.redoPenStroke(this.activity, view);
                break;
            case 3:
                SmartScanPreviewActivity.switchToModeOne(this.activity, view);
                break;
            default:
                SmartScanPreviewActivity.switchToModeTwo(this.activity, view);
                break;
        }
    }
}
