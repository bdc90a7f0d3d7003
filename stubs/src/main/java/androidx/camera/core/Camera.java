// Stand-in for CameraX's Camera (CameraX is not served here): the plain camera device that
// ProcessCameraProvider.bindToLifecycle returns, holding the selector and the use cases bound to it.
package androidx.camera.core;

import java.util.List;

public final class Camera {
    private final CameraSelector selector;
    private final List<UseCase> useCases;

    public Camera(CameraSelector selector, List<UseCase> useCases) {
        this.selector = selector;
        this.useCases = useCases;
    }

    public CameraSelector getCameraSelector() {
        return selector;
    }

    public List<UseCase> getUseCases() {
        return useCases;
    }
}
