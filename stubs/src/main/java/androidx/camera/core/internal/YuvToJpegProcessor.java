// Stand-in for CameraX's YuvToJpegProcessor (CameraX is not served here): only its close future is
// used (a is the lambda the merged dispatcher calls).
package androidx.camera.core.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class YuvToJpegProcessor {
    private CallbackToFutureAdapter.Completer<?> closeCompleter;

    public synchronized void close() {
        if (closeCompleter != null) closeCompleter.set(null);
    }

    /** Keeps the close completer. Returns the future's tag. */
    public static Object a(YuvToJpegProcessor processor, CallbackToFutureAdapter.Completer<?> completer) {
        synchronized (processor) {
            processor.closeCompleter = completer;
        }
        return "YuvToJpegProcessor-close";
    }
}
