// Stand-in for Android-PullToRefresh's PullToRefreshBase: a container around one scrolling view
// that turns a drag past its top into onPullDownToRefresh and a drag past its bottom into
// onPullUpToRefresh, and shows the labels of the loading layouts in a header row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** The app pulls from both ends only, which this container always does. */
    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int START = 0, END = 1;
    private static final int PULL = 0, REFRESHING = 1, RELEASE = 2;

    /** labels[START or END][PULL, REFRESHING or RELEASE] */
    private final CharSequence[][] labels = new CharSequence[2][3];
    private final float threshold = 50 * getResources().getDisplayMetrics().density;
    private final T refreshableView;
    protected final TextView headerView;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private int labelEnd = START;
    private float downY;
    private boolean readyForStart, readyForEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, (int) (threshold / 5), 0, (int) (threshold / 5));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the view shows its very beginning, so a drag down pulls rather than scrolls. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its very end, so a drag up pulls rather than scrolls. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                setLabel(PULL, label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                setLabel(REFRESHING, label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                setLabel(RELEASE, label);
            }

            private void setLabel(int state, CharSequence label) {
                if (includeStart) {
                    labels[START][state] = label;
                }
                if (includeEnd) {
                    labels[END][state] = label;
                }
                showLabel(refreshing ? REFRESHING : PULL);
            }
        };
    }

    /**
     * Watches every gesture at the container, before the list sees it, so pulls work on an empty
     * list too. A drag longer than the threshold (50dp) that began with the view at its start
     * (down) or at its end (up) refreshes on release.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                readyForStart = !refreshing && isReadyForPullStart();
                readyForEnd = !refreshing && isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                if (readyForStart && dy > 0 || readyForEnd && dy < 0) {
                    labelEnd = dy > 0 ? START : END;
                    showLabel(Math.abs(dy) > threshold ? RELEASE : PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (readyForStart && dy > threshold) {
                    startRefreshing(START);
                } else if (readyForEnd && -dy > threshold) {
                    startRefreshing(END);
                }
                // fall through: the gesture is over
            case MotionEvent.ACTION_CANCEL:
                readyForStart = readyForEnd = false;
                if (!refreshing) {
                    showLabel(PULL);
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // The container keeps the gesture even when the list takes none of it.
        return true;
    }

    /** Shows the refreshing state and asks the listener to reload, as a pull down would. */
    public void autoRefreshing() {
        startRefreshing(START);
    }

    public void onRefreshComplete() {
        refreshing = false;
        labelEnd = START;
        showLabel(PULL);
    }

    private void startRefreshing(int end) {
        refreshing = true;
        labelEnd = end;
        showLabel(REFRESHING);
        if (onRefreshListener != null) {
            if (end == START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void showLabel(int state) {
        headerView.setText(labels[labelEnd][state]);
    }
}
