package com.pelnemex.documentscan.view.cropview;

import listener.ErrorListener;

/**
 * A runnable class to notify the error listener of an error.
 */
public final class ErrorNotifier implements Runnable {
    public final ErrorListener val$listener;

    /**
     * Holds the listener so the error callback can be posted and run later; a null listener fails
     * only when run.
     */
    public ErrorNotifier(ErrorListener listener) {
        this.val$listener = listener;
    }

    @Override
    public final void run() {
        val$listener.onError();
    }

}
