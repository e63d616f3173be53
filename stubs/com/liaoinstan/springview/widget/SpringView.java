/*
 * Stand-in for SpringView's com.liaoinstan.springview.widget.SpringView: a pull-to-refresh / pull-to-load-more
 * container around one content view (the child given in the layout). When the content cannot scroll further up,
 * pulling down shows the header; released past the header's height it calls OnFreshListener.onRefresh and keeps the
 * header shown. Pulling up at the bottom does the same with the footer and onLoadmore. onFinishFreshAndLoad hides
 * the header or footer again. Type FOLLOW moves the header/footer with the content; OVERLAP leaves them in place
 * behind the content. There is no spring animation: the views follow the finger and jump back.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SpringView extends ViewGroup {

    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view and the changes of its text while it is pulled and while it works. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** Called when a pull passes (true) or falls back under (false) the distance that starts the work. */
        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private View contentView;

    private final int touchSlop;
    private float downY;
    private int state = IDLE;
    private boolean pastLimit;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        headerView.setVisibility(INVISIBLE);
        addView(headerView, 0);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(LayoutInflater.from(getContext()), this);
        footerView.setVisibility(INVISIBLE);
        addView(footerView, 0);
    }

    /** Ends a refresh or load-more: the header or footer goes away and the content returns to its place. */
    public void onFinishFreshAndLoad() {
        if (state == REFRESHING && header != null) {
            header.onFinishAnim();
        } else if (state == LOADING && footer != null) {
            footer.onFinishAnim();
        }
        state = IDLE;
        moveTo(0);
    }

    private View content() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = content.getMeasuredWidth();
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
        }
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (headerView != null) {
            headerView.measure(childWidth, childHeight);
        }
        if (footerView != null) {
            footerView.measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerView.layout(0, 0, width, headerView.getMeasuredHeight());
        }
        if (footerView != null) {
            footerView.layout(0, height - footerView.getMeasuredHeight(), width, height);
        }
        moveTo(currentOffset());
    }

    private int currentOffset() {
        View content = content();
        return content == null ? 0 : (int) content.getTranslationY();
    }

    /** Shifts the content by offset (down when positive) and shows the header or footer in the gap. */
    private void moveTo(int offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            int height = headerView.getHeight();
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(type == Type.FOLLOW ? offset - height : 0);
        }
        if (footerView != null) {
            int height = footerView.getHeight();
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(type == Type.FOLLOW ? height + offset : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            state = IDLE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(ev.getY() - downY);
        }
        return state == PULLING_DOWN || state == PULLING_UP;
    }

    /** A drag of dy starts a pull when it is longer than the touch slop and the content cannot scroll that way. */
    private void startPull(float dy) {
        View content = content();
        if (content == null) {
            return;
        }
        if (dy > touchSlop && headerView != null && !content.canScrollVertically(-1)) {
            state = PULLING_DOWN;
        } else if (dy < -touchSlop && footerView != null && !content.canScrollVertically(1)) {
            state = PULLING_UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) {
            return true;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            state = IDLE;
            return true;
        }
        float dy = ev.getY() - downY;
        if (state == IDLE && action == MotionEvent.ACTION_MOVE) {
            startPull(dy);
        }
        if (state == IDLE) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int offset = state == PULLING_DOWN ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2);
            moveTo(offset);
            boolean past = state == PULLING_DOWN ? offset >= headerView.getHeight() : -offset >= footerView.getHeight();
            if (past != pastLimit) {
                pastLimit = past;
                if (state == PULLING_DOWN) {
                    header.onLimitDes(headerView, past);
                } else {
                    footer.onLimitDes(footerView, past);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean start = pastLimit && action == MotionEvent.ACTION_UP;
            pastLimit = false;
            if (!start) {
                state = IDLE;
                moveTo(0);
            } else if (state == PULLING_DOWN) {
                state = REFRESHING;
                moveTo(headerView.getHeight());
                header.onStartAnim();
                if (listener != null) {
                    listener.onRefresh();
                }
            } else {
                state = LOADING;
                moveTo(-footerView.getHeight());
                footer.onStartAnim();
                if (listener != null) {
                    listener.onLoadmore();
                }
            }
        }
        return true;
    }
}
