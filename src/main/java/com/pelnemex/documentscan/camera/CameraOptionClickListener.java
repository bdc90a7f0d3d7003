/*
 * Turns a view click into a call on a static CameraActivity handler, passing along the stored
 * activity and the clicked view.
 */
package com.pelnemex.documentscan.camera;

import android.view.View;

/**
 * Forwards a click to one of two CameraActivity handlers, chosen by {@code action}.
 */
public final class CameraOptionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Kept by strong reference, so the activity stays reachable for as long as a view holds this
     * listener.
     */
    public final CameraActivity activity;

    public CameraOptionClickListener(CameraActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CameraActivity.onCameraOptionClick(this.activity, view);
                return;
            // Reached for any action other than 0.
            default:
                CameraActivity.onCameraOptionAltClick(this.activity, view);
                return;
        }
    }
}
