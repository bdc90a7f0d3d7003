// Stand-in for CameraX's CameraX (CameraX is not served here): the one process-wide camera system
// that ProcessCameraProvider wraps.
package androidx.camera.core;

public final class CameraX {
    public static final CameraX INSTANCE = new CameraX();

    private CameraX() {
    }
}
