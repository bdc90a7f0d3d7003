// Stand-in for CameraX's ImageProcessor (CameraX is not served here): a post-processing step on a capture.
package androidx.camera.core;

public interface ImageProcessor {
    Response process(Request request) throws ImageCaptureException;

    interface Request {
        ImageProxy getInputImage();
    }

    interface Response {
        ImageProxy getOutputImage();
    }
}
