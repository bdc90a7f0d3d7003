// Stand-in for CameraX's SurfaceProcessorNode (CameraX is not served here): keeps the output surfaces
// of a processing step (a/b are the lambdas the merged dispatchers l_2 and h_2 call).
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import java.util.ArrayList;
import java.util.List;

public final class SurfaceProcessorNode {
    private final List<SettableSurface> outputs = new ArrayList<>();

    public List<SettableSurface> getOutputs() {
        return outputs;
    }

    /** A new rotation of the consumer's surface is passed on to the output edge. */
    public static void a(SurfaceOutput surfaceOutput, SettableSurface input, SettableSurface output,
                         SurfaceRequest.TransformationInfo info) {
        if (output != null) output.setRotationDegrees(((info.getRotationDegrees() % 360) + 360) % 360);
    }

    /** Release: closes every output surface. */
    public static void b(SurfaceProcessorNode node) {
        for (SettableSurface surface : node.outputs) surface.close();
        node.outputs.clear();
    }
}
