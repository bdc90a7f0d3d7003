// Stand-in for CameraX's SurfaceProcessorWithExecutor (CameraX is not served here): hands input
// surfaces to a processor on its executor (a is the lambda the merged dispatcher l_2 calls).
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import java.util.concurrent.Executor;

public final class SurfaceProcessorWithExecutor implements SurfaceProcessor {
    private final SurfaceProcessor processor;
    private final Executor executor;

    public SurfaceProcessorWithExecutor(SurfaceProcessor processor, Executor executor) {
        this.processor = processor;
        this.executor = executor;
    }

    @Override
    public void onInputSurface(SurfaceRequest request) {
        executor.execute(() -> a(this, request));
    }

    public static void a(SurfaceProcessorWithExecutor withExecutor, SurfaceRequest request) {
        withExecutor.processor.onInputSurface(request);
    }
}
