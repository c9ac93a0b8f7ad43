/*
 * Measures itself as a square whose side is the width it is offered, and lays out its children
 * inside that square.
 */
package com.valnofen.lytmobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout measured as a square based on its measured width
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for exact or at-most specs and 0 when the spec is
        // unspecified, so an unconstrained width gives a 0x0 square.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int squareMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(),View.MeasureSpec.EXACTLY);
        int w=getMeasuredWidth();
        int h= getMeasuredHeight();
        // Passing the width as an exact spec for both dimensions measures the layout as width by
        // width; for example, width 400 with height at most 900 gives 400x400.
        super.onMeasure(squareMeasureSpec, squareMeasureSpec);
    }

}
