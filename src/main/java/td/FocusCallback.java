package td;

import android.hardware.Camera;

import preview.AutoCropPreviewActivity;

/**
 * Focus requested once the card has held still: a focused camera takes the picture; otherwise
 * detection goes on with the next frame.
 */
public class FocusCallback implements Camera.AutoFocusCallback {
    private final AutoCropPreviewActivity activity;

    public FocusCallback(AutoCropPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            activity.cameraView.takePicture();
        } else {
            activity.detecting = false;
        }
    }
}
