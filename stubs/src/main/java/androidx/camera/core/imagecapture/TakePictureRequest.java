// Stand-in for CameraX's TakePictureRequest (CameraX is not served here): one pending capture and the
// callback its result goes to (a/b are the result lambdas that the merged dispatcher k_2/l_2 calls).
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public final class TakePictureRequest {
    private final ImageCapture.OnImageSavedCallback onDiskCallback;

    public TakePictureRequest(ImageCapture.OnImageSavedCallback onDiskCallback) {
        this.onDiskCallback = onDiskCallback;
    }

    public ImageCapture.OnImageSavedCallback getOnDiskCallback() {
        return onDiskCallback;
    }

    public static void a(TakePictureRequest request, ImageCaptureException error) {
        request.onDiskCallback.onError(error);
    }

    public static void b(TakePictureRequest request, ImageCapture.OutputFileResults results) {
        request.onDiskCallback.onImageSaved(results);
    }
}
