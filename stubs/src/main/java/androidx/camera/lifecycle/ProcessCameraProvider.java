// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here): binds use cases to one
// plain camera device.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Use cases are bound by marking them and adding each to one shared list, with no camera opened.
 * Unlike CameraX, getInstance completes at once without initializing a camera, and bindToLifecycle
 * uses the owner for nothing but the destroyed-state check, so nothing unbinds when that lifecycle
 * ends.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider APP_INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();
    private CameraX cameraX;
    private Context context;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(d(context, CameraX.INSTANCE));
            return "ProcessCameraProvider.getInstance";
        });
    }

    /** Sets the CameraX and application context on the app instance and returns it. */
    public static ProcessCameraProvider d(Context context, CameraX cameraX) {
        APP_INSTANCE.cameraX = cameraX;
        APP_INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return APP_INSTANCE;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        List<UseCase> cases = Arrays.asList(useCases);
        synchronized (bound) {
            for (UseCase useCase : cases) {
                useCase.setBound(true);
                if (!bound.contains(useCase)) bound.add(useCase);
            }
        }
        return new Camera(selector, cases);
    }

    public void unbindAll() {
        synchronized (bound) {
            for (UseCase useCase : bound) useCase.setBound(false);
            bound.clear();
        }
    }
}
