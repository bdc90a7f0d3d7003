// Stand-in for CameraX's ImageProxy (CameraX is not served here): one frame handed to an analyzer.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    @Override
    void close();
}
