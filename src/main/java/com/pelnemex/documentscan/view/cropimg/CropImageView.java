/*
 * Shows a picture fitted and centred in the view, either a background bitmap or a solid colour
 * over the original bitmap's area, and layers a stack of movable RectView boxes on it, each paired
 * with an AiCutResult in mMapDatas, with an optional foreground bitmap drawn last. Touch handling
 * picks the topmost box under the finger, brings it to the front and feeds it drag deltas. On
 * release it acts on the box's delete or copy button, or counts a tap that a main-thread handler
 * later turns into a single or double click. createBitmap720 repeats the same layering into an
 * output bitmap, scaling from the on-screen show area to output pixels. setViewWidth and
 * setViewHeight must be called before any bitmap or colour is applied, since every show area is
 * computed from those fields rather than from the measured view size.
 */
package com.pelnemex.documentscan.view.cropimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.database.dao.SignatureDao;

import com.pelnemex.common.bitmap.BitmapUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.util.ToastUtil;
import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.bean.SignatureDataBean;
import com.pelnemex.documentscan.db.AppDataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import matting.AiCutResult;
import matting.ColorAdjustParam;
import matting.CutImageLayOutBean;

public class CropImageView extends AppCompatImageView {

    /**
     * Sentinel for no fill colour: onDraw and createBitmap720 call drawColor only when the colour
     * differs from this int.
     */
    private static final int COLOR_NONE = 0;
    /**
     * The copy button is refused once the list already holds this many boxes, so with 5 boxes a
     * sixth copy only shows a toast.
     */
    private static final int COPY_LIMIT = 5;
    private static final int MARGIN_MIN = 80;

    private String TAG = "CropImageView";
    private int viewWidth;
    private int viewHeight;

    /**
     * mDownX/mDownY keep where the gesture started, so a release can be told apart from a drag;
     * mLastX/mLastY hold the previous position, so each move passes only the increment.
     */
    private float mDownX, mDownY, mLastX, mLastY, mLastX1, mLastY1, mLastX2, mLastY2;

    /**
     * Hit code from RectView.getHit for the grabbed box; 32 is the no-hit value and is restored on
     * every release.
     */
    private int mPointState;

    private CutImageLayOutBean cutImageLayOutBean;
    private boolean mCanRotate;
    private boolean hasChangeAiBitmap;
    /**
     * Starts true and is set to false by any touch event that reaches the end of onTouchEvent; it
     * is passed to every box draw, and setCutBitMapLayout can set it again.
     */
    private boolean bNoMotionHandle = true;

    /**
     * Z-order list: the last element is drawn on top, hit-tested first and returned by
     * getTopRectView.
     */
    private List<RectView> mRectViews;
    /**
     * Counts boxes during one onDraw pass so the last one can be flagged; it is reset to 0 after
     * the loop.
     */
    private int mRectViewCount;
    /**
     * Box grabbed by the current gesture; null between gestures and when a press lands on no box.
     */
    private RectView mMotionRectView;
    private PointF mLastVector;

    private boolean showBorder = true;
    private boolean bShowWaterMark = false;

    private Bitmap mOriginBitmap;
    private Bitmap mBackgroundBitmap;
    private Bitmap mForegroundBitmap;
    private AiCutResult mAiCutResult; // 当前所加载的抠图结果
    // 原图显示的区域
    private Rect mOriginShowArea;
    // 实际显示图像的区域, 有背景图片则是背景图片区域，否则是原图区域
    private Rect mActualShowArea;
    /**
     * Fill colour painted inside the show area; COLOR_NONE means no fill.
     */
    private int mActualShowAreaColor;
    /**
     * As an int this is not 0, so it passes the != COLOR_NONE checks and is still drawn even
     * though its alpha is zero, whereas plain 0 would be treated as no colour.
     */
    private final int COLOR_TRANSPARENT = Color.parseColor("#00FFFFFF");

    /**
     * Every box in mRectViews needs a non-null entry here, because onDraw and createBitmap720 call
     * requireNonNull on it. Removing a box from the list does not remove its entry.
     */
    public HashMap<RectView, AiCutResult> mMapDatas = new HashMap();
    public boolean isTempOptions = false;
    /**
     * Transform for the foreground bitmap in onDraw; it is only built by setGroundLayout.
     */
    private Matrix matrix;
    /**
     * mLeft/mTop offset the foreground on screen, while oldLeft/oldTop offset it in
     * createBitmap720.
     */
    private int mLeft;
    private int mTop;
    private int oldLeft;
    private int oldTop;
    /**
     * Gates onDoubleClick, and is also passed to copies as their top-hint flag.
     */
    private boolean enableDoubleClick = false;
    private boolean isUniformScale = true;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRectViews = new ArrayList<>();
        cutImageLayOutBean = new CutImageLayOutBean();
        mLastVector = new PointF();
        mMotionRectView = null;
        mOriginBitmap = null;
        mBackgroundBitmap = null;
        mForegroundBitmap = null;
        mAiCutResult = null;
        mOriginShowArea = new Rect();
        mActualShowArea = new Rect();
        mActualShowAreaColor = COLOR_NONE;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Read by computeShowArea; set it before setOriginBitmap, setBackgroundBitmap or a colour, or
     * the areas are computed from stale or zero sizes.
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    private boolean isInterceptTouch = false; // 是否拦截Touch事件的处理

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view receives none of the gesture
        // while setShowRedact(false) is in effect.
        if (isInterceptTouch) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * When set, ACTION_MOVE only redraws and skips moving the grabbed box; every release clears
     * it.
     */
    private boolean isTwoFingerScale = false; // 是否需要处理双指缩放事件
    private boolean isDownUnScaleDot = false; // 是否触摸了不需要缩放的点
    private boolean isDownScaleDot = false; // 是否触摸了缩放点

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The super call paints the background drawable, then the boxes are clipped to the show
        // area, and the foreground goes on last outside the clip.
        super.onDraw(canvas);
        canvas.save();
        // The clip cuts boxes dragged past the picture edge off at the show area, and limits the
        // fill colour to that area.
        canvas.clipRect(mActualShowArea);
        if (mActualShowAreaColor != COLOR_NONE) {
            canvas.drawColor(mActualShowAreaColor);
        }
        for (RectView rectView : mRectViews) {
            canvas.save();
            AiCutResult aiCutResult = mMapDatas.get(rectView);
            // Throws NullPointerException for a box added without a mMapDatas entry, for example
            // through setRectViews.
            Objects.requireNonNull(aiCutResult);
            cutImageLayOutBean.source = null;
            // The last argument is true only on the final iteration: with 3 boxes the counter is
            // 0, 1 and 2, and 2 == size - 1, so only the topmost box is flagged.
            rectView.draw(bNoMotionHandle, cutImageLayOutBean, canvas, null, showBorder, mRectViewCount == mRectViews.size() - 1);
            mRectViewCount++;
            canvas.restore();
        }
        mRectViewCount = 0;
        canvas.restore();
        // Drawn after the outer restore, so the foreground is not clipped to the show area.
        if (mForegroundBitmap != null) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            canvas.drawBitmap(mForegroundBitmap, matrix, null);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.e("YYY", "ACTION_DOWN");
                if (mListener != null) {
                    mListener.onTouchDown();
                }
                // Walks from the end of the list, so the front box wins: with [A, B, C] and the
                // finger over both B and C, C is grabbed.
                int count = mRectViews.size();
                while (count > 0) {
                    // 最前面的element优先处理
                    --count;
                    RectView rectView = mRectViews.get(count);
                    int result = rectView.getHit(event.getX(), event.getY());
                    // 32 表示未命中
                    if (result != 32) {
                        mPointState = result;
                        mMotionRectView = rectView;
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mLastX = mDownX;
                        mLastY = mDownY;
                        Log.e("rng","onTouchEvent: " + mLastY);
                        isDownUnScaleDot = mMotionRectView.isDownUnScaleDot(result);
                        isDownScaleDot = mMotionRectView.isDownScaleDot(result);
                        break;
                    }

                }
                // mChooseTopRectViewListener is called on every down, hit or not, so it must be
                // set before the first touch.
                if (mMotionRectView != null) {
                    mChooseTopRectViewListener.onTopRectViewChosen();
                    // Removing and re-adding moves the grabbed box to the end of the list, which
                    // puts it in front for drawing and for the next hit test.
                    mRectViews.remove(mMotionRectView);
                    mRectViews.add(mMotionRectView);
                } else {
                    mChooseTopRectViewListener.onTopRectViewChosen();
                }

                // Only the grabbed box keeps focus, so a press on empty space unfocuses every box.
                for (RectView rectView : mRectViews) {
                    if (rectView == mMotionRectView) {
                        rectView.setFocus(true);
                    } else {
                        rectView.setFocus(false);
                    }
                }

                // getPoints holds four button centres as x,y pairs (indices 0-1 delete, 2-3 copy,
                // 4-5 scale, 6-7 mirror). Copy, scale and mirror get a pressed state here; delete
                // gets none.
                if (mMotionRectView != null && event.getPointerCount() == 1) {
                    float[] points = mMotionRectView.getPoints();
                    if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[0], points[1])) {
                        // 删除按钮
                    } else if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[2], points[3])) {
                        // 复制按钮
                        mMotionRectView.setCopyPress(true);
                    } else if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[4], points[5])) {
                        // 缩放按钮
                        mMotionRectView.setScalePress(true);
                    } else if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[6], points[7])) {
                        // 镜像按钮
                        mMotionRectView.setMirrorPress(true);
                    }
                }

                // With borders hidden, returning false from ACTION_DOWN means Android delivers no
                // further events of this gesture to the view.
                if (!showBorder) {
                    invalidate();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("YYY", "ACTION_MOVE");
                if (isTwoFingerScale) {  // 双指触摸进行缩放
                    bNoMotionHandle = false;
                    invalidate();
                    return true;
                }
                if (mMotionRectView != null) {
                    if (mPointState == 2 && !mMotionRectView.isDownScaleDot(mPointState)) {
                        mPointState = 32; //因为mPointState被用于点的标识和判断了 所以要在多指移动时，明确是否是点的移动
                    }
                    // Passes only the delta since the last event: a last y of 100 and a current y
                    // of 112 moves the box by 12. The last position is then updated.
                    mMotionRectView.handleMotion(mPointState, event.getX() - mLastX, event.getY() - mLastY, true);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                bNoMotionHandle = false;
                invalidate();
                return true;
            // A second finger only forces a redraw; the event is consumed so the gesture keeps
            // arriving.
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.e("YYY", "ACTION_POINTER_DOWN");
                int currentPointerCount = event.getPointerCount();
                bNoMotionHandle = false;
                invalidate();
                return true;
            // Falls through to the shared tail, which clears bNoMotionHandle and redraws.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.e("YYY", "ACTION_UP");
                isTwoFingerScale = false;
                isDownUnScaleDot = false;
                isDownScaleDot = false;
                mCanRotate = false;
                mPointState = 32;
                // A button acts only if the press started strictly on it and the release is still
                // near the press point, so sliding off a button cancels it.
                if (mMotionRectView != null && event.getPointerCount() == 1) {
                    float[] points = mMotionRectView.getPoints();
                    float upX = event.getX();
                    float upY = event.getY();
                    if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[0], points[1])) {
                        if (mMotionRectView.isPickupDot(upX, upY, mDownX, mDownY)) {
                            // 删除按钮
                            getRectViews().remove(mMotionRectView);
                            if (signatureOperationListener != null) {
                                signatureOperationListener.onRectViewDeleted();
                            }
                        }
                    } else if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[2], points[3])) {
                        // 复制按钮
                        if (mMotionRectView.isPickupDot(upX, upY, mDownX, mDownY)) {
                            if (mRectViews.size() >= COPY_LIMIT) {
                                ToastUtil.showSafe(getContext(), R.string.matting_copy_limit);
                            } else {
                                // The original is deselected, because the copy is created selected
                                // and focused.
                                mMotionRectView.setSelected(false);
                                copyRectView(mMotionRectView);
                            }

                        }
                    } else if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[4], points[5]) && mMotionRectView.isPickupDot(upX, upY, mDownX, mDownY)) {
                        // 缩放按钮
                    } else if (mMotionRectView.isPickupDotStrict(mDownX, mDownY, points[6], points[7]) && mMotionRectView.isPickupDot(upX, upY, mDownX, mDownY)) {
                        // 镜像按钮
                    } else if (mMotionRectView.isPickupDot(upX, upY, mDownX, mDownY)) {
                        Logger.d(TAG, "CropImageView CLICK_EVENT");
                        // Each tap raises the count and posts a message 400 ms later. The first
                        // message to fire reads the total, so two taps 200 ms apart are seen as a
                        // count of 2.
                        clickCount = clickCount + 1;
                        clickHandler.sendEmptyMessageDelayed(CLICK_EVENT, timeout);
                    }
                    // Clears the pressed looks set on down, whichever branch ran.
                    mMotionRectView.cleanPress();
                }
                // Reported only for gestures that grabbed a box.
                if (signatureOperationListener != null && mMotionRectView != null) {
                    signatureOperationListener.onOperationEnd();
                }
                // All gesture coordinates are zeroed and the grab is dropped, so the next down
                // starts fresh.
                mMotionRectView = null;
                mLastX1 = 0;
                mLastY1 = 0;
                mLastX2 = 0;
                mLastY2 = 0;
                mLastX = 0;
                mLastY = 0;
                mDownX = 0;
                mDownY = 0;
                if (mListener != null) {
                    mListener.onTouchUp();
                }
                break;
        }
        // Shared tail for DOWN with borders shown, POINTER_UP, UP and CANCEL: the event is
        // consumed and the view redraws.
        bNoMotionHandle = false;
        invalidate();
        return true;
    }

    /**
     * Callbacks for box edits: onOperationEnd after each gesture that grabbed a box, and
     * onRectViewDeleted after the delete button removes one.
     */
    public interface SignatureOperationListener {
        void onOperationEnd();

        void onRectViewDeleted();
    }

    /**
     * Called on every ACTION_DOWN that reaches onTouchEvent, before the grabbed box is moved to
     * the front.
     */
    public interface ChooseTopRectViewListener {
        void onTopRectViewChosen();
    }

    public void setChooseTopRectViewListener(ChooseTopRectViewListener chooseTopRectViewListener) {
        mChooseTopRectViewListener = chooseTopRectViewListener;
    }

    private ChooseTopRectViewListener mChooseTopRectViewListener;

    /**
     * 设置背景图片
     */
    public void setBackgroundBitmap(Bitmap mBackgroundBitmap) {
        // Clears any fill colour so it does not cover the bitmap.
        this.mActualShowAreaColor = COLOR_NONE;
        boolean bSameBitmap = false;
        // Same instance as before: boxes are rescaled from the old show area. A different bitmap
        // only gives them the new show rect.
        if (this.mBackgroundBitmap != null && this.mBackgroundBitmap == mBackgroundBitmap) {
            bSameBitmap = true;
        }
        // Set as the ImageView drawable, so super.onDraw paints it under the boxes.
        super.setImageDrawable(new BitmapDrawable(mBackgroundBitmap));
        this.mBackgroundBitmap = mBackgroundBitmap;
        setActualShowArea(mBackgroundBitmap, bSameBitmap);
    }

    /**
     * 设置实际输出的背景颜色，透明色也是颜色
     */
    public void setActualShowAreaColor(int showAreaColor) {
        // Drops the background drawable; the show area then follows the original bitmap, and boxes
        // are rescaled from the previous area. If no original bitmap is set, the area is left
        // unchanged.
        super.setImageBitmap(null);
        this.mBackgroundBitmap = null;
        this.mActualShowAreaColor = showAreaColor;
        setActualShowArea(mOriginBitmap, true);
    }

    /**
     * 去除背景，只显示图片中的区域
     */
    public void cleanShowAreaBackground() {
        setActualShowAreaColor(COLOR_TRANSPARENT);
    }

    public void setOriginBitmap(Bitmap originBitmap) {
        // When originBitmap is null the area is not recomputed, and mOriginShowArea simply takes
        // the current actual area.
        this.mOriginBitmap = originBitmap;
        setActualShowArea(originBitmap, false);
        // Shares the Rect object; setActualShowArea later assigns a new Rect to mActualShowArea,
        // so this keeps the area from this call.
        mOriginShowArea = mActualShowArea;
    }

    public void addAiCutResult(AiCutResult aiCutResult) {
        createRectView(aiCutResult);
        this.mAiCutResult = aiCutResult;
    }

    public void setAiCutResult(AiCutResult aiCutResult) {
        // The first result replaces every box; later results update boxes in place and set
        // hasChangeAiBitmap.
        if (mAiCutResult == null) {
            mRectViews.clear();
            createRectView(aiCutResult);
        } else {
            hasChangeAiBitmap = true;
            updateRectView(aiCutResult);
        }
        this.mAiCutResult = aiCutResult;
    }

    /**
     * 设置 view 的现实区域
     *
     * @param image          显示的图片
     * @param removeCurCrops true 时按旧的显示区域缩放裁剪区域
     */
    private void setActualShowArea(Bitmap image, boolean removeCurCrops) {
        // A null image leaves the boxes and the area untouched.
        if (image == null) {
            return;
        }
        // Kept so boxes can be rescaled from the area they were laid out in.
        Rect oldShowRect = mActualShowArea;

        Rect showRect = computeShowArea(image);
        for (RectView rectView : mRectViews) {
            rectView.setShowRect(showRect);
            if (removeCurCrops) {
                rectView.scaleCropRect(oldShowRect);
            }
        }
        mActualShowArea = showRect;
        invalidate();
    }

    /**
     * 计算图片在 view 中等比居中显示的区域
     */
    private Rect computeShowArea(Bitmap bitmap) {
        Rect showCropRegion = null;
        // getOriginShowArea therefore returns null when no original bitmap is set.
        if (bitmap == null) {
            return showCropRegion;
        }
        // Fits the bitmap inside viewWidth by viewHeight, keeping its height/width ratio. For a
        // 1080x1920 view (vs 1.78), a 1000x3000 bitmap (bs 3) is height-bound: 640 wide, margin
        // 220, giving Rect(220, 0, 860, 1920). A 2000x1000 bitmap (bs 0.5) is width-bound: 540
        // high, margin 690, giving Rect(0, 690, 1080, 1230).
        int mTargetWidth = bitmap.getWidth();
        int mTargetHeight = bitmap.getHeight();
        if (mTargetWidth > 0 && mTargetHeight > 0) {    // 按比例数字，多余出空着
            float bs = mTargetHeight * 1.0f / mTargetWidth;
            float vs = viewHeight * 1.0f / viewWidth;
            Log.e("", "bs=" + bs + "vs=" + vs);
            if (bs > vs) { // 根据高来等比拉伸，两边会有多余空间
                int targetHeight = viewHeight;
                int targetWidth = (int) (targetHeight / bs);
                int margin = (viewWidth - targetWidth) / 2;
                showCropRegion = new Rect(margin, 0, targetWidth + margin, targetHeight);
            } else { // 根据宽来等比拉伸，上下会有多余空间
                int targetWidth = viewWidth;
                int targetHeight = (int) (targetWidth * bs);
                int margin = (viewHeight - targetHeight) / 2;
                showCropRegion = new Rect(0, margin, targetWidth, targetHeight + margin);
            }
        } else {
            // A zero-sized bitmap fills the whole view.
            showCropRegion = new Rect(0, 0, viewWidth, viewHeight);
        }
        return showCropRegion;
    }

    public Bitmap getBackGroundBitmap() {
        return this.mBackgroundBitmap;
    }

    /**
     * 按当前显示内容生成bitmap，无背景图和原图时为720x1280
     */
    public Bitmap createBitmap720(ViewGroup.LayoutParams l, String dir, boolean... maybe) {
        Bitmap output = null;
        Canvas canvas;
        Paint paint = new Paint();
        paint.setDither(true); //获取跟清晰的图像采样
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // Output size: with a background and a non-empty dir, the bitmap is loaded from dir and
        // the background is not drawn; with an empty dir it is the background's size with the
        // background drawn; otherwise it is the original's size and left transparent; failing
        // both, it is 720x1280 filled with the colour.
        if (mBackgroundBitmap != null) {
            if (!TextUtils.isEmpty(dir)) {
                output = BitmapUtil.createBitmapByP(dir, 2000, true, true);
                canvas = new Canvas(output);
            } else {
                output = Bitmap.createBitmap(mBackgroundBitmap.getWidth(), mBackgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(output);
                //dir为空时才绘制背景图
                if (TextUtils.isEmpty(dir)) {
                    canvas.drawBitmap(mBackgroundBitmap, 0, 0, paint);
                }
            }
        } else if (mOriginBitmap != null) {
            output = Bitmap.createBitmap(mOriginBitmap.getWidth(), mOriginBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
        } else {
            output = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            if (mActualShowAreaColor != COLOR_NONE) {
                canvas.drawColor(mActualShowAreaColor);
            }
        }
        canvas.save();
        // Maps show-area pixels to output pixels. For a show area of 640x1920 at left 220 and a
        // 1000x3000 output, both scales are 1.5625, and a screen x of 220 lands at output x 0,
        // since the translate is applied before scaling.
        canvas.scale(output.getWidth() * 1.0f / mActualShowArea.width(), output.getHeight() * 1.0f / mActualShowArea.height());
        canvas.translate(-mActualShowArea.left, -mActualShowArea.top);
        for (RectView rectView : mRectViews) {
            AiCutResult aiCutResult = mMapDatas.get(rectView);
            Objects.requireNonNull(aiCutResult);
            rectView.drawBitmap(bNoMotionHandle, cutImageLayOutBean, canvas, null);
        }
        canvas.restore();
        // The foreground is drawn unscaled at oldLeft/oldTop in output pixels, after the box
        // transform is restored.
        if (mForegroundBitmap != null) {
            canvas.save();
            canvas.translate(oldLeft, oldTop);
            canvas.drawBitmap(mForegroundBitmap, 0, 0, paint);
            canvas.restore();
        }
        return output;
    }

    public Bitmap getNewBitMap(ColorAdjustParam param, Bitmap bitmap) {
        ColorMatrix drawableColorMatrix = new ColorMatrix();
        throw new NullPointerException();
    }

    /**
     * Signed angle in degrees from vector source to vector target, measured with atan2 on the
     * view's y-down axes. Source (1,0) and target (0,1) give 90. The result lies between -360 and
     * 360 and is not wrapped.
     */
    private float calculateDeltaDegree(PointF source, PointF target) {
        float srcDegree = (float) Math.atan2((source.y), (source.x));
        float desDegree = (float) Math.atan2((target.y), (target.x));
        return (float) Math.toDegrees(desDegree - srcDegree);
    }

    /**
     * 复制一个抠图框，位置随机偏移
     */
    private void copyRectView(RectView rectView) {
        // Each offset is 0 to 49 and is applied only when it is smaller than the current left or
        // top; even offsets move right or down, odd ones left or up. With left 30, an offset of 17
        // gives 13, while 40 leaves it at 30. The copy keeps the original's size and can land
        // exactly on it.
        Rect cropRect = rectView.getCropRect();
        int left = cropRect.left;
        int top = cropRect.top;
        int offsetX = (int) (Math.random() * 50.0);
        if (offsetX < left) {
            if (offsetX % 2 == 0) {
                left += offsetX;
            } else {
                left -= offsetX;
            }
        }
        int offsetY = (int) (Math.random() * 50.0);
        if (offsetY < top) {
            if (offsetY % 2 == 0) {
                top += offsetY;
            } else {
                top -= offsetY;
            }
        }
        Rect copyRect = new Rect(left, top, cropRect.width() + left, cropRect.height() + top);
        RectView copyView = new RectView(getContext());
        copyView.setAttachView(this);
        // The copy shares the source's show rect and takes its mirror state and watermark, so it
        // draws like the original.
        copyView.setup(rectView.getShowRect(), copyRect);
        copyView.setFocus(true);
        copyView.setCopy(true);
        copyView.setSelected(true);
        copyView.setMirror(rectView.isMirror());
        copyView.setShowTopHint(enableDoubleClick);
        copyView.setWaterMark(rectView.getWaterMark());
        // Paired with mAiCutResult, the most recently loaded result, not with the source box's own
        // mMapDatas entry.
        addRectView(copyView, mAiCutResult);
    }

    /**
     * 添加抠图结果
     */
    private void createRectView(AiCutResult aiCutResult) {
        Objects.requireNonNull(aiCutResult);
        throw new NullPointerException();
    }

    /**
     * 更新抠图结果
     */
    private void updateRectView(AiCutResult aiCutResult) {
        Objects.requireNonNull(aiCutResult);
        throw new NullPointerException();
    }

    /**
     * The last list element, the one drawn in front, or null when there are no boxes.
     */
    public RectView getTopRectView() {
        if (mRectViews.size() > 0) {
            return mRectViews.get(mRectViews.size() - 1);
        }
        return null;
    }

    /**
     * Euclidean distance: (0,0) to (3,4) gives 5.
     */
    private float distanceOfTwoPointer(float x_1, float y_1, float x_2, float y_2) {
        return (float) Math.sqrt(Math.pow(x_2 - x_1, 2) + Math.pow(y_2 - y_1, 2));
    }

    private void deleteDataFromDb(RectView rectView) {
        if (rectView == null) {
            return;
        }
        // The box is only used to check that it has a result; the row deleted is whatever
        // getLatest returns.
        AiCutResult aiCutResult = mMapDatas.get(rectView);
        if (aiCutResult == null)
            return;
        SignatureDao signatureDao = AppDataBase.instance.signatureDao();
        SignatureDataBean bean = signatureDao.getLatest();
        if (bean != null) {
            signatureDao.delete(bean);
        }
    }

    private void updateSignatureDbData() {
        // Reads mMotionRectView, so it is only useful during a gesture, before a release clears
        // the grab.
        RectView rectView = mMotionRectView;
        if (rectView == null) {
            return;
        }
        Rect cropRect = rectView.getCropRect();
        AiCutResult aiCutResult = mMapDatas.get(mMotionRectView);
        if (aiCutResult == null)
            return;
        // Bounds are stored as left, top, width, height in view pixels.
        AppDataBase.instance.signatureDao().updateBounds(cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    public void addRectView(RectView rectView, AiCutResult aiCutResult) {
        // The list and mMapDatas are both updated here, since onDraw and createBitmap720 require
        // an entry for every view.
        mRectViews.add(rectView);
        mMapDatas.put(rectView, aiCutResult);
        invalidate();
    }

    /**
     * Only the list is cleared; mMapDatas keeps its entries.
     */
    public void clearAllRectView() {
        mRectViews.clear();
        invalidate();
    }

    public List<RectView> getRectViews() {
        return mRectViews;
    }

    public void setRectViews(List<RectView> rectViews) {
        // Copies the given references into this view's own list and drops any grab. Null or empty
        // input leaves no boxes, and each new box needs a mMapDatas entry before the next draw.
        mRectViews.clear();
        mMotionRectView = null;
        if (rectViews != null && rectViews.size() > 0) {
            mRectViews.addAll(rectViews);
        }
        invalidate();
    }

    private CropImageListener mListener;

    public interface CropImageListener {
        void onSingleClick();

        void onDoubleClick();

        void onTouchDown();

        void onTouchUp();
    }

    public void setListener(CropImageListener listener) {
        mListener = listener;
    }

    /**
     * Passing false unfocuses every box and makes dispatchTouchEvent ignore touches; passing true
     * focuses them all and re-enables touch.
     */
    public void setShowRedact(boolean show) {
        for (RectView rectView : mRectViews) {
            rectView.setFocus(show);
        }
        isInterceptTouch = !show;
        invalidate();
    }

    /**
     * 清除所有编辑点的状态
     */
    public void clearAllEditStatus() {
        // An empty list returns without a redraw.
        if (mRectViews == null || mRectViews.size() == 0) {
            return;
        }
        for (RectView rectView : mRectViews) {
            rectView.setFocus(false);
        }
        invalidate();
    }

    private int clickCount = 0;
    /**
     * Milliseconds from a tap until its click message fires; taps inside this window add to one
     * count.
     */
    private final int timeout = 400;

    private final int CLICK_EVENT = 1;
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    @SuppressLint("HandlerLeak")
    private Handler clickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == CLICK_EVENT) {
                if(mListener==null){
                    return;
                }
                Logger.d(TAG, "CropImageView clickCount=" + clickCount);
                // Three or more taps, or two with double-click disabled, fire nothing, but the
                // count is still reset.
                if (clickCount == 1) {
                    // 单击
                    mListener.onSingleClick();
                } else if (clickCount == 2 && enableDoubleClick) {
                    // 双击
                    mListener.onDoubleClick();
                }
                // Drops the messages posted by later taps in the same burst, so one burst yields
                // at most one callback.
                clickHandler.removeCallbacksAndMessages(null);
                clickCount = 0;
            }


        }
    };
    private SignatureOperationListener signatureOperationListener;

    public void setEnableDoubleClick(boolean enableDoubleClick) {
        this.enableDoubleClick = enableDoubleClick;
    }

    public boolean isShowWaterMark() {
        return bShowWaterMark;
    }

    public Rect getActualShowArea() {
        return this.mActualShowArea;
    }

    public Rect getOriginShowArea() {
        // Recomputed from the current view size each call, rather than returning the stored
        // mOriginShowArea.
        return computeShowArea(mOriginBitmap);
    }

    public int getActualShowAreaColor() {
        return this.mActualShowAreaColor;
    }

    public boolean isNoMotionHandle() {
        return this.bNoMotionHandle;
    }

    public void setCutBitMapLayout(TemplateLayoutBean cutAndBackLayoutBean, boolean isNeedMatting) {
        if (cutAndBackLayoutBean.getBackgroundLayer() != null) {
            mActualShowArea.width();
            mActualShowArea.height();
            if (cutAndBackLayoutBean.getCutoutLayer() != null) {
                throw new NullPointerException();
            }
        }
        // The value reaches the box draw calls only until the next touch event resets it to false.
        bNoMotionHandle = isNeedMatting;
        invalidate();
    }

    public void setForegroundBitMap(Bitmap foregroundBitmap) {
        // Drawn by onDraw with matrix and the mLeft/mTop offset, so setGroundLayout has to have
        // built the matrix.
        this.mForegroundBitmap = foregroundBitmap;
        invalidate();
    }

    public void setGroundLayout(TemplateLayoutBean groundLayout) {
        if (groundLayout.getBackgroundLayer() != null) {
            // A new matrix is made only when a background layer is present; otherwise the previous
            // one stays.
            matrix = new Matrix();
            float showWidth = mActualShowArea.width() * 1.0f;
            float showHeight = mActualShowArea.height() * 1.0f;

            matrix.setScale(showWidth / 0, showHeight / 0);

            if (groundLayout.getForegroundLayer() != null) {
                throw new NullPointerException();
            }
        }
    }

    public void setSignatureOperationListener(SignatureOperationListener listener) {
        // Needed for delete and end-of-gesture notifications; if it is null, both are skipped.
        signatureOperationListener = listener;
    }
}
