// Stand-in for the pull-to-refresh library's PullToRefreshBase: a vertical layout holding a header line
// and a scrolling view; pulling the view down past PULL_DISTANCE while it sits at its top and letting
// go calls the OnRefreshListener once, and the view stays "refreshing" until onRefreshComplete().
package cn.com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	// How far (px) the finger must travel downward before a release refreshes.
	static final int PULL_DISTANCE = 60;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private T refreshableView;
	private TextView header;
	private OnRefreshListener listener;
	private boolean pullEnabled = true;
	private boolean refreshing;
	private boolean mayPull; // the touch went down while the view was at its top
	private boolean dragging; // the touch has moved down past the slop: the gesture is ours
	private float startY;
	private int touchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 10, 0, 10);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	// True when the view shows its very top, so a downward pull means "refresh".
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
		if (!enabled)
			reset();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pullEnabled || refreshing)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mayPull) {
				float dy = ev.getY() - startY;
				if (dy > touchSlop)
					dragging = true;
				else if (dy < -touchSlop)
					mayPull = false; // an upward scroll belongs to the view
			}
			break;
		default:
			reset();
		}
		// Only a downward pull at the top is taken from the child; taps and scrolls stay with it.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullEnabled || refreshing)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the touch, e.g. an empty list.
			down(ev);
			return mayPull;
		case MotionEvent.ACTION_MOVE:
			if (!mayPull)
				return false;
			float dy = ev.getY() - startY;
			if (dy > touchSlop)
				dragging = true;
			if (dragging)
				showHeader(dy >= PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
			boolean pulled = dragging && ev.getY() - startY >= PULL_DISTANCE;
			reset();
			if (pulled && listener != null) {
				refreshing = true;
				showHeader("正在刷新...");
				listener.onRefresh();
			}
			return true;
		default:
			reset();
			return true;
		}
	}

	private void down(MotionEvent ev) {
		startY = ev.getY();
		dragging = false;
		mayPull = isReadyForPull();
	}

	private void showHeader(String text) {
		header.setText(text);
		header.setVisibility(View.VISIBLE);
	}

	private void reset() {
		mayPull = false;
		dragging = false;
		if (!refreshing)
			header.setVisibility(View.GONE);
	}
}
