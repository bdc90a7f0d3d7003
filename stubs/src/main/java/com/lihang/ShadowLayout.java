/*
 * Stand-in for ShadowLayout (com.lihang), which is not served: a plain FrameLayout that holds the
 * card's views; its shadow is the view's elevation.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowHidden(boolean hidden) {
        setElevation(hidden ? 0f : 6f * getResources().getDisplayMetrics().density);
    }
}
