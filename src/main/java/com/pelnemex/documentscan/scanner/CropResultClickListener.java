/*
 * Forwards a click to a static CropPreviewActivity handler together with the crop-result view
 * binding, and the mode fixed at construction chooses the handler.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

import com.pelnemex.documentscan.databinding.DsActivityCropResultBinding;

public final class CropResultClickListener implements View.OnClickListener {

    public final int mode;

    public final DsActivityCropResultBinding binding;

    public final CropPreviewActivity activity;

    public CropResultClickListener(DsActivityCropResultBinding dsActivityCropResultBinding, CropPreviewActivity cropPreviewActivity, int i2) {
        this.mode = i2;
        this.binding = dsActivityCropResultBinding;
        this.activity = cropPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 runs onFilterClick. Any other mode runs onNextPageClick, so an unexpected mode
        // value ends up as next-page instead of failing.
        switch (this.mode) {
            case 0:
                CropPreviewActivity.onFilterClick(this.binding, this.activity, view);
                break;
            default:
                CropPreviewActivity.onNextPageClick(this.binding, this.activity, view);
                break;
        }
    }
}
