/*
 * Loads comments, coupon and VIP information, and combo lists for a project detail view, and
 * claims a coupon, each through one HTTP POST. Every method fills a sorted TreeMap with its own
 * fields, merges the view's public parameters, then adds a caller value that the view derives from
 * that map. A response reaches a view callback only after NetUtils.checkStatus accepts it, and
 * failures go to NetUtils.onError. The view both supplies the shared parameters and receives every
 * result, and the presenter keeps no state between calls.
 */
package com.minezo.yonghu.core.project.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.project.view.IProjectDetailActiveView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.CommentInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ProjectDetailActivePresenterCompl extends BasePresenterCompl<IProjectDetailActiveView> implements IProjectDetailActivePresenter {


    /**
     * The view given here builds the public parameters and caller value for every request and
     * receives all results.
     */
    public ProjectDetailActivePresenterCompl(IProjectDetailActiveView iView) {
        super(iView);
    }

    /**
     * Posts the project, masseur and city fields with fixed start 1 and total 2. On success it
     * hands the view the parsed rate_list, the rate_times count (0 when the field is absent) and
     * the highOpinion text. Unlike the other loaders it does not show progress first, but it still
     * hides progress on success.
     */
    @Override
    public void getProjectComment(String projectId, String masseurId, String cityId, String cityName) {
        TreeMap<String, String> parames = new TreeMap<String, String>();
        parames.put("id", projectId);  //项目id
        parames.put("xrid", masseurId); //按摩师id
        parames.put("city_id", cityId);
        parames.put("city_name", cityName);
        parames.put("start", "1");
        parames.put("total", "2");
        // Public parameters are merged after this method's own fields, so a public key with the
        // same name would replace the value set above.
        parames.putAll(iView.onCreatePublicParams());
        // The caller value is computed from the map as filled so far, so it must stay the last
        // entry added; anything put after this line is not seen by onCreateCaller.
        parames.put("caller", iView.onCreateCaller(parames));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_PROJECT_DETAIL_COMMENT, parames, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo mInfo) {
                iView.onShowProgress(false);
                // Parsing happens only when checkStatus accepts the response; otherwise no result
                // callback is made from here.
                if (NetUtils.checkStatus(mInfo, iView)) {
                    List<CommentInfo> commentList = CommentInfo.fillCommentList(mInfo.getData().getJSONArray("rate_list"));
                    int rateTimes = BaseModel.json2Int(mInfo.getData(), "rate_times", 0);
                    String highOpinion = BaseModel.json2String(mInfo.getData(), "highOpinion");
                    iView.onGetComment(commentList, rateTimes, highOpinion);
                }
            }

            // Transport failures are passed to NetUtils.onError together with the view, the
            // message and the error type.
            @Override
            public void onFailure(Exception e, String errorMessage, int type) {
                NetUtils.onError(iView, e, errorMessage, type);
            }
        });
    }

    /**
     * Shows progress, posts the project, masseur and city fields, and reports the parsed
     * coupon_list with the vip_desc text.
     */
    @Override
    public void getProjectActive(String projectId, String masseurId, String cityId, String cityName) {
        iView.onShowProgress(true);
        TreeMap<String, String> parames = new TreeMap<String, String>();
        parames.put("id", projectId);  //项目id
        parames.put("xrid", masseurId); //按摩师id
        parames.put("city_id", cityId);
        parames.put("city_name", cityName);
        parames.putAll(iView.onCreatePublicParams());
        parames.put("caller", iView.onCreateCaller(parames));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_PROJECT_DETAIL_ACTIVE_COUPON, parames, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo mInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(mInfo, iView)) {
                    ArrayList<CouponInfo> couponList = CouponInfo.fillList(mInfo.getData().getJSONArray("coupon_list"));
                    String vipDesc = BaseModel.json2String(mInfo.getData(), "vip_desc");
                    // The combo label list is always a new empty list here, so the view gets an
                    // empty list rather than null.
                    ArrayList<ProjectLabelInfo> comboLabelList = new ArrayList<ProjectLabelInfo>();
                    iView.onGetProjectActive(couponList, comboLabelList, vipDesc);
                }
            }

            @Override
            public void onFailure(Exception e, String errorMessage, int type) {
                NetUtils.onError(iView, e, errorMessage, type);
            }
        });
    }

    /**
     * Uses the two-argument onShowProgress overload, adds couponId to the usual fields, and on
     * success passes the server's msg text to the view.
     */
    @Override
    public void getProjectCoupon(String projectId, String masseurId, String cityId, String cityName, String couponId) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> parames = new TreeMap<String, String>();
        parames.put("id", projectId);  //项目id
        parames.put("xrid", masseurId); //按摩师id
        parames.put("city_id", cityId);
        parames.put("city_name", cityName);
        parames.put("coupon_id", couponId);
        parames.putAll(iView.onCreatePublicParams());
        // As in the other requests, caller goes in last so it is derived from every field above,
        // coupon_id included.
        parames.put("caller", iView.onCreateCaller(parames));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_PROJECT_DETAIL_GET_COUPON, parames, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo mInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(mInfo, iView)) {
                    iView.onGetProjectCoupon(mInfo.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String errorMessage, int type) {
                NetUtils.onError(iView, e, errorMessage, type);
            }
        });
    }

    /**
     * Requests combos for a project in a city with fixed start 1 and total 5, and gives the parsed
     * list array to the view.
     */
    @Override
    public void getComboList(String proId, String cityId) {
        TreeMap<String, String> parames = new TreeMap<String, String>();
        parames.put("city_id", cityId);
        parames.put("pro_id", proId);
        parames.put("start", "1");
        parames.put("total", "5");
        parames.putAll(iView.onCreatePublicParams());
        parames.put("caller", iView.onCreateCaller(parames));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_COMBO_LIST, parames, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo mInfo) {
                iView.onShowProgress(false);
                if (NetUtils.checkStatus(mInfo, iView)) {
                    // The combos are read from the data object's list array, not from the field
                    // names used by the other responses.
                    ArrayList<ComboInfo> list = ComboInfo.fillList(mInfo.getData().getJSONArray("list"));
                    iView.onGetComboList(list);
                }
            }

            @Override
            public void onFailure(Exception e, String errorMessage, int type) {
                NetUtils.onError(iView, e, errorMessage, type);
            }
        });
    }
}
