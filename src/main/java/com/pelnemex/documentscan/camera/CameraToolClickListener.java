/*
 * Routes each click on a view to a static CameraActivity tool handler, passing the activity
 * captured at construction together with the view.
 */
package com.pelnemex.documentscan.camera;

import android.view.View;

/**
 * Forwards a click to one of two CameraActivity handlers, chosen by {@code action}.
 */
public final class CameraToolClickListener implements View.OnClickListener {
    public final int action;
    public final CameraActivity activity;

    public CameraToolClickListener(CameraActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only an action of exactly 0 reaches onCameraToolClick; 1, -1 or any other value reaches
        // onCameraToolAltClick.
        switch (this.action) {
            case 0:
                CameraActivity.onCameraToolClick(this.activity, view);
                return;
            default:
                CameraActivity.onCameraToolAltClick(this.activity, view);
                return;
        }
    }
}
