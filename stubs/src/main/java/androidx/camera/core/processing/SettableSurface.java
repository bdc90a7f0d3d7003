// Stand-in for CameraX's SettableSurface (CameraX is not served here): a surface edge between
// processing nodes with its rotation (c is the close lambda the merged dispatcher h_2 calls).
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;

public class SettableSurface extends DeferrableSurface {
    private int rotationDegrees;

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public static void c(SettableSurface surface) {
        surface.close();
    }
}
