/*
 * Keeps a float crop rectangle inside a display rectangle and draws a bitmap into an integer
 * rectangle derived from it. The bitmap can be rotated or mirrored, and while focused it gets a
 * dotted outline and two corner buttons. setup must run before drawing or motion, because
 * mCropRect and mShowRect start null. Each draw call rebuilds the points array of the four
 * corners. getHit and the zoom branch of handleMotion read that array, so they depend on a prior
 * draw. handleMotion sends drags to moveBy or growBy; both recompute mDrawRect and redraw
 * mAttachView, which setAttachView must have set.
 */
package com.pelnemex.documentscan.view.cropimg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelnemex.documentscan.R;

import matting.CutImageLayOutBean;

public class RectView extends AppCompatImageView {

    private final String TAG = "RectView";

    /**
     * Hit codes returned by getHit and read by handleMotion; each is a distinct power of two.
     */
    public static final  int COPY_POINT = 1;//复制
    public static final  int ZOOM_POINT = 2;//缩放
    public static final  int MIRROR_POINT = 4;//翻转
    public static final  int DELETE_POINT = 8;//删除
    public static final  int MOVE = 16;
    public static final  int NO_STATE = 32;

    /**
     * The crop rectangle rounded to ints and clamped by computeLayout; it is the bitmap's
     * destination and the area tested for MOVE.
     */
    private Rect mDrawRect;
    /**
     * The position and size that every other rectangle is derived from, in the same coordinates as
     * mShowRect.
     */
    private RectF mCropRect;
    private View mAttachView;
    /**
     * Width over height; setup sets it, and growBy updates it after each accepted resize.
     */
    private float mCropRectRatio;
    private float mCropRectInitRatio;
    /**
     * Accumulated by rotation without wrapping; every use applies it modulo 360.
     */
    private float mDegree;
    /**
     * Side of the square button rects, taken from the close icon; the same source rect is used for
     * both icons.
     */
    private int mDotWidth;
    private RectF mShowRect;
    private boolean bFocus = false, bCopyPress = false, bScalePress = false, bMirrorPress = false;//是否复制\缩放点按下
    private boolean bMirror = false, bCopy = false;//是否翻转\是否是倍图，默认false
    private boolean bSelected = false, bLimitShowRect = true;
    private boolean bShowTopHint = false;
    private final Paint mOutlinePaint = new Paint(), mBoxPaint = new Paint(), mTextPaint = new Paint(),
    mTextBgPaint = new Paint();
    private Bitmap mCloseNormalBitmap = null, mScaleSelectedBitmap = null, mWaterMark = null;
    /**
     * Eight floats: x,y of the top-left, top-right, bottom-right and bottom-left corners, rotated
     * by mDegree when focused with a bean outside clipping; null until the first draw.
     */
    private float[] points;

    public RectView(Context context) {
        super(context);
        init();
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final float VALID_RANGE = 50;
    /**
     * growBy rejects any result narrower or shorter than this.
     */
    private static final int LIMIT_SIZE_MIN = 50;

    /**
     * 判断手指是否落在缩放点上
     */
    public boolean isDownScaleDot(int code) {
        return code == ZOOM_POINT;
    }

    /**
     * 判断手指是否落在非缩放点上
     */
    public boolean isDownUnScaleDot(int code) {
        return code != ZOOM_POINT;
    }

    /**
     * 是否在容许的范围内
     */
    public boolean isPickupDot(float downX, float downY, float upX, float upY) {
        // A tap counts when both axes move less than 50 px: (100,100) to (140,149) passes, while
        // (100,100) to (150,100) fails because the test is strict.
        return Math.abs(downX - upX) < 50 && Math.abs(downY - upY) < 50;
    }

    /**
     * Same test with half the tolerance.
     */
    public boolean isPickupDotStrict(float downX, float downY, float upX, float upY) {
        return Math.abs(downX - upX) < 25 && Math.abs(downY - upY) < 25;
    }

    /**
     * The constructors call this, so icon size is known before any layout.
     */
    public void init() {
        Resources resources = getResources();
        mCloseNormalBitmap = BitmapFactory.decodeResource(resources,
                R.mipmap.ic_close_document);
        mScaleSelectedBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_scale_document);
        mDotWidth = mCloseNormalBitmap.getWidth();
    }

    /**
     * Maps the crop rectangle from coordinate space bean into the current show rectangle. It does
     * nothing for a null bean, a bean equal to the truncated show rect, or a non-uniform scale
     * (ratios differing by more than 0.001). Example: bean (0,0,1000,2000), show (0,0,500,1000),
     * so both ratios are 0.5 and crop (200,400,600,800) becomes (100,200,300,400).
     */
    public void scaleCropRect(Rect bean) {
        if (bean != null && !bean.equals(getShowRect())) {
            float ratio_x = mShowRect.width() * 1.f / bean.width();
            float rario_y = mShowRect.height() * 1.f / bean.height();
            if (Math.abs(ratio_x - rario_y) > 0.001) {
                return;
            }
            float left = (mCropRect.left - bean.left) * ratio_x + mShowRect.left;
            float top = (mCropRect.top - bean.top) * rario_y + mShowRect.top;
            mCropRect.set(left, top, left + mCropRect.width() * ratio_x,
                    top + mCropRect.height() * rario_y);
            mDrawRect = computeLayout();
        }
    }

    public void cleanPress() {
        setCopyPress(false);
        setScalePress(false);
        setMirrorPress(false);

    }

    public void handleMotion(int code, float deltaX, float deltaY, boolean isCtrlPressed) {
        Rect r = computeLayout();
        if (code == NO_STATE) {
            return;
        } else if (code == MOVE) {
            // The crop/draw size ratio is 1 unless computeLayout clamped the draw rect, so drag
            // deltas stay in crop coordinates.
            float w_ratio = mCropRect.width() / r.width();
            deltaX *= w_ratio;
            float h_ratio = mCropRect.height() / r.height();
            deltaY *= h_ratio;
            moveBy(deltaX, deltaY);
        } else if (code == ZOOM_POINT) {
            // multiX reads which way the right edge (points 2,3 to 4,5) faces after rotation, so
            // dragging the bottom-right handle outward grows the box. Unrotated, the first branch
            // applies: dragging right gives -1, and growBy then receives +|dx|. When no branch
            // matches, multiX stays 0 and the size does not change.
            float multiX = 0;
            if (points[5] >= points[3] && points[4] >= points[2]) {
                multiX = deltaX > 0 ? -1 : 1;
            } else if (points[5] < points[3] && points[4] < points[2]) {
                multiX = deltaX > 0 ? 1 : -1;
            } else if (points[5] < points[3] && points[4] > points[2]) {
                multiX = deltaY > 0 ? 1 : -1;
            } else if (points[5] > points[3] && points[4] < points[2]) {
                multiX = deltaY > 0 ? -1 : 1;
            }
            // With Ctrl held, the larger axis drives the other through the current ratio: ratio 2,
            // dx 10, dy 3 gives dy 5.
            if (isCtrlPressed) {
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    deltaY = deltaX / mCropRectRatio;
                } else {
                    deltaX = deltaY * mCropRectRatio;
                }
            }
            growBy(-multiX * Math.abs(deltaX), -multiX * Math.abs(deltaY));
        }

    }

    /**
     * Grows by the difference of the two values, keeping the ratio. deltaY 10, deltaStepY 30 and
     * ratio 2 give growBy(20,10), so the width grows 40 and the height 20.
     */
    public void handleMotion(float deltaY, float deltaStepY) {
        float moveY = deltaStepY - deltaY, moveX = moveY != 0 ? moveY / mCropRectRatio : 0;
        growBy(moveY, moveX);
    }


    @Override
    public void invalidate() {
        // Only rebuilds mDrawRect; actual repainting comes from mAttachView's invalidate in
        // growBy, moveBy and rotation.
        mDrawRect = computeLayout();

    }

    //视图界面即为图片所占的矩形区域
    public void setShowRect(Rect r) {
        mShowRect = new RectF(r);
    }

    public void setup(Rect showRect, Rect cropRect) {
        setup(showRect, new RectF(cropRect));
    }

    /**
     * The given RectF becomes mCropRect by reference, so later moves mutate the caller's object.
     * The Rect overload passes a fresh copy. Both ratio fields are reset and all paints are
     * reconfigured on every call.
     */
    public void setup(Rect showRect, RectF cropRect) {
        setShowRect(showRect);
        mCropRect = cropRect;
        mCropRectInitRatio = mCropRectRatio = mCropRect.width() / mCropRect.height();
        mDrawRect = computeLayout();
        // drawDottedRect later overwrites this paint's color and stroke width.
        mOutlinePaint.setStrokeWidth(2.2f);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setColor(0xFF666666);
        mBoxPaint.setColor(0xFF45BBE6);
        mBoxPaint.setStyle(Paint.Style.FILL);
        mBoxPaint.setAntiAlias(true);

        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(36);
        mTextPaint.setStrokeWidth(8);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTextBgPaint.setColor(0x3F000000);
        mTextBgPaint.setStyle(Paint.Style.FILL);
        mTextBgPaint.setAntiAlias(true);
    }

    /**
     * Stretches the whole bitmap over mDrawRect and skips null or recycled bitmaps. Mirroring
     * takes precedence: rotate, then flip horizontally about the centre. Clipping with a bean
     * draws without rotation. Otherwise it only rotates.
     */
    public void drawBitmap(boolean isClipping, CutImageLayOutBean bean, Canvas canvas, Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

            if (bMirror) {//镜像
                canvas.save();
                canvas.rotate(mDegree % 360.0F, mDrawRect.centerX(),
                        mDrawRect.centerY());
                canvas.scale(-1, 1, mDrawRect.left + mDrawRect.width() / 2,
                        mDrawRect.top + mDrawRect.height() / 2);
                canvas.drawBitmap(bmp, src, mDrawRect, null);
                canvas.restore();

            } else if (bean != null && isClipping) {

                canvas.save();
                Log.e("TTT", "left=" + src.left + "top=" + src.top + "right=" + src.right + "bottom=" + src.bottom);
                Log.d("TTT", "left=" + mDrawRect.left + "top=" + mDrawRect.top + "right=" + mDrawRect.right + "bottom=" + mDrawRect.bottom);
                canvas.drawBitmap(bmp, src, mDrawRect, null);
                canvas.restore();

            } else {
                canvas.save();

                canvas.rotate(mDegree % 360.0F, mDrawRect.centerX(),
                        mDrawRect.centerY());
                canvas.drawBitmap(bmp, src, mDrawRect, null);
                canvas.restore();
            }

        }
    }

    public void draw(boolean isClipping, CutImageLayOutBean bean, Canvas canvas, Bitmap bmp, boolean dotted, boolean hasPoints) {
        try {
            // In clipping mode each call re-runs setup from bean.rect and zeroes mDegree, which
            // replaces any earlier move, resize or rotation.
            if (bean != null && isClipping) {
                Rect r = new Rect(bean.rect);
                setup(new Rect((int) mShowRect.left, (int) mShowRect.top, (int) mShowRect.right
                        , (int) mShowRect.bottom), r);
                mDegree = 0;
            }
            drawBitmap(isClipping, bean, canvas, bmp);
            // Rebuilt on every draw so getHit sees the current corners.
            points = new float[]{
                    mDrawRect.left, mDrawRect.top,
                    mDrawRect.right, mDrawRect.top,
                    mDrawRect.right, mDrawRect.bottom,
                    mDrawRect.left, mDrawRect.bottom};
            if (hasFocus() && bean != null) {
                // Applies the same rotation as the canvas, so hit tests match the drawn, rotated
                // corners.
                Matrix m = new Matrix();
                if (!isClipping) {
                    m.preRotate(mDegree % 360.0F, mDrawRect.centerX(),
                            mDrawRect.centerY());
                }
                m.mapPoints(points);
                canvas.save();
                if (!isClipping) {
                    canvas.rotate(mDegree % 360.0F, mDrawRect.centerX(),
                            mDrawRect.centerY());
                }
                if (dotted) {
                    drawDottedRect(canvas, new RectF(mDrawRect), mOutlinePaint);
                }
                //在左上角和右下角绘制按钮
                if (dotted) {
                    // Buttons are centred on corners pushed out 1 dp: close at top-left, scale at
                    // bottom-right, matching DELETE_POINT and ZOOM_POINT in getHit.
                    int left = mDrawRect.left - com.blankj.utilcode.util.SizeUtils.dp2px(1f), top = mDrawRect.top - com.blankj.utilcode.util.SizeUtils.dp2px(1f);
                    int right = mDrawRect.right + com.blankj.utilcode.util.SizeUtils.dp2px(1f), bottom = mDrawRect.bottom + com.blankj.utilcode.util.SizeUtils.dp2px(1f);
                    int width = mDotWidth / 2;
                    Rect src1 = new Rect(0, 0, mDotWidth, mDotWidth), dest1 = new Rect(left - width, top - width, left + width, top + width), dest2 = new Rect(right - width, bottom - width, right + width, bottom + width);
                    canvas.drawBitmap(mCloseNormalBitmap, src1, dest1, mBoxPaint);
                    canvas.drawBitmap(mScaleSelectedBitmap, src1, dest2, mBoxPaint);
                }
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws dashes one gap long every two gaps around the rect, expanded by 1 dp. Per side the
     * count is floor(length / 2 / gap): a gap of 6 and a width of 100 give 8 dashes starting at
     * offsets 0, 12 … 84. A lineTo after each side joins the last dash to the corner. The passed
     * paint's color and width are changed.
     */
    public void drawDottedRect(Canvas canvas, RectF rect, Paint paint) {
        float w = rect.width(), h = rect.height();
        float left = rect.left - com.blankj.utilcode.util.SizeUtils.dp2px(1f), top = rect.top - com.blankj.utilcode.util.SizeUtils.dp2px(1f);
        float right = rect.right + com.blankj.utilcode.util.SizeUtils.dp2px(1f), bottom = rect.bottom + com.blankj.utilcode.util.SizeUtils.dp2px(1f);
        int dottedGap = com.blankj.utilcode.util.SizeUtils.dp2px(6f);
        paint.setColor(Color.parseColor("#2A8CFF"));
        paint.setStrokeWidth(com.blankj.utilcode.util.SizeUtils.dp2px(1f));

        int horizontalCount = (int) (w / 2 / (float) dottedGap);
        int verticalCount = (int) (h / 2 / (float) dottedGap);

        Path path = new Path();
        //top
        for (int i = 0; i < horizontalCount; i++) {
            float star = left + i * dottedGap * 2;
            float end = star + dottedGap;
            if (end >= right) {
                end = left + w;
            }
            path.moveTo(star, top);
            path.lineTo(end, top);
        }

        if (!path.isEmpty()) {
            path.lineTo(right, top);
            path.moveTo(right, top);
        }
        //right
        for (int i = 0; i < verticalCount; i++) {
            float star = top + i * dottedGap * 2;
            float end = star + dottedGap;
            if (end > bottom) {
                end = right;
            }
            path.moveTo(right, star);
            path.lineTo(right, end);
        }
        path.lineTo(right, bottom);
        path.moveTo(right, bottom);
        //bottom
        for (int i = 0; i < horizontalCount; i++) {
            float star = right - i * dottedGap * 2;
            float end = star - dottedGap;
            if (end < left) {
                end = left;
            }
            path.moveTo(star, bottom);
            path.lineTo(end, bottom);
        }
        path.lineTo(left, bottom);
        path.moveTo(left, bottom);
        //left
        for (int i = 0; i < verticalCount; i++) {
            float star = bottom - i * dottedGap * 2;
            float end = star - dottedGap;
            if (end < top) {
                end = top;
            }
            path.moveTo(left, star);
            path.lineTo(left, end);
        }
        path.lineTo(left, top);
        path.moveTo(left, top);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Tests the corners in points order within 40 px on both axes, and the first match wins. A
     * touch inside the unrotated draw rect gives MOVE, anything else NO_STATE. It needs points
     * from a prior draw.
     */
    public int getHit(float x, float y) {
        if (Math.abs(x - points[0]) <= 40
                && Math.abs(y - points[1]) <= 40) {
            return DELETE_POINT;
        }
        if (Math.abs(x - points[2]) <= 40
                && Math.abs(y - points[3]) <= 40) {
            return COPY_POINT;
        }
        if (Math.abs(x - points[4]) <= 40
                && Math.abs(y - points[5]) <= 40) {
            return ZOOM_POINT;
        }
        if (Math.abs(x - points[6]) <= 40
                && Math.abs(y - points[7]) <= 40) {
            return MIRROR_POINT;
        }
        if (mDrawRect.contains((int) x, (int) y)) {
            return MOVE;
        }
        return NO_STATE;
    }

    public Rect getDrawRect() {
        return mDrawRect;
    }

    @Override
    public boolean hasFocus() {
        return bFocus;
    }

    public void setFocus(boolean bFocus) {
        this.bFocus = bFocus;
    }

    public Rect getShowRect() {
        // The int casts truncate, so 10.9 becomes 10; a new Rect each call keeps callers from
        // mutating the field.
        return new Rect((int) mShowRect.left, (int) mShowRect.top, (int) mShowRect.right, (int) mShowRect.bottom);
    }

    public Rect getCropRect() {
        return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
    }

    public boolean isCopyPress() {
        return bCopyPress;
    }

    public void setCopyPress(boolean copyPress) {
        this.bCopyPress = copyPress;
    }

    public boolean isScalePress() {
        return bScalePress;
    }

    public void setScalePress(boolean scalePress) {
        this.bScalePress = scalePress;
    }

    public boolean isMirrorPress() {
        return bMirrorPress;
    }

    public void setMirrorPress(boolean mirrorPress) {
        this.bMirrorPress = mirrorPress;
    }

    public boolean isMirror() {
        return bMirror;
    }

    public void setMirror(boolean mirror) {
        this.bMirror = mirror;
    }

    public void changeMirror() {
        this.bMirror = !this.bMirror;
    }

    public boolean isCopy() {
        return bCopy;
    }

    public void setCopy(boolean copy) {
        this.bCopy = copy;
    }

    public void setAttachView(View v) {
        mAttachView = v;
    }

    /**
     * 是否选中状态
     */
    @Override
    public boolean isSelected() {
        return bSelected;
    }

    /**
     * 是否选中状态
     */
    @Override
    public void setSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    /**
     * 布局
     *
     * @param deltaW > 0, 左右两边增加
     * @param deltaH > 0, 上下两边增加
     */
    private void growBy(float deltaW, float deltaH) {
        // Works on a copy, so a rejected resize leaves mCropRect untouched.
        RectF r = new RectF(mCropRect);
        if (bLimitShowRect) {
            // 横向增加
            if (deltaW > 0) {
                // Limits growth to the space left and re-derives the other axis from the ratio.
                // Right edge 450, show right 500, deltaW 80 give deltaW 50, and with ratio 2,
                // deltaH 25.
                if (r.right + deltaW >= mShowRect.right) {
                    deltaW = mShowRect.right - r.right;
                    deltaH = deltaW / mCropRectRatio;
                } else if (r.left - deltaW <= mShowRect.left) {
                    deltaW = r.left - mShowRect.left;
                    deltaH = deltaW / mCropRectRatio;
                }
            }
            // 纵向增加
            if (deltaH > 0) {
                if (r.bottom + deltaH >= mShowRect.bottom) {
                    deltaH = mShowRect.bottom - r.bottom;
                    deltaW = mCropRectRatio * deltaH;
                } else if (r.top - deltaH <= mShowRect.top) {
                    deltaH = r.top - mShowRect.top;
                    deltaW = mCropRectRatio * deltaH;
                }
            }
        }

        // A negative inset moves all four sides out, so the width grows by twice deltaW.
        r.inset(-deltaW, -deltaH);
        if (r.width() < LIMIT_SIZE_MIN || r.height() < LIMIT_SIZE_MIN) {
            return;
        }
        mCropRect.set(r);
        mDrawRect = computeLayout();
        mCropRectRatio = mCropRect.width() / mCropRect.height();
        // Throws if setAttachView was never called.
        mAttachView.invalidate();
    }

    /**
     * 位置
     */
    private void moveBy(float deltaX, float deltaY) {
        Rect before = new Rect(mDrawRect);
        mCropRect.offset(deltaX, deltaY);
        if (bLimitShowRect) {
            // The first pass pushes back from the left and top, the second from the right and
            // bottom. A crop larger than the show rect ends aligned by the second pass.
            mCropRect.offset(Math.max(0, mShowRect.left - mCropRect.left),
                    Math.max(0, mShowRect.top - mCropRect.top));
            mCropRect.offset(Math.min(0, mShowRect.right - mCropRect.right),
                    Math.min(0, mShowRect.bottom - mCropRect.bottom));
        }
        mDrawRect = computeLayout();
        // Repaints the union of old and new positions, padded 10 px, so no trace of the old frame
        // remains.
        before.union(mDrawRect);
        before.inset(-10, -10);
        mAttachView.invalidate(before);
    }

    /**
     * 计算实际要绘制的RECT
     */
    private Rect computeLayout() {
        RectF r = new RectF(mCropRect.left, mCropRect.top,
                mCropRect.right, mCropRect.bottom);

        // Math.round gives -3 for -3.4, which the clamp below then raises to 0. Left and top are
        // clamped at 0, but right and bottom at the show rect.
        int left = Math.round(r.left);
        int top = Math.round(r.top);
        int bottom = Math.round(r.bottom);
        int right = Math.round(r.right);

        if (bLimitShowRect) {
            if (left < 0) {
                left = 0;
            }
            if (top < 0) {
                top = 0;
            }
            if (bottom > mShowRect.bottom) {
                bottom = (int) mShowRect.bottom;
            }
            if (right > mShowRect.right) {
                right = (int) mShowRect.right;
            }
        }

        return new Rect(left, top, right, bottom);
    }

    public float[] getPoints() {
        return points;
    }

    public boolean isShowTopHint() {
        return bShowTopHint;
    }

    public void setShowTopHint(boolean bShowTopHint) {
        this.bShowTopHint = bShowTopHint;
    }

    public void rotation(float degree) {
        // No wrap here; draw applies modulo 360.
        mDegree += degree;
        mAttachView.invalidate();
    }

    /**
     * Fits the bitmap into 80% of the limiting side of bounds, centred. Bounds 100x200 and a 50x50
     * bitmap give padding 80, remain_x 10 and remain_y 60, so dest is (10,60,90,140).
     */
    private void drawWaterMark(Canvas canvas, Bitmap bitmap, Rect bounds) {
        if (bitmap != null && bounds != null) {
            float b_ratio = bounds.height() * 1.f / bounds.width();
            float ratio = bitmap.getHeight() * 1.f / bitmap.getWidth();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dest;
            if (b_ratio > ratio) {
                float padding = bounds.width() * 0.8f;
                float remain_x = (bounds.width() - padding) / 2f;
                float remain_y = (bounds.height() - padding * ratio) / 2f;
                dest = new RectF(bounds.left + remain_x, bounds.top + remain_y,
                        bounds.right - remain_x, bounds.bottom - remain_y);

            } else {
                float padding = bounds.height() * 0.8f;
                float remain_y = (bounds.height() - padding) / 2f;
                float remain_x = (bounds.width() - padding / ratio) / 2f;
                dest = new RectF(bounds.left + remain_x, bounds.top + remain_y,
                        bounds.right - remain_x, bounds.bottom - remain_y);

            }
            canvas.drawBitmap(bitmap, src, dest, null);
        }
    }

    public Bitmap getWaterMark() {
        return mWaterMark;
    }

    public void setWaterMark(Bitmap waterMark) {
        mWaterMark = waterMark;
    }
}
