/*
 * Forwards a click to a static handler on TxtPreviewActivity or WordPreviewActivity, and holds the
 * activity as their common base type.
 */
package com.pelnemex.documentscan.ui.activity.scan;

import android.view.View;

import com.pelnemex.documentscan.base.BaseViewBindingActivity;

public final class TxtWordPreviewClickListener implements View.OnClickListener {

    public final int mode;

    public final BaseViewBindingActivity activity;

    public TxtWordPreviewClickListener(BaseViewBindingActivity baseViewBindingActivity, int i2) {
        this.mode = i2;
        this.activity = baseViewBindingActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 casts to TxtPreviewActivity and goes to the next page. Other modes cast to
        // WordPreviewActivity and run onBackClick, so the mode must match the activity passed in.
        switch (this.mode) {
            case 0:
                TxtPreviewActivity.onNextPageClick((TxtPreviewActivity) this.activity, view);
                break;
            default:
                WordPreviewActivity.onBackClick((WordPreviewActivity) this.activity, view);
                break;
        }
    }
}
