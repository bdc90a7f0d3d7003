// Stand-in for CameraX's DefaultSurfaceProcessor (CameraX is not served here): no GL renderer here;
// setting up records the shader provider and completes (g is the lambda the merged dispatcher d_2 calls).
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DefaultSurfaceProcessor {
    private ShaderProvider shaderProvider = ShaderProvider.DEFAULT;

    public ShaderProvider getShaderProvider() {
        return shaderProvider;
    }

    public static void g(DefaultSurfaceProcessor processor, ShaderProvider shaderProvider,
                         CallbackToFutureAdapter.Completer<Void> completer) {
        processor.shaderProvider = shaderProvider;
        completer.set(null);
    }
}
