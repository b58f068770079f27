package com.meltenex.yljy.base.view.app;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A bubble menu shown over a view group, pointing at a given rect (the view that opened it).
 * A touch outside the bubble closes it.
 */
public class AbPopoverView extends RelativeLayout {

    public static final int PopoverArrowDirectionUp = 1;
    public static final int PopoverArrowDirectionDown = 2;
    public static final int PopoverArrowDirectionLeft = 4;
    public static final int PopoverArrowDirectionRight = 8;

    private final LinearLayout popoverView;
    private final ImageView arrowView;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    private Drawable arrowLeftDrawable;
    private Drawable arrowRightDrawable;
    private Point contentSize = new Point(200, 150);
    private View contentView;

    public AbPopoverView(Context context) {
        super(context);
        popoverView = new LinearLayout(context);
        arrowView = new ImageView(context);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dissmissPopover(true);
                }
                return true;
            }
        });
    }

    /** The view's frame in window coordinates. */
    public static Rect getFrameForView(View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (popoverView != null) {
            popoverView.setBackgroundDrawable(background);
        }
    }

    public void setArrowUpDrawable(Drawable d) {
        arrowUpDrawable = d;
    }

    public void setArrowDownDrawable(Drawable d) {
        arrowDownDrawable = d;
    }

    public void setArrowLeftDrawable(Drawable d) {
        arrowLeftDrawable = d;
    }

    public void setArrowRightDrawable(Drawable d) {
        arrowRightDrawable = d;
    }

    public void setContentSizeForViewInPopover(Point size) {
        contentSize = size;
    }

    public void setPopoverContentView(View view) {
        contentView = view;
        popoverView.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        popoverView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the bubble over group, below the rect when it fits there (arrow up), else above it
     * (arrow down), its left edge kept on screen.
     */
    public void showPopoverFromRectInViewGroup(ViewGroup group, Rect rect, int arrowDirections, boolean animated) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        int[] gl = new int[2];
        group.getLocationInWindow(gl);
        int left = rect.centerX() - gl[0] - contentSize.x / 2;
        left = Math.max(0, Math.min(left, group.getWidth() - contentSize.x));
        boolean below = rect.bottom - gl[1] + contentSize.y <= group.getHeight() || group.getHeight() == 0;
        Drawable arrow = below ? arrowUpDrawable : arrowDownDrawable;
        int arrowH = arrow == null ? 0 : arrow.getIntrinsicHeight();
        int arrowW = arrow == null ? 0 : arrow.getIntrinsicWidth();
        int top = below ? rect.bottom - gl[1] + arrowH : rect.top - gl[1] - contentSize.y - arrowH;

        LayoutParams clp = new LayoutParams(contentSize.x, contentSize.y);
        clp.leftMargin = left;
        clp.topMargin = Math.max(0, top);
        addView(popoverView, clp);
        if (arrow != null) {
            arrowView.setImageDrawable(arrow);
            LayoutParams alp = new LayoutParams(arrowW, arrowH);
            alp.leftMargin = Math.max(0, rect.centerX() - gl[0] - arrowW / 2);
            alp.topMargin = Math.max(0, below ? top - arrowH : top + contentSize.y);
            addView(arrowView, alp);
        }
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dissmissPopover(boolean animated) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public View getContentView() {
        return contentView;
    }
}
