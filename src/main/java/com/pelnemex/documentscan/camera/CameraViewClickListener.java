/*
 * Holds a CameraActivity and an int so that one class can drive two views, with each click
 * becoming a call on a static CameraActivity handler.
 */
package com.pelnemex.documentscan.camera;

import android.view.View;

/**
 * Forwards a click to one of two CameraActivity handlers, chosen by {@code action}.
 */
public final class CameraViewClickListener implements View.OnClickListener {
    public final int action;
    public final CameraActivity activity;

    public CameraViewClickListener(CameraActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns at once, so exactly one handler runs per click; 0 selects the first.
        switch (this.action) {
            case 0:
                CameraActivity.onCameraViewClick(this.activity, view);
                return;
            default:
                CameraActivity.onCameraViewAltClick(this.activity, view);
                return;
        }
    }
}
