/*
 * Draws a camera scanning overlay and judges, frame by frame, whether a detected four-corner
 * quadrilateral fits a guide frame. onDraw records the view size and then fires the callback. The
 * frame rectangle comes from getPositionWithArea; upateClipRegion stores it in mClipRect and
 * mClipPath, which setShowClipRegion, changeClip and drawCorners then draw. isMatch counts the
 * detected corners that lie near the frame corners and stores that count in num, which isMatchTips
 * reads, so isMatch should run first on the same frame. isMatchTips sets the prompt text and
 * state, changeUpdateUI reports success with a vibration, and boolRestartAnimation moves a scan
 * line on a supplied ImageView.
 */
package com.pelrofen.libcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.Arrays;

import common.DimensionUtil;
import common.DrawCallback;

import org.jetbrains.annotations.Nullable;

public class RenderView extends View {

    public RenderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RenderView(Context context) {
        super(context);
        init();
    }

    public RenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Paint paint;

    /**
     * View width in pixels, refreshed by onDraw and by every getPositionWithArea call.
     */
    public int screenW;

    public int screenH;

    public DrawCallback mCallback;  // 控制相机画面渲染的回调

    public  Path mClipPath = new Path();

    public  RectF mClipRect = new RectF();

    /**
     * Overwritten to 1 by upateClipRegion, so the 30 set here lasts only until the first clip
     * update.
     */
    public  float mRadius  = 30f;

    public  float cornerStrokeWidth = 4f;

    public  boolean showClipRegion = true;

    public  float cornerSize = 80f;

    /**
     * Corner colour used when drawCorners gets a true boolColor; mColorNormal is used otherwise.
     */
    public  int   mColorMatch = 0xFF2A7DF3;
    public  int   mColorNormal = 0xFF01D2FF;

    /**
     * Alpha 0x22 over black gives a light tint for the area outside the frame.
     */
    public  int   mColorClip  =  0x22000000;

    public Rect rectScreen;

    public  boolean boolConfirm= false;
    public  boolean isVertical= false;

    public void setIsVertical(boolean isVertical){
        this.isVertical = isVertical;
    }

    public float borderHeightFromTop = 120f;

    public float padding_leftrightVar = 12f;

    public float borderHeightFromBottom = 150f;

    /**
     * Consecutive frames in which isMatch found more than two corners; any weaker frame resets it
     * to 0.
     */
    public  int continue_match_time = 0;

    /**
     * Matched-corner count from the latest isMatch call, which isMatchTips also reads.
     */
    public  int num = 0;

    public  int continue_match_time_tips = 0;

    /**
     * Consecutive too-near and too-far frame counts; each branch of isMatchTips clears the other
     * count.
     */
    public  int biggerNumSum = 0;

    public  int smallerNumSum = 0;

    public void setRender(DrawCallback callback) {
        this.mCallback = callback;
    }

    public void init() {
        paint = new Paint();
        paint.setColor(0xAA000000);
    }


    /**
     * Draws a dark rounded panel inset 3 px inside the frame, then writes white 30 dp text that
     * starts 25 dp from the frame's left edge, with its baseline 30 dp below the frame's vertical
     * centre.
     */
    public void changeClip(Canvas canvas, String text, Context context)
    {
        Paint paint = new Paint();
        paint.setColor(0xAA000000);

        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF rectF = new RectF();
        rectF.left =   mClipRect.left  + 3f;
        rectF.top = mClipRect.top + 3f ;
        rectF.right =   mClipRect.right  - 3f;
        rectF.bottom = mClipRect.bottom - 3f ;

        canvas.drawRoundRect(rectF,30,30,paint);




        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(DimensionUtil.dpToPx(context,30));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int y =  (int)(mClipRect.top + (mClipRect.bottom - mClipRect.top)/2f);
        int  x = (int)(mClipRect.left + DimensionUtil.dpToPx(context,25f)) ;
        canvas.drawText(text, x, y + DimensionUtil.dpToPx(context,30f), paint);
    }

    /**
     * Rebuilds the frame first, so the tint always follows the current view size and orientation.
     */
    public void setShowClipRegion(Canvas canvas, Context context) {
        upateClipRegion(context);
        canvas.save();
        // DIFFERENCE limits drawing to the area outside the frame; restore removes that limit so
        // later drawing on this canvas is not confined to it.
        canvas.clipPath(mClipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(mColorClip);
        canvas.drawRoundRect(mClipRect, mRadius, mRadius, paint);
        canvas.restore();
    }


    private void upateClipRegion(Context context) {

        float density = this.getResources().getDisplayMetrics().density;
        mRadius = 1 ;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The stroke scales with screen density: at density 3 it is 9 px.
        cornerStrokeWidth = density*3f;

        // Passing screenW as both the size and the scale gives a scale factor of 1, so the
        // rectangle is in view pixels.
        rectScreen = getPositionWithArea(context,screenW, screenH, screenW, screenH);

        float left = rectScreen.left;

        float right = rectScreen.right;
        float top = rectScreen.top;
        float bottom = rectScreen.bottom;

        mClipPath.reset();
        mClipRect.set(left, top, right, bottom);
        mClipPath.addRoundRect(mClipRect, mRadius, mRadius, Path.Direction.CCW);
    }

    /**
     * Returns 192 dp plus the frame height, and adds screenH minus targetTop when targetTop is
     * non-zero and above the bottom edge. Example: height 1249, 192 dp = 576 px, screenH 1920,
     * targetTop 1500 gives 1825, then 420 + 1825 = 2245.
     */
    public  int getLayoutMarginTop(Context context, float targetTop) {
        Rect positionWithAreaRect = getPositionWithAreaRect(context);
        int height = positionWithAreaRect.bottom - positionWithAreaRect.top  ;
        int margin =  DimensionUtil.dpToPx(context, 192) + height;
        if (targetTop != 0f && targetTop < screenH){
            margin = (int) (screenH - targetTop + margin);
        }
        return margin;
    }
    public void changeUpdateUI(Context context) {


        // The vibrator is kept in a field so destroyVibrator can cancel it later.
        vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);

        long  [] pattern = {100,400};   // 延迟 100ms，震动 400ms

        vibrator.vibrate(pattern,-1);   // -1 表示不重复

        commentTipsString = "检测成功";
        // State 0 marks success; isMatchTips uses codes 1 to 4.
        state = 0;

    }

    public void destroyVibrator() {

        if (vibrator != null) {
            vibrator.cancel();
        }

    }

    public Vibrator vibrator;

    /**
     * array holds four corner points as x,y pairs at indexes 0-1, 2-3, 4-5 and 6-7. Each point is
     * compared with one corner of the from/to rectangle, with a strict tolerance of 120 on each
     * axis. Returns true as soon as more than two points match; one such frame is enough.
     */
    public boolean isMatch(int fromx, int fromy, int tox, int toy, int[] array, int i) {
        num = 0;
        // This exact-edge case returns before the frame count is touched, although num has already
        // been reset.
        if(fromy == array[1] && toy == array[3]){
            return false;
        }
        // Point 3 is checked against the top-left corner, point 0 against the top-right, point 1
        // against the bottom-right and point 2 against the bottom-left.
        if(Math.abs(fromx - array[6]) < 120 && Math.abs(fromy - array[7]) < 120){
            num++;
        }
        if(Math.abs(tox - array[0]) < 120 && Math.abs(fromy-array[1]) < 120){
            num++;
        }
        if(Math.abs(tox - array[2]) < 120 && Math.abs(toy-array[3]) < 120){
            num++;
        }
        if(Math.abs(fromx - array[4]) < 120 && Math.abs(toy - array[5]) < 120){
            num++;
        }

        Log.d("in:","DetectCard >>>>>>>>>>>>> num "  + num + ","  + "continue_match_time:" + continue_match_time);
        if(num > 2){
            continue_match_time++;
            if(continue_match_time>=1){
                return true;
            }
        }else{
            continue_match_time = 0;
        }

        return false;
    }

    /**
     * Prompt code set by isMatchTips and changeUpdateUI: 0 success, 1 hold steady, 2 exact-edge
     * frame, 3 too far, 4 too near.
     */
    public  int state = 0;


    /**
     * 提示摆正位置
     */
    public boolean isMatchTips(int fromx, int fromy, int tox, int toy, int[] array, long startTimeVertical) {

        //num  当前帧中满足条件的点个数

        float s1 = Math.abs(array[0] - array[2]);
        float s2= Math.abs( array[1] - array[3]);


		 double tan =  s2/s1;
		 double arc = Math.atan(tan);

         // Length of the edge from corner 0 to corner 1.
         double s =  Math.sqrt(s1*s1+s2*s2);  // 边1

        // s1 and s2 are reused for the edge from corner 1 to corner 2.
        s1 = Math.abs(array[2] - array[4]);   // 边2
         s2 = Math.abs(array[3] - array[5]);


         tan =  s2/s1;
		 arc = Math.atan(tan);
		 double s21 =  Math.sqrt(s1*s1+s2*s2);

		 // The product of two adjacent edge lengths approximates the quadrilateral's area.
		 double area = s*s21;

        Log.e("Fox", " area "+ area + ",s1:" + s + ",s2:" + s21 );

        int w1 = tox - fromx;

        int h1 = toy - fromy;
        Log.e("Fox", " left:"+fromx+",t:"+fromy+",r:"+tox+",b:"+toy  + ",array:" + Arrays.toString(array) );

        Log.e("Fox", " area "+ area + ",s1:" + s + ",s2:" + s21 );
        // w1 times h1 is computed in int and only then widened to double.
        double areaRect = w1*h1;
        Log.e("Fox", " areaRect "+ areaRect + ",s1:" + w1 + ",s2:" + h1 );



        commentTipsString = "";

         // The accepted band is 0.8 to 1.2 times the rectangle area. Example: for a 100 by 50
         // rectangle (5000), 3500 is below 4000 and gives state 3, while 6500 is above 6000 and
         // gives state 4.
         if(area <  0.8*areaRect ){
             continue_match_time_tips = 0;
             biggerNumSum = 0;
            smallerNumSum++;
             Log.e("Fox", " < areaRect * 0.8:" + smallerNumSum );
			// The count has just been incremented, so a single frame outside the band sets the
			// too-far prompt.
			if(smallerNumSum >= 1){
				commentTipsString = "太远了，请将身份证靠近些拍摄";
                state = 3;

	}else{
		commentTipsString = "";
		return false;
	}

}else if(area > areaRect*1.2){
    continue_match_time_tips = 0;
            smallerNumSum=0;
            biggerNumSum++;
             Log.e("Fox", " > areaRect * 1.2:" + biggerNumSum);
			if(biggerNumSum >= 1){
				commentTipsString = "太近了，请将身份证离远些拍摄";
                state = 4;

	}else{
		commentTipsString = "";
		return false;
	}
}else{
     Log.e("Fox", "0.8< > * 1.2: b:" + biggerNumSum  + ",s:" + smallerNumSum);
    // Same exact-edge test as in isMatch; here it clears all counters and sets state 2.
    if((fromy == array[1] && toy == array[3] )){

        continue_match_time_tips = 0;
        smallerNumSum = 0;
        biggerNumSum = 0;
        commentTipsString = "";
        state = 2;
        return false;
    }
    smallerNumSum = 0;
    biggerNumSum = 0;
    continue_match_time_tips++;
    Log.e("Fox", "continue_match_time_tips"+ continue_match_time_tips + ",num:" + num);
    // num comes from the latest isMatch call. Returns true only if at least 500 ms have passed
    // since startTimeVertical. Example: a start at 1000 and a current time of 1400 give 400, so
    // the steadiness prompt replaces the hold prompt and false is returned.
    if(continue_match_time_tips>=1 && num>2){
        commentTipsString = "请保持，正在识别";
        state = 1;
        if (System.currentTimeMillis() - startTimeVertical >= 500){
            return true;
        }else{
            commentTipsString = "请不要抖动";
            state = 1;
        }
    }

		}
		 return false;
	}


 public String    commentTipsString = "";

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is taken here because getWidth and getHeight are only meaningful once the view
        // has been laid out.
        screenW = this.getWidth();
        screenH = this.getHeight();
        if (mCallback != null) {
            mCallback.onDrawComplete();
        }
    }





    /*******************
     *
     * 绘制四角
     *******************/
    public void drawCorners(Canvas canvas,int[] array, Boolean boolColor, float scale) {

        // Maps array coordinates to view pixels; for example, screenW 1080 and scale 540 give 2,
        // so point (100, 50) is drawn at (200, 100). boolColor is unboxed, so it must not be null.
        float scaleView = screenW / scale;
        //绘制四角
        Paint paintCorner = new Paint();

        float cornerDistance = cornerSize;

        if(boolColor){
            paintCorner.setColor(mColorMatch);
        }else{
            paintCorner.setColor(mColorNormal);
        }
        paintCorner.setStrokeWidth(cornerStrokeWidth);


// Each arm is shifted half a stroke outward and extended by a full stroke, so the two arms of a
// corner meet cleanly outside the frame edge.
if(!boolConfirm) {
    //LEFT-TOP
    canvas.drawLine(mClipRect.left - cornerStrokeWidth, mClipRect.top - cornerStrokeWidth / 2,
            mClipRect.left + cornerDistance, mClipRect.top - cornerStrokeWidth / 2, paintCorner);

    canvas.drawLine(mClipRect.left - cornerStrokeWidth / 2, mClipRect.top - cornerStrokeWidth,
            mClipRect.left - cornerStrokeWidth / 2, mClipRect.top + cornerDistance + cornerStrokeWidth / 2, paintCorner);


    //RIGHT-TOP
    canvas.drawLine(mClipRect.right - cornerDistance, mClipRect.top - cornerStrokeWidth / 2,
            mClipRect.right + cornerStrokeWidth, mClipRect.top - cornerStrokeWidth / 2, paintCorner);

    canvas.drawLine(mClipRect.right + cornerStrokeWidth / 2, mClipRect.top - cornerStrokeWidth,
            mClipRect.right + cornerStrokeWidth / 2, mClipRect.top + cornerDistance, paintCorner);


    //RIGHT-BOTTOM
    canvas.drawLine(mClipRect.right - cornerDistance, mClipRect.bottom + cornerStrokeWidth / 2,
            mClipRect.right + cornerStrokeWidth, mClipRect.bottom + cornerStrokeWidth / 2, paintCorner);

    canvas.drawLine(mClipRect.right + cornerStrokeWidth / 2, mClipRect.bottom - cornerDistance,
            mClipRect.right + cornerStrokeWidth / 2, mClipRect.bottom + cornerStrokeWidth, paintCorner);


    //LEFT_BOTTOM
    canvas.drawLine(mClipRect.left - cornerStrokeWidth, mClipRect.bottom + cornerStrokeWidth / 2,
            mClipRect.left + cornerDistance, mClipRect.bottom + cornerStrokeWidth / 2, paintCorner);

    canvas.drawLine(mClipRect.left - cornerStrokeWidth / 2, mClipRect.bottom - cornerDistance,
            mClipRect.left - cornerStrokeWidth / 2, mClipRect.bottom + cornerStrokeWidth, paintCorner);

    // Traces the detected quadrilateral through points 0, 1, 2, 3 and back to 0 with a 3 px line.
    if(array != null) {
        paintCorner.setStrokeWidth(3f);
        canvas.drawLine(array[0] * scaleView, array[1] * scaleView,
                array[2] * scaleView, array[3] * scaleView, paintCorner);
        canvas.drawLine(array[2] * scaleView, array[3] * scaleView,
                array[4] * scaleView, array[5] * scaleView, paintCorner);
        canvas.drawLine(array[4] * scaleView, array[5] * scaleView,
                array[6] * scaleView, array[7] * scaleView, paintCorner);
        canvas.drawLine(array[6] * scaleView, array[7] * scaleView,
                array[0] * scaleView, array[1] * scaleView, paintCorner);
    }
}


    }




    public Rect getPositionWithAreaRect(Context context) {
        return getPositionWithArea(context, screenW,screenH,screenW,screenH);
    }
    /**
     * Width and height are swapped in the call, so the rectangle is computed for the rotated
     * orientation.
     */
    public Rect getAutoFocusPoint(Context context, float screenW, float screenH) {

        return getPositionWithArea(context, (int)screenH, (int)screenW, (int)screenH, (int)screenW);
    }

    /**
     * In portrait, the frame is inset by the side padding and placed 120 dp from the top, with
     * height equal to width times cardScale. Otherwise, it is inset by one seventh of w on each
     * side and centred vertically, with height equal to width divided by cardScale. Example: 1080
     * by 1920 gives left 154, right 925, top 335 and bottom 1584 after the int casts truncate.
     */
    public Rect getPositionWithArea(Context context, int w, int h, float scaleWidth, float scaleHeight) {
        screenW = this.getWidth();
        screenH = this.getHeight();

        // The scale factors use the freshly read view size, while the arguments were evaluated
        // before these fields were refreshed.
        float scaleView_w = screenW / scaleWidth;
        float scaleView_h = screenH / scaleHeight;

        float left ;
        float right;
        float top ;
        float bottom;
        Rect rect = new Rect();
        if(isVertical){

            int dpToastTopBottom   = DimensionUtil.dpToPx(context, borderHeightFromTop);

            int dpToastLeftRight   = DimensionUtil.dpToPx(context, padding_leftrightVar);

            left = dpToastLeftRight/scaleView_w;
            right = w - dpToastLeftRight/scaleView_w;
            top  =  dpToastTopBottom/scaleView_h;

            bottom =  ((right - left)*cardScale + top);
        }else{
            left  = w*0.14285714285f;
            right = w - left;
            top  =  (h - ((right - left)/cardScale))/2.0f;
            bottom = h - top;


        }

        rect.top = (int) top;
        rect.left = (int) left;
        rect.bottom = (int) bottom;
        rect.right = (int) right;
        return  rect;
    }
    /**
     * Frame aspect factor: it multiplies the width in portrait and divides it otherwise.
     */
    private float cardScale = 0.618f;

    public void setCardScale(float scale){
        this.cardScale = scale;
    }

    public  TranslateAnimation mTranslateAnimation = null;
    public void boolRestartAnimation(boolean isStart,ImageView imageView) {
        if (isStart) {
            // Moves the image from the top of its parent to the bottom in 2000 ms at a linear
            // rate, restarting from the top indefinitely.
            mTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, 1f);
            mTranslateAnimation.setDuration(2000);
            mTranslateAnimation.setInterpolator(new LinearInterpolator());
            mTranslateAnimation.setRepeatCount(Animation.INFINITE);
            mTranslateAnimation.setRepeatMode(Animation.RESTART);
            imageView.setAnimation(mTranslateAnimation);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Only an animation created here is cancelled and cleared, but the image is hidden in
            // both cases.
            if (mTranslateAnimation != null) {
                mTranslateAnimation.cancel();
                mTranslateAnimation = null;
                imageView.clearAnimation();
            }
            imageView.setVisibility(View.GONE);
        }
    }
}
