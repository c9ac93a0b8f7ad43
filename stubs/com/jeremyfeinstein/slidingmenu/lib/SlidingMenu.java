/*
 * Stand-in for SlidingMenu: a row holding the menu frame (behind), its shadow and the content
 * (above). The menu frame is shown beside the content or hidden; a horizontal swipe over the
 * content opens or closes it as the touch mode allows.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {
    private static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;

    public final FrameLayout behind;
    public final FrameLayout above;
    private final View shadow;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        shadow = new View(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        show(false);
    }

    private void show(boolean menu) {
        behind.setVisibility(menu ? VISIBLE : GONE);
        shadow.setVisibility(menu ? VISIBLE : GONE);
    }

    /** Hides the menu frame. */
    public void showContent(boolean animate) {
        // animate is ignored and the frame hides at once, unlike the library, which slides the
        // menu shut.
        show(false);
    }

    public void toggle() {
        // Also switches at once, where the library animates the slide.
        show(behind.getVisibility() != VISIBLE);
    }

    /** The menu frame takes the screen width less this offset. */
    public void setBehindOffsetRes(int resId) {
        int offset = getResources().getDimensionPixelSize(resId);
        behind.getLayoutParams().width = Math.max(0, getResources().getDisplayMetrics().widthPixels - offset);
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    /** How far the menu is dimmed while it slides in; the menu here opens at once, undimmed. */
    public void setFadeDegree(float degree) {
        // Nothing to dim: the menu opens at once.
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove == TOUCHMODE_NONE) return false;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX < 3 * slop;
            boolean open = behind.getVisibility() == VISIBLE;
            if (!open && fromEdge && dx > 4 * slop || open && dx < -4 * slop) {
                show(!open);
                return true;
            }
        }
        return false;
    }
}
