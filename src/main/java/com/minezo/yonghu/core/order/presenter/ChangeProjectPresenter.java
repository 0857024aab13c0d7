/*
 * Fetches a project list for a given begin time, xpid and xrid and hands it to an
 * IChangeProjectView. getChangeProjectList builds the sorted request parameters, merges in the
 * view's public parameters, adds a caller value computed from the full map, and posts the map
 * through RequestUtils. The reply must pass NetUtils.checkStatus and then NetUtils.checkCode with
 * expected code 1. A match delivers a parsed ProjectInfo list, a mismatch delivers null, and a
 * transport failure goes to NetUtils.onError.
 */
package com.minezo.yonghu.core.order.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.order.view.IChangeProjectView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class ChangeProjectPresenter extends
		BasePresenterCompl<IChangeProjectView> implements
		IChangeProjectPresenter {

	public ChangeProjectPresenter(IChangeProjectView iView) {
		super(iView);
	}

	@Override
	public void getChangeProjectList(String begin_time, String xpid, String xrid) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "Project");
		map.put("method", "getHgProjectList");
		map.put("begin_time", begin_time);
		map.put("xpid", xpid);
		map.put("xrid", xrid);

		map.putAll(iView.onCreatePublicParams());
		// caller is computed from the map as it stands at this point, so every other parameter
		// must be put before this line.
		map.put("caller", iView.onCreateCaller(map));

		RequestUtils.getInstance().sendHttpPost(map,
				new MyHttpRequestCallBack<MyHttpInfo>() {

					@Override
					public void onSuccess(final MyHttpInfo responseInfo) {
						LogUtils.e(" 换购 project list ");
						if (NetUtils.checkStatus(responseInfo, iView)) {
							NetUtils.checkCode(responseInfo.getData(), 1,
									new NetUtils.OnCheckCodeListener() {

										@Override
										public void onSuccess(int code,
												String message) {
											ArrayList<ProjectInfo> list = ProjectInfo
													.fillList(responseInfo
															.getData()
															.getJSONArray(
																	"list"),
															false);
											ArrayList<ProjectInfo> realList = new ArrayList<>();
											realList.addAll(list);
											iView.onGetChangeProjectList(realList);
										}

										@Override
										public void onError(int code,
												String message) {
											// On a failed code check the view receives null rather
											// than an empty list, so its handler must accept null.
											iView.onGetChangeProjectList(null);

										}
									});
						}
					}

					@Override
					public void onFailure(Exception e, String error) {
						NetUtils.onError(iView, e, error);
					}
				});

	}

}
