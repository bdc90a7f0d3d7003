/*
 * A LinearLayout whose measured height equals the system status bar height, which lets a layout
 * reserve exactly that much space at the top. The height is read once at construction from the
 * platform's status_bar_height dimension resource. It becomes 0 when the view fits system windows.
 * Width follows the usual default-size rules.
 */
package com.dratalor.accountui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 状态栏高度view
 */
public class StatusBarHeightView extends LinearLayout {


    /**
     * Stays 0 when the platform resource is missing or fitsSystemWindows is set.
     */
    private int statusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // getIdentifier returns 0 when no such resource exists, which is why the next check uses >
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        boolean fitsSystemWindows = getFitsSystemWindows();
        // fitsSystemWindows is already set from the XML attributes by the super constructor, so
        // setting it in the layout drops the reserved height to 0.
        if (fitsSystemWindows) {
            statusBarHeight = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored, so the parent's constraints never change the height.
        // Children are not measured here.
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
    }
}
