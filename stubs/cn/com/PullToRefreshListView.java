// Stand-in for the pull-to-refresh library's PullToRefreshListView: a ListView that refreshes when
// pulled down from its top (see PullToRefreshBase).
package cn.com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list takes the XML's list attributes (divider, selector, ...); the view-level ones
		// (id, visibility, padding, background) stay with this wrapper, so findViewById with the
		// layout's id finds the wrapper and showing the wrapper shows the list.
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		list.setVisibility(View.VISIBLE);
		list.setPadding(0, 0, 0, 0);
		list.setBackground(null);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0)
			return true;
		if (list.getFirstVisiblePosition() != 0)
			return false;
		View first = list.getChildAt(0);
		return first == null || first.getTop() >= list.getListPaddingTop();
	}
}
