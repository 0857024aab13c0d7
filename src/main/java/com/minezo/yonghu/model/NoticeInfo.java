/*
 * Holds one entry from the server and turns it into navigation. fillBase copies only the keys that
 * are present, preferring a primary key over its fallback, and the static list builders make one
 * object per array element. The three dispatch methods pick a screen from type and sysobjKey
 * through GoUtils. The Parcel constructor and writeToParcel must list the same fields in the same
 * order, with each boolean sent as one byte.
 */
package com.minezo.yonghu.model;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner, notice, icon, article or nearby entry of the older home screens. Keys: id, type,
 * title, pic, big_pic, content, sysobj_key or url (the target: id or URL), time or create_time,
 * praise (1 praised), is_praise (praise button shown), is_share, is_new, l_lat/lat, l_lng/lng. The public fields are also its
 * fastjson bean form (the banner cache).
 */
public class NoticeInfo extends BaseModel implements Parcelable {

    /**
     * Defaults are empty strings and zeros, so a key missing from the JSON leaves a usable value.
     * isValid only tests id.
     */
    public String id = "";
    public int type = 0;
    public String title = "";
    public String pic = "";
    public String bigPic = "";
    public String content = "";
    public String sysobjKey = "";
    public String time = "";
    public int praise = 0;
    public boolean showPraise = false;
    public boolean showShare = false;
    public boolean showNew = false;
    public double lat = 0;
    public double lng = 0;

    public NoticeInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means changing
     * both places, or every later field is read from the wrong offset.
     */
    protected NoticeInfo(Parcel in) {
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        pic = in.readString();
        bigPic = in.readString();
        content = in.readString();
        sysobjKey = in.readString();
        time = in.readString();
        praise = in.readInt();
        // Any non-zero byte is true; writeToParcel only ever writes 0 or 1.
        showPraise = in.readByte() != 0;
        showShare = in.readByte() != 0;
        showNew = in.readByte() != 0;
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            return new NoticeInfo(in);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        // Parsing always goes through fillBase, so an object filled this way matches one built by
        // the list helpers.
        fillBase(json);
    }

    public void fillBase(JSONObject json) {
        // A null object leaves every field at its current value.
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("type")) type = json2Int(json, "type");
        if (json.containsKey("title")) title = json2String(json, "title");
        if (json.containsKey("pic")) pic = json2String(json, "pic");
        if (json.containsKey("big_pic")) bigPic = json2String(json, "big_pic");
        if (json.containsKey("content")) content = json2String(json, "content");
        if (json.containsKey("sysobj_key")) sysobjKey = json2String(json, "sysobj_key");
        else if (json.containsKey("url")) sysobjKey = json2String(json, "url");
        // time is preferred; create_time is read only when time is absent.
        if (json.containsKey("time")) time = json2String(json, "time");
        else if (json.containsKey("create_time")) time = json2String(json, "create_time");
        if (json.containsKey("praise")) praise = json2Int(json, "praise");
        if (json.containsKey("is_praise")) showPraise = json2Int_Boolean(json, "is_praise");
        if (json.containsKey("is_share")) showShare = json2Int_Boolean(json, "is_share");
        if (json.containsKey("is_new")) showNew = json2Int_Boolean(json, "is_new");
        // l_lat and l_lng take priority over lat and lng. Each coordinate is chosen separately, so
        // mixed key pairs are accepted.
        if (json.containsKey("l_lat")) lat = json2Double(json, "l_lat");
        else if (json.containsKey("lat")) lat = json2Double(json, "lat");
        if (json.containsKey("l_lng")) lng = json2Double(json, "l_lng");
        else if (json.containsKey("lng")) lng = json2Double(json, "lng");
    }

    @Override
    public boolean isValid() {
        // Only a non-empty id makes an entry valid. Nothing else is checked.
        return !TextUtils.isEmpty(id);
    }

    private static ArrayList<NoticeInfo> fillList(JSONArray array) {
        ArrayList<NoticeInfo> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            NoticeInfo info = new NoticeInfo();
            // Every element becomes an entry, even one without an id, so callers that need valid
            // entries must check isValid themselves.
            info.fillBase(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /**
     * The four public builders are the same parse under different names; changing fillList changes
     * all of them.
     */
    public static ArrayList<NoticeInfo> fillBannerList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<NoticeInfo> fillYangshengList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<NoticeInfo> fillActivityList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<NoticeInfo> fillNearList(JSONArray array) {
        return fillList(array);
    }

    /**
     * Keeps list order, one title per entry; a null list gives an empty list.
     */
    public static List<String> getTitleStrArray(List<NoticeInfo> list) {
        List<String> titles = new ArrayList<>();
        if (list == null) return titles;
        for (NoticeInfo info : list) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    private void openWeb(Activity activity) {
        // With showShare set, a ShareInfo built from this entry is passed with sharing on;
        // otherwise no ShareInfo is passed. The title becomes the page title in both cases.
        if (showShare) {
            ShareInfo shareInfo = new ShareInfo(this);
            shareInfo.setShare(true);
            GoUtils.goActiveWebVewActivity(activity, sysobjKey, title, null, shareInfo);
        } else {
            GoUtils.goActiveWebVewActivity(activity, sysobjKey, title, null);
        }
    }

    /** Banner: 1 project, 2 enterprise booking, 3 in-app route or web page, 4 store. */
    public void bannerDispatch(Activity activity) {
        // Type 1 needs a non-empty key, type 2 ignores the key, and type 4 passes the key even
        // when it is empty. Any other type does nothing.
        if (type == 1 && !TextUtils.isEmpty(sysobjKey)) {
            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setItemId(sysobjKey);
            GoUtils.GoProjectDetailActivity(activity, projectInfo);
        } else if (type == 2) {
            GoUtils.GoCompanyReservationActivity(activity);
        } else if (type == 3 && !TextUtils.isEmpty(sysobjKey)) {
            // Router URLs go to WebRedirectUtils with a null second argument. Other URLs open the
            // active web page with an empty title, and a ShareInfo is always passed with its share
            // flag taken from showShare, unlike openWeb.
            if (WebRedirectUtils.checkRouterUrl(sysobjKey)) {
                WebRedirectUtils.DoRedirect(activity, null, sysobjKey);
            } else {
                ShareInfo shareInfo = new ShareInfo(this);
                shareInfo.setShare(showShare);
                GoUtils.goActiveWebVewActivity(activity, sysobjKey, "", null, shareInfo);
            }
        } else if (type == 4) {
            GoUtils.GoDianActivity(activity, sysobjKey);
        }
    }

    /** Notice: 0 web page, 10 project, 20 book the masseur, 21 masseur dynamics, 50 store. */
    public void noticeDispatch(Activity activity) {
        // An empty key stops every notice type here, the web page included.
        if (TextUtils.isEmpty(sysobjKey)) return;
        switch (type) {
            case 0:
                openWeb(activity);
                break;
            case 10:
                ProjectInfo project = new ProjectInfo();
                project.setItemId(sysobjKey);
                GoUtils.GoProjectDetailActivity(activity, project);
                break;
            case 20:
                // Type 20 builds an order created by masseur, with one child order whose masseur
                // has the key as uid. Example: key "88" gives a single child order with masseur
                // uid "88".
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                MasseurInfo masseur = new MasseurInfo();
                masseur.setUid(sysobjKey);
                childOrderInfo.setMasseur(masseur);
                // The child order is appended to the order's existing child list.
                orderInfo.getChildList().add(childOrderInfo);
                GoUtils.GoMasseurZyActivity(activity, orderInfo);
                break;
            case 21:
                MasseurInfo masseurInfo = new MasseurInfo();
                masseurInfo.setUid(sysobjKey);
                GoUtils.GoMasseurDynamicActivity(activity, masseurInfo);
                break;
            case 50:
                GoUtils.GoDianActivity(activity, sysobjKey);
                break;
        }
    }

    /** Icon: 0 web page, 10 enterprise booking, 20 recharge, 30 activities, 40 health articles. */
    public void iconDispatch(Activity activity) {
        // Unlike noticeDispatch there is no empty-key check here. Only case 0 uses the key; the
        // list screens get the title instead, and unknown types do nothing.
        switch (type) {
            case 0:
                openWeb(activity);
                break;
            case 10:
                GoUtils.GoCompanyReservationActivity(activity);
                break;
            case 20:
                GoUtils.GoRechargeActivity(activity);
                break;
            case 30:
                GoUtils.GoActivityListActivity(activity, title);
                break;
            case 40:
                GoUtils.GoYangShengActivity(activity, title);
                break;
        }
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getContent() {
        return content;
    }

    public String getSysobjKey() {
        return sysobjKey;
    }

    public String getTime() {
        return time;
    }

    public int getPraise() {
        return praise;
    }

    public boolean isShowPraise() {
        return showPraise;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(bigPic);
        dest.writeString(content);
        dest.writeString(sysobjKey);
        dest.writeString(time);
        dest.writeInt(praise);
        dest.writeByte((byte) (showPraise ? 1 : 0));
        dest.writeByte((byte) (showShare ? 1 : 0));
        dest.writeByte((byte) (showNew ? 1 : 0));
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
