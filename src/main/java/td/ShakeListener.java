package td;

import preview.AutoCropPreviewActivity;

/** Marks the time of a shake; detection reports "shaken" for shakeThreshold ms after it. */
public class ShakeListener {
    private final AutoCropPreviewActivity activity;

    public ShakeListener(AutoCropPreviewActivity activity) {
        this.activity = activity;
    }

    public void onShake() {
        activity.shakeStartTime = System.currentTimeMillis();
    }
}
