/*
 * Stand-in for BadgeView's com.allenliu.badgeview.BadgeView: a small count badge (text on a circle or rounded
 * rectangle) drawn over a corner of another view. bind(target) puts the badge into the overlay of the target's
 * parent, placed by the badge gravity inside the target's bounds and moved in from the edges by the space; it
 * follows the target when that is laid out again. unbind() takes it away. Sizes are in dp, the text size in sp.
 * The badge text is also its content description.
 */
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class BadgeView extends View {

    private static final int SHAPE_CIRCLE = 1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int shape = SHAPE_CIRCLE;
    private int widthDp = 20;
    private int heightDp = 20;
    private int spaceX;
    private int spaceY;
    private int gravity = Gravity.RIGHT | Gravity.TOP;
    private String badgeCount = "";
    private View target;
    private ViewGroup targetParent;

    private final OnLayoutChangeListener followTarget = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeOnTarget();
        }
    };

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 10));
    }

    private float px(int unit, int value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public BadgeView setShape(int shape) {
        this.shape = shape;
        invalidate();
        return this;
    }

    public BadgeView setWidthAndHeight(int width, int height) {
        this.widthDp = width;
        this.heightDp = height;
        placeOnTarget();
        return this;
    }

    public BadgeView setSpace(int x, int y) {
        this.spaceX = x;
        this.spaceY = y;
        placeOnTarget();
        return this;
    }

    public BadgeView setTextSize(int size) {
        textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, size));
        invalidate();
        return this;
    }

    public BadgeView setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setBadgeBackground(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setBadgeCount(String count) {
        this.badgeCount = count == null ? "" : count;
        setContentDescription(badgeCount);
        invalidate();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        placeOnTarget();
        return this;
    }

    /** Shows the badge on target (moving it there if it was shown on another view). */
    public BadgeView bind(View target) {
        if (this.target != target) {
            unbind();
            if (target.getParent() instanceof ViewGroup) {
                this.target = target;
                targetParent = (ViewGroup) target.getParent();
                targetParent.getOverlay().add(this);
                target.addOnLayoutChangeListener(followTarget);
            }
        }
        placeOnTarget();
        invalidate();
        return this;
    }

    /** Takes the badge away; false when it was not shown. */
    public boolean unbind() {
        if (target == null) {
            return false;
        }
        target.removeOnLayoutChangeListener(followTarget);
        targetParent.getOverlay().remove(this);
        target = null;
        targetParent = null;
        return true;
    }

    private void placeOnTarget() {
        if (target == null) {
            return;
        }
        int width = (int) px(TypedValue.COMPLEX_UNIT_DIP, widthDp);
        int height = (int) px(TypedValue.COMPLEX_UNIT_DIP, heightDp);
        Rect container = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        Rect out = new Rect();
        Gravity.apply(gravity, width, height, container, (int) px(TypedValue.COMPLEX_UNIT_DIP, spaceX),
                (int) px(TypedValue.COMPLEX_UNIT_DIP, spaceY), out);
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(out.left, out.top, out.right, out.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (shape == SHAPE_CIRCLE) {
            canvas.drawOval(rect, backgroundPaint);
        } else {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        }
        textPaint.getTextBounds(badgeCount, 0, badgeCount.length(), textBounds);
        canvas.drawText(badgeCount, getWidth() / 2f, (getHeight() + textBounds.height()) / 2f, textPaint);
    }
}
