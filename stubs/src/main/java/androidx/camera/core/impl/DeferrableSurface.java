// Stand-in for CameraX's DeferrableSurface (CameraX is not served here): a surface whose termination is
// a future, completed when it is closed (a/b are the lambdas the merged dispatchers call).
package androidx.camera.core.impl;

import android.util.Log;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class DeferrableSurface {
    private CallbackToFutureAdapter.Completer<Void> terminationCompleter;
    private boolean closed;

    public DeferrableSurface() {
        CallbackToFutureAdapter.getFuture(completer -> b(this, completer));
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            if (terminationCompleter != null) terminationCompleter.set(null);
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /** Logs the termination of a surface together with where it was made. */
    public static void a(DeferrableSurface surface, String stackTrace) {
        Log.d("DeferrableSurface", "Surface terminated " + surface + "\n" + stackTrace);
    }

    /** Keeps the termination completer. Returns the future's tag. */
    @SuppressWarnings("unchecked")
    public static Object b(DeferrableSurface surface, CallbackToFutureAdapter.Completer<?> completer) {
        synchronized (surface) {
            surface.terminationCompleter = (CallbackToFutureAdapter.Completer<Void>) completer;
        }
        return "DeferrableSurface-termination(" + surface + ")";
    }
}
