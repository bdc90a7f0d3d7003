/*
 * Deferred task for WordPreviewActivity that runs one of two static actions when executed, with
 * the mode set at construction choosing which.
 */
package com.pelnemex.documentscan.ui.activity.scan;

public final class WordPreviewRunnable implements Runnable {

    public final int mode;

    public final WordPreviewActivity activity;

    public WordPreviewRunnable(WordPreviewActivity wordPreviewActivity, int i2) {
        this.mode = i2;
        this.activity = wordPreviewActivity;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        // Mode 0 calls runPosted on the initViewModel helper, and any other mode calls
        // onSaveSuccess.
        switch (this.mode) {
            case 0:
                WordPreviewActivity$initViewModel$4.runPosted(this.activity);
                break;
            default:
                WordPreviewActivity.onSaveSuccess(this.activity);
                break;
        }
    }
}
