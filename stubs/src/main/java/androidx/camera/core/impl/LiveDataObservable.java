// Stand-in for CameraX's LiveDataObservable (CameraX is not served here): an observable value whose
// fetch completes a future on the main thread (c/d are the fetch lambdas the merged dispatchers call).
package androidx.camera.core.impl;

import android.os.Handler;
import android.os.Looper;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class LiveDataObservable<T> {
    private volatile T value;

    public void postValue(T value) {
        this.value = value;
    }

    /** Completes the fetch with the current value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void c(LiveDataObservable<?> observable, CallbackToFutureAdapter.Completer<?> completer) {
        ((CallbackToFutureAdapter.Completer) completer).set(observable.value);
    }

    /** Starts a fetch: the value is read on the main thread. Returns the future's tag. */
    public static Object d(LiveDataObservable<?> observable, CallbackToFutureAdapter.Completer<?> completer) {
        new Handler(Looper.getMainLooper()).post(() -> c(observable, completer));
        return observable + " [fetch]";
    }
}
