/*
 * Hosts a legacy android.hardware.Camera preview in a SurfaceView, with a RenderView overlay added
 * above it, and sends preview frames to a background thread for detection. start() creates the
 * "PreviewDetect" HandlerThread and opens the camera, and the SurfaceHolder callbacks then bind
 * the surface, choose the preview and picture sizes and start the preview. Each frame goes to
 * PreviewHandler, which copies it into the AutoCropPreviewActivity held in mCallback and posts
 * that activity to its detect handler. Focus runs as a repeating auto-focus loop on mHandler, or,
 * when continuous-picture focus is used, as touch-triggered focus that restores the stored mode
 * afterwards. stop() quits the worker looper and releases the camera.
 */
package com.pelrofen.libcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnemex.documentscan.R;
import com.pelrofen.nativelib.MultiCardCrop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import la.FrameProcessor;
import preview.AutoCropPreviewActivity;

import util.CropSession;
import util.PictureSaveTask;

public class LegacyCameraView extends ViewGroup implements SurfaceHolder.Callback,
        View.OnTouchListener {

    private static final String TAG = "LegacyCameraView";
    /**
     * Set by start(), which rejects null. PreviewHandler and takePicture cast it to
     * AutoCropPreviewActivity, so it must be that activity.
     */
    public RenderCallback mCallback;
    public RenderView mRenderView;
    /**
     * Null until openCamera() succeeds and again after closeCamera(). Most methods check it, but
     * restartCamera, takePicture and setCameraParameter do not.
     */
    public Camera mCamera;
    public SurfaceView mSurfaceView;
    public SurfaceHolder mSurfaceHolder;
    /**
     * -1 means not yet chosen. openCamera() resolves it once through getCameraId() and keeps it
     * across later opens.
     */
    public int defaultCameraId = -1;
    /**
     * Set in setPreviewAndPictureSizeParams. onLayout uses it for the aspect ratio, and
     * PreviewHandler uses it as the frame dimensions, so a size must be chosen before frames are
     * processed.
     */
    public Camera.Size mPreviewSize;
    // 设置预览的HandlerThread
    public PreviewHandler mBackHandler;
    /**
     * Owns the looper that mBackHandler runs on. stop() quits it, and start() builds a fresh
     * thread on each call.
     */
    public HandlerThread mBackThread;

    public LegacyCameraView(Context context) {
        super(context);
        init(context);
    }

    public LegacyCameraView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public LegacyCameraView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context);
    }

    /**
     * Invalidates the overlay after the given delay in milliseconds; the no-argument overload
     * invalidates it as soon as possible.
     */
    public void requestRender(long delay) {
        mRenderView.postInvalidateDelayed(delay);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_AUTO_FOCUS) {
                Log.d(TAG, "autoFocus ");
                autoFocus();
            }
            super.handleMessage(msg);
        }

    };
    public final int MSG_AUTO_FOCUS = 100;

    public String mCurrentFocusMode;
    public int maxNumFocusAreas;
    public int maxNumMeteringAreas;
    /**
     * autoFocus() and setFocusRect() read only the first two entries, as an x and y pair.
     */
    public int[] focusPoints = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Focuses on a 100-unit square centred on focusPoints[0] and [1]. These values are used
     * directly as camera area coordinates, without scaling. The autoFocus call hands the result to
     * mAutoFocusCallback, which reschedules this method while isAutoFocusMode is true, so one call
     * starts a repeating loop. Any exception from the camera is printed and swallowed.
     */
    public void autoFocus() {
        try {

            Camera camera = mCamera;
            if (camera != null) {
                int pointx = focusPoints[0];
                int pointy = focusPoints[1];

                Rect focusArea = new Rect();
                // Each edge is clamped into the camera's [-1000, 1000] area space. For a point at
                // (980, 0), the right edge 1030 becomes 1000, which shrinks the square.
                focusArea.left = claim(pointx - 50);
                focusArea.top = claim(pointy - 50);
                focusArea.right = claim(pointx + 50);
                focusArea.bottom = claim(pointy + 50);
                Camera.Parameters parameters = camera.getParameters();

                // Now set the new parameters back to the camera.
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                // 1000 is the weight given to the single area, and the same list serves as both
                // the focus area and the metering area.
                meteringAreas.add(new Camera.Area(focusArea, 1000));
                parameters.setFocusAreas(meteringAreas);
                parameters.setMeteringAreas(meteringAreas);

                float[] focusDistance = new float[3];
                parameters.getFocusDistances(focusDistance);
                Log.d(TAG, " getFocusDistances " + focusDistance[0] + " " + focusDistance[1] + " " + focusDistance[1]);
                camera.setParameters(parameters);

                camera.autoFocus(mAutoFocusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps p into [-1000, 1000]: claim(-1200) gives -1000, claim(1040) gives 1000, and
     * claim(300) gives 300.
     */
    public int claim(int p) {
        if (p < -1000) {
            return -1000;
        }
        if (p > 1000) {
            return 1000;
        }
        return p;
    }

    /**
     * Lets the first frame after construction log the preview size and start the auto-focus loop,
     * then it is cleared. Nothing in this class sets it again.
     */
    public boolean debugOnce = true;
    /**
     * Chooses the delivery mode. When false, a permanent preview callback is installed. When true,
     * resumePreviewCallback() must re-arm the callback for every frame.
     */
    public boolean boolOneshotPreviewCallback = false;
    public Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Log.d(TAG,
                    "onPreviewFrame mPreviewCallback" + data.length);
            // Any queued frame that has not been handled is dropped first, so the worker only ever
            // has the newest frame waiting and a slow detector does not build a backlog.
            mBackHandler.removeMessages(0);
            mBackHandler.obtainMessage(0, data).sendToTarget();
            if (debugOnce) {
                Log.d(TAG,
                        "onPreviewFrame " + mPreviewSize.width + "," + mPreviewSize.height);
                if (isAutoFocusMode) {
                    // The first focus attempt starts 200 ms after the first frame, so the preview
                    // is already running when autoFocus() changes the parameters.
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 200);
                }
                debugOnce = false;
            }
        }
    };
    /**
     * When true, getFocusMode always picks FOCUS_MODE_AUTO, which keeps isAutoFocusMode and
     * therefore the repeating focus loop in use.
     */
    public boolean forceAutoFocus = false;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the suggested minimum, resolved against the parent's specs, so an exact or
        // at-most size from the layout wins over it.
        int preferredWidth =getSuggestedMinimumWidth();
        int preferredHeight = getSuggestedMinimumHeight();
        int width = resolveSize(preferredWidth, widthMeasureSpec);
        int height = resolveSize(preferredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
        Log.d(TAG, "onMeasure " + getSuggestedMinimumWidth() +
                "x" + getSuggestedMinimumHeight() + "  ->" + width + "x" + height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Fits every child, the surface and the overlay alike, to the preview aspect ratio,
        // centred with bars on the longer side. Width is compared with the preview's height
        // because the preview is shown rotated. For example, a 1080x2200 view with a 1920x1080
        // preview compares 1080*1920 with 2200*1080. The first is smaller, so each child gets 1080
        // wide by 1080*1920/1080 = 1920 high at a y offset of (2200-1920)/2 = 140.
        int cameraHeight;
        int cameraWidth;
        int cameraOffsetX;
        int cameraOffsetY;
        final int count = getChildCount();
        final int previewWidth = r - l;
        final int previewHeight = b - t;
        if (mPreviewSize != null) {
            cameraHeight = mPreviewSize.height;
            cameraWidth = mPreviewSize.width;

        } else {
            // Before a preview size is known, the view's own width and height are used swapped,
            // which fills the view with no offset.
            cameraHeight = previewWidth;
            cameraWidth = previewHeight;

        }

        // Center each child within the parent.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // Cross-multiplied to compare the two aspect ratios without division. When the view is
            // relatively wider, children keep full height and are centred horizontally.
            if (previewWidth * cameraWidth > previewHeight * cameraHeight) {
                final int scaledChildWidth =
                        previewHeight * cameraHeight / cameraWidth;
                cameraOffsetX = (previewWidth - scaledChildWidth) / 2;
                child.layout(cameraOffsetX, 0,
                        scaledChildWidth + cameraOffsetX, previewHeight);
            } else {
                final int scaledChildHeight =
                        previewWidth * cameraWidth / cameraHeight;
                cameraOffsetY = (previewHeight - scaledChildHeight) / 2;
                child.layout(0, cameraOffsetY,
                        previewWidth, scaledChildHeight + cameraOffsetY);
            }
        }

    }

    public boolean isFlight = false;

    /**
     * Cleared by getFocusMode when continuous-picture focus is chosen. It decides both whether the
     * focus loop runs and how onAutoFocus and touch focus behave.
     */
    public boolean isAutoFocusMode = true;
    public Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            Log.d(TAG, "onAutoFocus " + success);
            // In loop mode the next attempt is scheduled 2000 ms after a success and 250 ms after
            // a failure, and a pending attempt is removed first so at most one is queued.
            if (isAutoFocusMode) {
                mHandler.removeMessages(MSG_AUTO_FOCUS);
                int delay = success ? 2000 : 250;
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, delay);
            } else {
                // Outside loop mode, a touch switched the camera to FOCUS_MODE_AUTO, so the mode
                // chosen in setCameraParameter is written back once the touch focus finishes.
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(mCurrentFocusMode);
                camera.setParameters(parameters);
            }
        }

    };

    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context) {
        // The surface is added before the RenderView, so the overlay is the later child and draws
        // above the preview. Touches are taken from the surface view.
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        mSurfaceView.setOnTouchListener(this);

        mRenderView = new RenderView(context);
        addView(mRenderView);
    }

    public Camera.Size getPreviewSize() {
        mCamera.getParameters();
        throw new NullPointerException();
    }

    /**
     * A null list, which the camera returns when the feature is unsupported, counts as
     * unsupported.
     */
    public boolean isSupported(String value, List<String> supported) {
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    /**
     * Prefers continuous-picture focus when the camera lists it, and as a side effect turns off
     * the timed focus loop. Otherwise it falls back to FOCUS_MODE_AUTO, which the loop keeps
     * re-triggering.
     */
    public String getFocusMode(Camera.Parameters parameters) {
        if (forceAutoFocus) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        if (isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                supportedFocusModes)) {
            isAutoFocusMode = false;
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        return Camera.Parameters.FOCUS_MODE_AUTO;
    }

    public void requestRender(){
        mRenderView.postInvalidate();
    }

    /**
     * Opening happens only while mCamera is null, so a repeated call reuses the camera and only
     * reapplies orientation and parameters. The preview display is bound here only if the surface
     * already exists; otherwise surfaceCreated binds it later. Camera.open can throw at run time,
     * and start() catches that.
     */
    public void openCamera() throws IOException {

        if (defaultCameraId == -1) {
            // Open the default i.e. the first rear facing camera.
            defaultCameraId = getCameraId();
        }

        if (mCamera == null) {
            // Open the default i.e. the first rear facing camera.
            mCamera = Camera.open(defaultCameraId);
            if (!boolOneshotPreviewCallback) {
                mCamera.setPreviewCallback(mPreviewCallback);
            }
            if (mSurfaceHolder != null) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }

        }
        // Orientation and focus parameters are applied on every call. Preview sizes are left to
        // surfaceChanged, which knows the view size.
        setDisplayOrientation();
        setCameraParameter();
        if (boolOneshotPreviewCallback) {
            resumePreviewCallback();
        }

    }

    /**
     * Pending focus messages are removed and the frame callback is detached before release, so no
     * focus attempt or frame arrives for a released camera.
     */
    private void closeCamera() {
        if (mCamera != null) {
            mHandler.removeMessages(MSG_AUTO_FOCUS);
            mCamera.setPreviewCallback(null);

            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Does nothing when there is no camera, no parameters, or no list of flash modes. Torch mode
     * is written only if it is not already active and the camera lists it as supported.
     */
    public void turnLightOn() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            // Turn on the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            }
        }
    }

    /**
     * Mirrors turnLightOn: it writes FLASH_MODE_OFF only when flash is present, not already off,
     * and the mode is supported, and otherwise only logs.
     */
    public void turnLightOff() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } else {
                Log.d("turnLightOff", "FLASH_MODE_OFF not supported");
            }
        }
    }

    /**
     * Requires an open camera. It restarts the preview after a capture and re-arms frame delivery
     * in whichever mode boolOneshotPreviewCallback selects.
     */
    public void restartCamera() {
        mCamera.startPreview();
        if (boolOneshotPreviewCallback) {
            resumePreviewCallback();
        } else {
            mCamera.setPreviewCallback(mPreviewCallback);
        }
    }

    /**
     * A one-shot callback delivers a single frame and then detaches, so this must be called again
     * for each further frame.
     */
    public void resumePreviewCallback() {
        if (mCamera != null) {
            Log.d(TAG, "resumePreviewCallback");
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    /**
     * Replays the surface lifecycle with the stored holder and the other view's current size. This
     * rebinds the preview display and redoes size selection and preview start without a new
     * surface event.
     */
    public void setResumeCamera(LegacyCameraView cameraView) {
        surfaceCreated(mSurfaceHolder);
        surfaceChanged(mSurfaceHolder, 1, cameraView.getWidth(),
                cameraView.getHeight());

    }

    /**
     * Order matters: the worker thread and mBackHandler must exist before openCamera installs the
     * frame callback, because that callback posts to mBackHandler. Open failures are printed, and
     * the keep-screen-on flag is then left unset.
     */
    public void start(RenderCallback callback) {
        if (callback == null) {
            throw new RuntimeException("callback should not be null");
        }
        mCallback = callback;
        mBackThread = new HandlerThread("PreviewDetect");
        mBackThread.start();
        mBackHandler = new PreviewHandler(mBackThread.getLooper());
        try {
            openCamera();
            setKeepScreenOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mBackHandler != null) {
            // Pending frames are dropped before the looper quits, and the camera is closed
            // afterwards so no new frames are queued.
            mBackHandler.removeMessages(0);
            mBackThread.getLooper().quit();
        }
        setKeepScreenOn(false);
        closeCamera();
    }

    /**
     * 设置预览大小和拍照大小
     */
    public void setPreviewAndPictureSizeParams(Camera.Parameters parameters) {
        // Sizes are matched to the view, so this does nothing until the view has been laid out
        // with non-zero dimensions. In that case mPreviewSize is left unchanged.
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // 设置PreviewSize和PictureSize
        Camera.Size pictureSize;
        // The picture size is chosen first, and its result is passed on to selectPreSize.
        pictureSize = selectPicSize(new RenderCallback.Placeholder(), parameters.getSupportedPictureSizes(), w, h);
        Camera.Size previewSize;
        if (pictureSize != null) {

            parameters
                    .setPictureSize(pictureSize.width, pictureSize.height);
            Log.d(TAG, "setPreviewAndPictureSizeParams picture "
                    + pictureSize.width + "," + pictureSize.height);
        }
        previewSize = selectPreSize(null,
                parameters.getSupportedPreviewSizes(), pictureSize, w, h);
        Log.d(TAG, "w:" + previewSize.width + ",h:" + previewSize.height);
        mPreviewSize = previewSize;
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        // 设置预览格式
        parameters.setPreviewFormat(ImageFormat.NV21);
        Log.d(TAG, "setPreviewAndPictureSizeParams preview " + previewSize.width
                + "," + previewSize.height);
    }

    /**
     * Picks the supported size whose landscape aspect ratio is within 0.15 of the view's long side
     * over short side, and whose width is closest to that long side. For a 1080x1920 view the
     * target is about 1.778 and 1920, so 1280x720 (dif 640) loses to 1920x1080 (dif 0).
     * pictureSizes is read only when a dimension is not positive. If nothing matches, the first
     * listed size is returned.
     */
    public Camera.Size selectPreSize(final RenderCallback.Placeholder callback, final List<Camera.Size> supportedPreviewSizes,
                            final Camera.Size pictureSizes, final int maxWidth, final int maxHeight) {
        float radio = -1f;
        if (maxWidth > 0 && maxHeight > 0) {
            if (maxWidth > maxHeight) {
                radio = 1f * maxWidth / maxHeight;

            } else {
                radio = 1f * maxHeight / maxWidth;
            }
        } else {
            radio = 1f * pictureSizes.width / pictureSizes.height;
        }
        int h = Math.max(maxWidth, maxHeight);
        Camera.Size selected = null;
        // Starting the minimum at the long side itself means a size is taken only if its width
        // differs by less than that. A 3840-wide size for a 1920 target would be skipped.
        int mindH = h;
        for (Camera.Size size : supportedPreviewSizes) {

            float r = 1f * size.width / size.height;
            Log.d(TAG, size.width + ",h:" + size.height + ",r:" + r + ",radio:" + radio);
            if (Math.abs(r - radio) < 0.15) {
                int dif = Math.abs(size.width - h);
                Log.d(TAG, "h:" + size.height + ",dif:" + mindH);
                if (mindH > dif) {
                    selected = size;
                    mindH = dif;
                }
            }
        }
        if (selected != null) {
            return selected;
        } else {
            return supportedPreviewSizes.get(0);
        }
    }

    /**
     * 选择宽高比与期望尺寸接近的拍照尺寸，无期望尺寸时按 1920x1080 的比例选择
     */
    public Camera.Size selectPicSize(final RenderCallback.Placeholder callback, final List<Camera.Size> sizes, final int expectWidth,
                            final int expectHeight) {
        float expectRadio = -1f;
        if ((expectWidth > 0 && expectHeight > 0)) {
            if (expectWidth > expectHeight) {
                expectRadio = 1f * expectWidth / expectHeight;

            } else {
                expectRadio = 1f * expectHeight / expectWidth;
            }
        } else {
            expectRadio = 1f * 1920 / 1080;
        }

        int screenWidth = Math.max(expectWidth, expectHeight);
        Camera.Size selected = null;
        int minW = screenWidth;
        for (Camera.Size size : sizes) {
            float r = 1f * size.width / size.height;
            if (Math.abs(r - expectRadio) < 0.15) {
                int w = size.width;
                int dif = Math.abs(w - screenWidth);
                if (minW > dif) {
                    minW = dif;
                    selected = size;
                }
            }
        }
        if (selected != null) {
            return selected;
        } else {
            return sizes.get(0);
        }
    }

    /**
     * Writes the focus mode and a JPEG rotation of 90 degrees. It then reads the parameters back,
     * because the area limits are reported by the camera after the update.
     */
    public void setCameraParameter() {
        // 设置预览参数
        Camera.Parameters parameters = mCamera.getParameters();
        Log.d(TAG, "setCameraParameter " + parameters.flatten());
        mCurrentFocusMode = getFocusMode(parameters);
        Log.d(TAG, "setFocusMode " + mCurrentFocusMode);
        parameters.setFocusMode(mCurrentFocusMode);
        parameters.setRotation(90);
        mCamera.setParameters(parameters);
        Camera.Parameters parameters1 = mCamera.getParameters();
        maxNumFocusAreas = parameters1.getMaxNumFocusAreas();
        maxNumMeteringAreas = parameters1.getMaxNumMeteringAreas();
        Log.d(TAG, "maxNumFocusAreas=" + maxNumFocusAreas + "   maxNumMeteringAreas=" + maxNumMeteringAreas);
    }

    /**
     * Takes the first back-facing camera; a camera whose info lookup throws is skipped. If none is
     * back-facing but cameras exist, index 0 is used. With no cameras the result stays -1.
     */
    private int getCameraId() {
        int cameraMax = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraMax; i++) {
            Log.e("Camera index", "" + i);
            try {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    Log.e("Camera defaultCameraId", "" + i);
                    defaultCameraId = i;
                    break;
                }
            } catch (Exception e) {
            }
        }
        if (defaultCameraId == -1 && cameraMax > 0) {
            defaultCameraId = 0;
        }
        return defaultCameraId;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Remembered so that a later openCamera() or setResumeCamera() can bind this surface.
        mSurfaceHolder = holder;
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            Log.e(TAG, "IOException caused by setPreviewDisplay()", exception);
        }
    }

    /**
     * When false, onTouch ignores presses and no touch focus is triggered.
     */
    public boolean boolCanTouch = true;

    public void setCanTouchScreen(boolean bool) {
        boolCanTouch = bool;
    }

    // 对焦
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {// 只关注按下事件
            if (boolCanTouch) {
                autoFocus(e.getX(), e.getY(), v.getWidth(), v.getHeight());
            }
        }
        // Returning false leaves the event unconsumed, so other listeners and the view still
        // receive it.
        return false;
    }


    /**
     * Maps a touch in view pixels to the rotated camera area space and focuses there. A pending
     * loop attempt is cancelled first so it cannot overwrite the touch area. For a 1080x1920 view
     * touched at (270, 480): tempY = 480*2000/1920 = 500 and tempX = 810*2000/1080 = 1500. The
     * centre is therefore (-500, 500), giving the rect (-550, 450, -450, 550).
     */
    public void autoFocus(float x, float y, int width, int height) {
        if (mCamera != null) {
            mHandler.removeMessages(MSG_AUTO_FOCUS);
            // 触摸坐标旋转映射到相机的 [-1000, 1000] 坐标系
            int tempY = (int) y * 2000 / height;
            int tempX = (int) (width - x) * 2000 / width;
            int focusLeft = tempY - 1000;
            int focusTop = tempX - 1000;

            Rect focusRect = new Rect();
            focusRect.left = claim(focusLeft - 50);
            focusRect.top = claim(focusTop - 50);
            focusRect.right = claim(focusLeft + 50);
            focusRect.bottom = claim(focusTop + 50);
            Log.d(TAG, "autoFocus 4 to " + focusRect);
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
            meteringAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusAreas(meteringAreas);
            parameters.setMeteringAreas(meteringAreas);
            // In continuous-picture mode the camera is switched to auto focus so that autoFocus()
            // performs a single sweep, and onAutoFocus restores the stored mode afterwards.
            if (!isAutoFocusMode) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            mCamera.setParameters(parameters);
            mCamera.autoFocus(mAutoFocusCallback);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Now that the size is known, set up the camera parameters and begin
        // the preview.
        if (mCamera == null) {
            return;
        }
        Log.d(TAG, "surfacechanged");

        Camera.Parameters parameters = mCamera.getParameters();
        setPreviewAndPictureSizeParams(parameters);

        // mPreviewSize has just changed, so the layout is redone to give the children the new
        // aspect ratio.
        requestLayout();
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        if (!boolOneshotPreviewCallback) {
            mCamera.setPreviewCallback(mPreviewCallback);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared so openCamera does not bind a destroyed surface. The camera stays
        // open, and only its preview stops.
        mSurfaceHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
    /**
     * Combines the sensor mounting angle with the display rotation. A back camera mounted at 90
     * with rotation 0 gives (90 - 0 + 360) % 360 = 90. A front camera at 270 gives 270 and then
     * (360 - 270) % 360 = 90, which also cancels the mirror. getContext() must be an Activity for
     * the cast to hold.
     */
    public void setDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // 通过Id获取CameraInfo
        Camera.getCameraInfo(defaultCameraId, info);
        // 获取设备的角度
        Display display=((Activity) getContext()).getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result = 0;
        if (info.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){//前置
            result=(info.orientation + degrees)%360;
            result=(360-result)%360;
        }else{//后置
            result=(info.orientation - degrees +360)%360;
        }
        mCamera.setDisplayOrientation(result);
    }

    /**
     * Scales focusPoints into area space and sets it as the focus and metering area without
     * starting a focus run. The x value is divided by the view height and y by the width. For a
     * 1080x1920 view, the point (960, 540) maps to (0, 0) and the rect (-50, -50, 50, 50). A zero
     * width or height throws, and the exception is caught and printed.
     */
    public void setFocusRect() {
        try {
            if (mCamera != null) {
                int pointx = focusPoints[0];
                int pointy = focusPoints[1];

                int x = pointx * 2000 / getHeight();
                int y = pointy * 2000 / getWidth();
                x = x - 1000;
                y = y - 1000;
                int offsetLeft = 50;
                int offsetTop = 50;
                Rect focusArea = new Rect();
                focusArea.left = claim(x - offsetLeft);
                focusArea.top = claim(y - offsetTop);
                focusArea.right = claim(x + offsetLeft);
                focusArea.bottom = claim(y + offsetTop);
                Log.d(TAG, "setFocusRect to " + focusArea);
                Camera.Parameters parameters = mCamera.getParameters();

                // Now set the new parameters back to the camera.
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(focusArea, 1000));
                parameters.setFocusAreas(meteringAreas);
                parameters.setMeteringAreas(meteringAreas);

                float[] focusDistance = new float[3];
                parameters.getFocusDistances(focusDistance);
                Log.d(TAG, " getFocusDistances " + focusDistance[0] + " "
                        + focusDistance[1] + " " + focusDistance[1]);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses this view's size as the reference, whereas onTouch uses the surface view's size, which
     * can differ after onLayout letterboxes it.
     */
    public void performTouch(float x, float y) {
        autoFocus(x, y, getWidth(), getHeight());
    }

    /**
     * The callback is passed as the JPEG callback, so data holds the encoded picture. mCallback
     * must be an AutoCropPreviewActivity whose layout contains camera_top_rel.
     */
    public void takePicture() {
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                MultiCardCrop.ReleaseMemory();
                // The preview stays stopped after a capture until restartCamera is called, which
                // also re-arms the preview callback.
                mCamera.stopPreview();
                Activity activity = (AutoCropPreviewActivity) mCallback;
                MultiCardCrop.ReleaseMemory();
                CropSession session = new CropSession(activity,
                        (RelativeLayout) activity.findViewById(R.id.camera_top_rel));
                // Message 1 is sent to the session's handler after 10 ms, and saving of the JPEG
                // bytes begins on the PictureSaveTask.
                session.handler.sendEmptyMessageDelayed(1, 10L);
                new PictureSaveTask(session, data).execute(new Void[0]);
            }
        });
    }

    // 在后台线程中把预览帧交给检测处理
    public final class PreviewHandler extends Handler {
        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("fox", "handleMessage");
            byte[] data = (byte[]) msg.obj;
            int w = mPreviewSize.width;
            int h = mPreviewSize.height;
            AutoCropPreviewActivity activity = (AutoCropPreviewActivity) mCallback;
            Log.e("AutoCropPreviewActivity", "onPreview:" + data.length);
            // The processor is created once, sized from the preview dimensions of the first frame
            // that reaches this point.
            if (activity.cropper == null) {
                activity.cropper = new FrameProcessor(w, h, activity.cameraView);
            }
            if (!activity.detecting && activity.needCropImage) {
                activity.previewWidth = w;
                activity.previewHeight = h;
                if (activity.previewData == null) {
                    activity.previewData = new byte[w * h * 3 / 2];
                }
                // NV21 uses 12 bits per pixel, so a frame is w * h * 3 / 2 bytes. For 1280x720
                // that is 1,382,400 bytes. The frame is copied into the activity's own buffer
                // because the detect handler reads it later. previewData is allocated once, on the
                // first accepted frame. Frames that arrive while detecting is true are dropped.
                System.arraycopy(data, 0, activity.previewData, 0, w * h * 3 / 2);
                // When the activity has no detect handler yet, the copied frame is kept but
                // nothing is posted.
                Handler detectHandler = activity.handler;
                if (detectHandler != null) {
                    detectHandler.post(activity);
                }
            }
            super.handleMessage(msg);
        }
    }

}
