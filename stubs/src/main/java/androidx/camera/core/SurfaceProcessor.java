// Stand-in for CameraX's SurfaceProcessor (CameraX is not served here): receives the input surface.
package androidx.camera.core;

public interface SurfaceProcessor {
    void onInputSurface(SurfaceRequest request);
}
