/*
 * Shows the image drawable clipped to rounded corners. On each size change, the drawable's bitmap
 * is scaled against the view width and drawn through a rounded-rectangle mask into an offscreen
 * bitmap. onDraw paints only that offscreen bitmap. The drawable must be a BitmapDrawable, and a
 * size change must come before the first draw, since that is when the field onDraw uses is set.
 */
package com.pelnemex.documentscan.view.cropimg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnemex.documentscan.R;

public class CustomView extends AppCompatImageView {

    private Paint mPaint;

    private int customView_radius;

    private static final String TAG = null;

    private Bitmap bitmap;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius comes from attribute index 0 of the CustomView styleable and defaults to 2 when
        // unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        customView_radius = typedArray.getInt(0, 2);
        typedArray.recycle();
        // Blue only gives the mask opaque pixels; SRC_IN later replaces it with the image's own
        // colours.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLUE);
    }

    private void drawBitmap(Bitmap bitmap2) {
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);  //关闭硬件加速

        bitmap = Bitmap.createBitmap(bitmap2.getWidth(),
                bitmap2.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas2 = new Canvas();
        canvas2.setBitmap(bitmap);

        // The mask covers only the area both the view and the bitmap span, with the radius
        // attribute converted from dp to pixels.
        canvas2.drawRoundRect(new RectF(0,0, Math.min(getWidth(), bitmap.getWidth()),
                        Math.min(getHeight(), bitmap.getHeight())),
                com.blankj.utilcode.util.SizeUtils.dp2px(customView_radius),
                com.blankj.utilcode.util.SizeUtils.dp2px(customView_radius), mPaint);
        // SRC_IN keeps the image's pixels only where the rounded mask is opaque, so corners
        // outside it stay transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas2.drawBitmap(bitmap2, 0,0, mPaint);
        // the rounded mask must be drawn without a transfer mode on the next call
        mPaint.setXfermode(null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap bitmap2 = ((BitmapDrawable)getDrawable()).getBitmap();
        float scaleBitmap = 1.0f;

        // The larger factor is picked, which fits the bitmap's shorter side to the view width; for
        // a 300-wide view and a 600x900 bitmap, 0.5 beats 0.33, giving 300x450.
        if (1.0f * getWidth() / bitmap2.getWidth() > 1.0f * getWidth() / bitmap2.getHeight()) {
            scaleBitmap = 1.0f * getWidth() / bitmap2.getWidth() ;
        } else {
            scaleBitmap = 1.0f * getWidth() / bitmap2.getHeight();
        }
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int)(bitmap2.getWidth() * scaleBitmap),
                (int)(bitmap2.getHeight() * scaleBitmap), true);
        drawBitmap(bitmap2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn at the origin with no scaling; the bitmap is null until onSizeChanged has run.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
