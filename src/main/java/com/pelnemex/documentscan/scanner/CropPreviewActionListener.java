/*
 * Routes a click on the crop-result screen to one of two static handlers on CropPreviewActivity,
 * passing along the shared view binding and the activity. The constructor used decides the mode:
 * activity-then-binding gives the delete path, and binding-then-activity gives the rotate path.
 */
package com.pelnemex.documentscan.scanner;

import android.view.View;

import com.pelnemex.documentscan.databinding.DsActivityCropResultBinding;

public final class CropPreviewActionListener implements View.OnClickListener {

    public final int mode;

    public final DsActivityCropResultBinding binding;

    public final CropPreviewActivity activity;

    public CropPreviewActionListener(CropPreviewActivity cropPreviewActivity, DsActivityCropResultBinding dsActivityCropResultBinding) {
        this.mode = 1;
        this.activity = cropPreviewActivity;
        this.binding = dsActivityCropResultBinding;
    }

    public CropPreviewActionListener(DsActivityCropResultBinding dsActivityCropResultBinding, CropPreviewActivity cropPreviewActivity) {
        this.mode = 0;
        this.binding = dsActivityCropResultBinding;
        this.activity = cropPreviewActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 (the binding-first constructor) calls onRotateClick. Any other value, which here
        // can only be 1, calls onDeleteClick.
        switch (this.mode) {
            case 0:
                CropPreviewActivity.onRotateClick(this.binding, this.activity, view);
                break;
            default:
                CropPreviewActivity.onDeleteClick(this.activity, this.binding, view);
                break;
        }
    }
}
