// Stand-in for CameraX's CameraController (CameraX is not served here): holds the selected camera
// (d is the lambda the merged dispatcher calls, putting back a selector).
package androidx.camera.view;

import androidx.camera.core.CameraSelector;

public abstract class CameraController {
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public static void d(CameraController controller, CameraSelector selector) {
        controller.cameraSelector = selector;
    }
}
