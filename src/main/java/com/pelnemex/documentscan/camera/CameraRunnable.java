/*
 * Wraps a call to one of two static CameraActivity methods as a Runnable; it picks no thread
 * itself, so the task runs wherever run() is invoked.
 */
package com.pelnemex.documentscan.camera;

/**
 * Runs one of two CameraActivity tasks, chosen by {@code action}.
 */
public final class CameraRunnable implements Runnable {
    public final int action;
    public final CameraActivity activity;

    public CameraRunnable(CameraActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CameraActivity.runCameraTask(this.activity);
                return;
            // Any action other than 0 lands here.
            default:
                CameraActivity.runCameraAltTask(this.activity);
                return;
        }
    }
}
