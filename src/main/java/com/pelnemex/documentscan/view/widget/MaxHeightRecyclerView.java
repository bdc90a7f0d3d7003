/*
 * A RecyclerView that caps its measured height at a pixel limit, taken from XML or set in code,
 * while keeping the width it measured. Heights under the limit are left as they are.
 */
package com.pelnemex.documentscan.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.documentscan.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * 最大的高度
     */
    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, 0, 0);
        // Reads the first attribute of the MaxHeightRecyclerView styleable as a pixel size. It
        // defaults to 0, which means no cap.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > 0) {
            // Measures normally first, then clamps only the height. For example, 800px of content
            // with maxHeight 500 gives 500, and 300px of content stays 300.
            setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), maxHeight));
        }
    }


    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Asks for a new layout pass so that the new limit is applied by the next onMeasure.
        requestLayout();
    }
}
