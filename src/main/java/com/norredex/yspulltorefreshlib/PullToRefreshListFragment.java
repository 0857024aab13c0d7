/*
 * Supplies the plain list variant of the pull-to-refresh list fragment, building a new view on the
 * host activity each time.
 */
package com.norredex.yspulltorefreshlib;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView>{

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

}
