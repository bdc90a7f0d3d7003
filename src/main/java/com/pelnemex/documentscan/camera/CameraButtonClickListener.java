/*
 * Lets one listener class serve two views by storing a CameraActivity and an int, then routing
 * each click to a static handler on that activity.
 */
package com.pelnemex.documentscan.camera;

import android.view.View;

/**
 * Forwards a click to one of two CameraActivity handlers, chosen by {@code action}.
 */
public final class CameraButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CameraActivity activity;

    public CameraButtonClickListener(CameraActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks the first handler; every other value, negative ones included, goes to the
        // alternate handler.
        switch (this.action) {
            case 0:
                CameraActivity.onCameraButtonClick(this.activity, view);
                return;
            default:
                CameraActivity.onCameraButtonAltClick(this.activity, view);
                return;
        }
    }
}
