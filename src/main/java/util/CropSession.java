package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

/**
 * One capture on the auto-crop screen: message 1 hides the top bar while the picture is saved;
 * finish hands the saved file back to the caller (its Uri as the result data) and closes the
 * screen.
 */
public class CropSession {
    public final Activity activity;
    public final RelativeLayout topLayout;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && topLayout != null) {
                topLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    public CropSession(Activity activity, RelativeLayout topLayout) {
        this.activity = activity;
        this.topLayout = topLayout;
    }

    /** The saved file, or null when saving failed (the screen then stays open). */
    public void finish(File saved) {
        if (saved == null) {
            if (topLayout != null) {
                topLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(activity, "Saving the picture failed", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        activity.finish();
    }
}
