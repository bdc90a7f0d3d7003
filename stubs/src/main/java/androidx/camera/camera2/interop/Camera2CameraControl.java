// Stand-in for CameraX's Camera2CameraControl (CameraX is not served here): a plain camera has no
// capture-request options to apply, so a pending change completes at once (h is the lambda the
// merged dispatcher calls).
package androidx.camera.camera2.interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2CameraControl {
    /** Completes the options update. Returns the future's tag. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object h(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        ((CallbackToFutureAdapter.Completer) completer).set(null);
        return "setCaptureRequestOptions";
    }
}
