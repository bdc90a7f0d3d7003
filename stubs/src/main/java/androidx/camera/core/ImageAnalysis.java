// Stand-in for CameraX's ImageAnalysis (CameraX is not served here): only its Analyzer callback is used.
package androidx.camera.core;

public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
