package la;

import com.pelrofen.libcamera.LegacyCameraView;

/**
 * The detected card's corners for one preview size: the corners last found (targetPoints), the
 * corners on screen (currentPoints, moved towards the target in smoothSteps steps) and the view
 * that redraws them.
 */
public class FrameProcessor {
    public final int frameWidth;
    public final int frameHeight;
    public final LegacyCameraView renderView;
    /** Set until the first card is found, so the shown corners start at the target. */
    public boolean needsReset = true;
    public float[] targetPoints = new float[8];
    public float[] currentPoints = new float[8];
    public int smoothSteps = 1;

    public FrameProcessor(int frameWidth, int frameHeight, LegacyCameraView renderView) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.renderView = renderView;
    }
}
