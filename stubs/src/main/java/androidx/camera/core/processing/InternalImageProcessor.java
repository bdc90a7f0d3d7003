// Stand-in for CameraX's InternalImageProcessor (CameraX is not served here): runs an app's
// ImageProcessor and completes the future with its response or error (a is the lambda the merged
// dispatcher f calls).
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class InternalImageProcessor {
    private final ImageProcessor imageProcessor;

    public InternalImageProcessor(ImageProcessor imageProcessor) {
        this.imageProcessor = imageProcessor;
    }

    public static void a(InternalImageProcessor processor,
                         CallbackToFutureAdapter.Completer<ImageProcessor.Response> completer,
                         ImageProcessor.Request request) {
        try {
            completer.set(processor.imageProcessor.process(request));
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
