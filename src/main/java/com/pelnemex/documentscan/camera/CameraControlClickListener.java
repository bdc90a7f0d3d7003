/*
 * Binds a CameraActivity and an int at construction, and on every click calls one of two static
 * CameraActivity methods with the activity and the clicked view.
 */
package com.pelnemex.documentscan.camera;

import android.view.View;

/**
 * Forwards a click to one of two CameraActivity handlers, chosen by {@code action}.
 */
public final class CameraControlClickListener implements View.OnClickListener {
    /**
     * Final and set once, so a given listener always routes to the same handler: 0 means the
     * first, anything else the alternate.
     */
    public final int action;
    public final CameraActivity activity;

    public CameraControlClickListener(CameraActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CameraActivity.onCameraControlClick(this.activity, view);
                return;
            default:
                CameraActivity.onCameraControlAltClick(this.activity, view);
                return;
        }
    }
}
