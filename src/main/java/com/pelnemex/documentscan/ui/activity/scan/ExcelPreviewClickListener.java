/*
 * Forwards a click to a static handler on ExcelPreviewActivity2, and the mode set at construction
 * chooses the handler.
 */
package com.pelnemex.documentscan.ui.activity.scan;

import android.view.View;

public final class ExcelPreviewClickListener implements View.OnClickListener {

    public final int mode;

    public final ExcelPreviewActivity2 activity;

    public ExcelPreviewClickListener(ExcelPreviewActivity2 excelPreviewActivity2, int i2) {
        this.mode = i2;
        this.activity = excelPreviewActivity2;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 runs onBackClick, and any other mode runs onNextPageClick, so one class serves
        // both buttons.
        switch (this.mode) {
            case 0:
                ExcelPreviewActivity2.onBackClick(this.activity, view);
                break;
            default:
                ExcelPreviewActivity2.onNextPageClick(this.activity, view);
                break;
        }
    }
}
