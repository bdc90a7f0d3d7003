package td;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.Log;

import com.pelrofen.scanner.ScannerEngine;

import preview.AutoCropPreviewActivity;

/**
 * Checks the SDK app key (EXTRA_INIT_APPKEY) in the background. The key counts only with the SDK
 * vendor's signature of it for this device; when that can be had, the detection thread starts
 * (activity.handler). Otherwise handler stays null and no frame is detected.
 */
public class DetectTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "DetectTask";
    private final AutoCropPreviewActivity activity;
    private final String key;

    public DetectTask(AutoCropPreviewActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        try {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String signature = ScannerEngine.GenerateSignature(activity, deviceId == null ? "" : deviceId, key);
            return signature != null && !signature.isEmpty();
        } catch (RuntimeException e) {
            Log.w(TAG, "app key not verified: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean accepted) {
        if (!accepted) {
            Log.w(TAG, "app key not accepted, detection stays off");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HandlerThread thread = new HandlerThread("AutoCropDetect");
        thread.start();
        activity.handler = new Handler(thread.getLooper());
    }
}
