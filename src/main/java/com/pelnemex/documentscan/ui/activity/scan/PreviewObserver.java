/*
 * Forwards each observed value, along with the ChangeCallback given at construction, to a static
 * handler on one of three preview activities.
 */
package com.pelnemex.documentscan.ui.activity.scan;

import androidx.lifecycle.Observer;

import callback.ChangeCallback;

public final class PreviewObserver implements Observer {

    public final int mode;

    public final ChangeCallback owner;

    public PreviewObserver(ChangeCallback changeCallback, int i2) {
        this.mode = i2;
        this.owner = changeCallback;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Mode 0 goes to ExcelPreviewActivity2.observeSelectedPage, mode 1 to
        // TxtPreviewActivity.forwardTryTimeState, and any other mode to
        // WordPreviewActivity.onOcrProgressChanged. The value is passed on without a cast.
        switch (this.mode) {
            case 0:
                ExcelPreviewActivity2.observeSelectedPage(this.owner, obj);
                break;
            case 1:
                TxtPreviewActivity.forwardTryTimeState(this.owner, obj);
                break;
            default:
                WordPreviewActivity.onOcrProgressChanged(this.owner, obj);
                break;
        }
    }
}
