/*
 * Shows a fullscreen camera preview, reads its colors, sizes and shake settings from intent
 * extras, and on each run pass looks for a card quadrilateral in the latest preview frame.
 * onCreate configures the window and starts a DetectTask, and onResume starts the camera, captures
 * the preview size and adds the overlay once. run feeds previewData and the preview size to the
 * native detector, updates the corner points held in cropper, and classifies the position into
 * cropStatus. It then requests autofocus once the position has stayed usable for a second. run
 * reads previewData and cropper, so both must be set before it is called.
 */
package preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelnemex.documentscan.R;
import com.pelrofen.libcamera.LegacyCameraView;
import com.pelrofen.libcamera.RenderCallback;
import com.pelrofen.nativelib.MultiCardCrop;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import la.FrameProcessor;
import la.SensorHelper;

import td.ShakeListener;
import td.DetectTask;
import td.FocusCallback;

public class AutoCropPreviewActivity extends Activity implements RenderCallback, Runnable {
    public static final int DEFAULT_VALUE = 0;

    public LegacyCameraView cameraView;
    public byte[] previewData;
    public FrameProcessor cropper;
    /**
     * Raised at the start of each run pass, cleared at its end, and left raised when autofocus is
     * requested.
     */
    public boolean detecting = false;
    public int previewWidth, previewHeight;
    public boolean wasResumed = false;
    /**
     * Position code: 0 before any quadrilateral, 1 usable, -1 too small, -3 touching the frame
     * edge, -4 shaken within the threshold.
     */
    public int cropStatus = DEFAULT_VALUE;
    public SensorHelper sensorHelper;
    /**
     * Zero means not stable; otherwise the millisecond time when cropStatus first became 1 in an
     * unbroken run of usable passes.
     */
    public long stableSince = 0;
    public Handler handler;
    public boolean needCropImage = true;
    public int strokeSize = 2;
    public Paint strokePaint = new Paint();
    public int titleTextSize = 18;
    public int titleRectColor = 1728053247;
    public int titleColor = -65536;
    public int screenBackColor = 570425344;
    public int previewRectColor = -1;
    public RelativeLayout containerLayout;
    public boolean needPrecise = true;
    /**
     * Compared against the current time in run; a shake within shakeThreshold milliseconds of it
     * forces status -4.
     */
    public long shakeStartTime = 0;
    public int shakeThreshold = 500;
    public boolean shakeEnabled = false;
    public boolean paused = false;

    public AutoCropPreviewActivity() {
        // The storage path is evaluated but not kept.
        Objects.toString(Environment.getExternalStorageDirectory());
        String separator = File.separator;
        new Path();
    }

    @SuppressLint("InflateParams")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and the content view, so the window is
        // laid out without a status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        containerLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_capture, null);
        setContentView(containerLayout);
        cameraView = (LegacyCameraView) findViewById(R.id.cameraView);
        // Keeps the camera view on repeated preview callbacks instead of a single frame.
        cameraView.boolOneshotPreviewCallback = false;

        String key = getIntent().getStringExtra("EXTRA_INIT_APPKEY");
        titleColor = getIntent().getIntExtra("EXTRA_TITLE_UNNORMAL_COLOR", titleColor);
        titleRectColor = getIntent().getIntExtra("EXTRA_TITLE_UNNORMAL_RECT_COLOR", titleRectColor);
        previewRectColor = getIntent().getIntExtra("EXTRA_PREVIEW_RECT_NORMAL_COLOR", previewRectColor);
        getIntent().getIntExtra("EXTRA_PREVIEW_RECT_UNNORMAL_COLOR", previewRectColor);
        screenBackColor = getIntent().getIntExtra("EXTRA_SCREEN_PREVIEW_BACK_COLOR", screenBackColor);
        needCropImage = getIntent().getBooleanExtra("EXTRA_BOOL_NEED_CROPIMAGE", needCropImage);
        needPrecise = getIntent().getBooleanExtra("EXTRA_BOOL_NEED_PRECISE", needPrecise);
        titleTextSize = getIntent().getIntExtra("EXTRA_TITLE_TEXT_SIZE", titleTextSize);
        strokeSize = getIntent().getIntExtra("EXTRA_PREVIEW_RECT_STROKSIZE", strokeSize);
        shakeEnabled = getIntent().getBooleanExtra("EXTRA_INIT_BOOL_OPEN_SHAKE", true);
        shakeThreshold = getIntent().getIntExtra("EXTRA_INIT_SHAKE_FLAG_VALUE", shakeThreshold);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The paint takes strokeSize before the density scaling below, so it holds the unscaled
        // value.
        strokePaint.setStrokeWidth(strokeSize);
        // Converts dp values to pixels, e.g. a size of 18 at density 3.0 becomes 54.
        titleTextSize = (int) (titleTextSize * getResources().getDisplayMetrics().density);
        strokeSize = (int) (strokeSize * getResources().getDisplayMetrics().density);
        // The sensor helper and its listener exist only when shake detection is enabled, which is
        // why onDestroy checks for null.
        if (shakeEnabled) {
            sensorHelper = new SensorHelper(this);
            sensorHelper.listener = new ShakeListener(this);
        }
        new DetectTask(AutoCropPreviewActivity.this, key).execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the looper behind the handler so its thread can end with the activity.
            handler.getLooper().quit();
        }
        if (sensorHelper != null) {
            sensorHelper.sensorManager.unregisterListener(sensorHelper);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        cameraView.start(this);
        // The preview size is read after start; if it is still null, the previous width and height
        // are kept.
        Camera.Size mPreviewSize = cameraView.mPreviewSize;
        if (mPreviewSize != null) {
            previewWidth = mPreviewSize.width;
            previewHeight = mPreviewSize.height;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        // The overlay is inflated only on the first resume; later resumes restore the camera and
        // post message 100 after 100 ms instead.
        if (!wasResumed) {
            View childView = getLayoutInflater().inflate(R.layout.camera, null);
            containerLayout.addView(childView, layoutParams);
        }
        if (wasResumed) {
            cameraView.setResumeCamera(cameraView);
            handler.sendEmptyMessageDelayed(100, 100);
        }
        wasResumed = true;
    }

    @Override
    public final void run() {
        detecting = true;

        // The detector fills this buffer; only its first eight values are used, as x,y pairs of
        // four corners.
        int[] outCos = new int[100];
        MultiCardCrop.DetectMultiCard(previewData, previewWidth, previewHeight, outCos);
        Log.e("AutoCropPreviewActivity", "" + Arrays.toString(outCos));

        int[] point = new int[8];
        for (int i = 0; i < 8; i++) {
            point[i] = outCos[i];
        }
        Log.e("AutoCropPreviewActivity", "" + Arrays.toString(point));


        // Any zero coordinate counts as no quadrilateral, so a corner lying exactly on x or y zero
        // is rejected too.
        boolean findRect = true;
        for (int i = 0; i < point.length; i++) {
            if (point[i] == 0) {
                findRect = false;
                break;
            }
        }

        if (findRect) {
            final int oldStatus = cropStatus;
            FrameProcessor cropper1 = cropper;
            // After a reset the displayed corners jump straight to the last target instead of
            // being blended from old values.
            if (cropper1.needsReset) {
                cropper1.needsReset = false;
                System.arraycopy(cropper1.targetPoints, 0, cropper1.currentPoints, 0, 8);
            } else {
                float[] older = cropper1.currentPoints;
                float[] newer = cropper1.targetPoints;
                float f = 0;
                final int denom = cropper1.smoothSteps;
                float[] middle = new float[8];
                for (int iP = 0; iP < 4; iP++) {
                    int iX = iP * 2;
                    int iY = iX + 1;
                    middle[iX] = older[iX] + f * (newer[iX] - older[iX]) / denom;
                    middle[iY] = older[iY] + f * (newer[iY] - older[iY]) / denom;
                }
                System.arraycopy(middle, 0, cropper1.currentPoints, 0, 8);
            }
            // Tracks the largest single-coordinate jump between the shown corners and the new
            // detection.
            float maxCornerPixel = 0;
            for (int i = 0; i < 8; i++) {
                cropper1.targetPoints[i] = point[i];
                maxCornerPixel = Math.max(maxCornerPixel,
                        Math.abs(cropper1.currentPoints[i] - cropper1.targetPoints[i]));
            }
            final double targetDuration = 48;
            // Steps scale with the jump relative to frame height and are clamped to 1..12: a jump
            // of 120 px in a 720 px frame gives 48*120/720 = 8, 300 px gives 20 and is clamped to
            // 12, and 10 px gives 0 and is raised to 1.
            cropper1.smoothSteps = (int) (targetDuration * maxCornerPixel / cropper1.frameHeight);
            if (cropper.smoothSteps > 12) {
                cropper.smoothSteps = 12;
            }
            if (cropper.smoothSteps < 1) {
                cropper.smoothSteps = 1;
            }
            // Side lengths from corner 0 to 1 and from 1 to 2; their product approximates the card
            // area, and the angles are used only in the log.
            float lr1y = Math.abs(cropper.targetPoints[1] - cropper.targetPoints[3]);
            float lr1x = Math.abs(cropper.targetPoints[0] - cropper.targetPoints[2]);
            double l1 = java.lang.Math.sqrt(lr1x * lr1x + lr1y * lr1y);
            double a1 = Math.atan(lr1y / lr1x) * 180.0 / Math.PI;
            float lr2y = Math.abs(cropper.targetPoints[3] - cropper.targetPoints[5]);
            float lr2x = Math.abs(cropper.targetPoints[2] - cropper.targetPoints[4]);
            double l2 = java.lang.Math.sqrt(lr2x * lr2x + lr2y * lr2y);
            double a2 = Math.atan(lr2y / lr2x) * 180.0 / Math.PI;
            double area = l1 * l2;

            Log.e("ContentValues", " area " + area + " ? " + cropper.frameWidth * cropper.frameHeight * 0.3 + " angle " + a1 + " ," + a2);
            int tempStatus = DEFAULT_VALUE; // 0 for nothing
            // The card must cover at least 20% of the frame, e.g. 184320 px² in a 1280x720 frame.
            if (area < cropper.frameWidth * cropper.frameHeight * 0.2) {
                tempStatus = -1; // area too small
            } else {
                tempStatus = 1;
                for (int i1 = 0; i1 < 4; i1++) {
                    // A corner on or past any frame edge means the card is cut off.
                    if (cropper.targetPoints[i1 * 2] <= 0 || cropper.targetPoints[i1 * 2 + 1] <= 0 || cropper.targetPoints[i1 * 2] >= cropper.frameWidth - 1 || cropper.targetPoints[i1 * 2 + 1] >= cropper.frameHeight - 1) {
                        tempStatus = -3; // has boundary points
                        break;
                    }
                }
            }
            cropStatus = tempStatus;
            // A recent shake overrides the geometric result, so a good position cannot start the
            // stability timer while the device moves.
            if (shakeEnabled && System.currentTimeMillis() - shakeStartTime <= shakeThreshold) {
                cropStatus = -4; // shaken recently
            }
            // When nothing had been detected before, this thread blocks while it renders the
            // transition, e.g. 8 steps take about 160 ms.
            if (oldStatus == DEFAULT_VALUE) {
                for (int i1 = 0; i1 < cropper.smoothSteps; i1++) {
                    cropper.renderView.requestRender();
                    SystemClock.sleep(20);
                }
            }
            if (cropStatus != 1) { // not a usable card position
                // Any unusable pass restarts the one-second stability wait.
                stableSince = 0;
            } else {
                if (stableSince == 0) {
                    stableSince = System.currentTimeMillis();
                }
            }

        }
        cameraView.requestRender();
        // Focus once the card has stayed in a valid position for a second.
        if (stableSince != 0 && System.currentTimeMillis() - stableSince >= 1000) {
            detecting = true;
            cameraView.mCamera.autoFocus(new FocusCallback(AutoCropPreviewActivity.this));
        } else {
            // Without a stable second the flag is cleared at the end of the pass.
            detecting = false;
        }
    }
}
