/*
 * Supplies the expandable-list variant of the pull-to-refresh list fragment, building the view on
 * the host activity and ignoring the inflater and saved state.
 */
package com.norredex.yspulltorefreshlib;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshExpandableListFragment extends PullToRefreshBaseListFragment<PullToRefreshExpandableListView>{

	@Override
	protected PullToRefreshExpandableListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshExpandableListView(getActivity());
	}
}
