package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Generic list entry (tag, category, price line, progress step, notice …): id, title, content,
 * type, price, time and a selection flag. Read from the keys id, title (else name), content (else
 * desc), type, price, time (else create_time) and is_select; some lists map their own keys onto
 * these (see the fill*List parsers). A list element that is a plain string becomes title and
 * content.
 */
public class DataInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String title = "";
    private String content = "";
    private int type = 0;
    private float price = 0f;
    private String time = "";
    private boolean select = false;

    public DataInfo() {
    }

    public DataInfo(String title, float price) {
        this.title = title;
        this.price = price;
    }

    public DataInfo(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public DataInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public DataInfo(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    /**
     * The read order must match writeToParcel exactly: id, title, content, type, price, time,
     * select.
     */
    protected DataInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        type = in.readInt();
        price = in.readFloat();
        time = in.readString();
        // select travels as one byte, 1 or 0.
        select = in.readByte() != 0;
    }

    public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
        @Override
        public DataInfo createFromParcel(Parcel in) {
            return new DataInfo(in);
        }

        @Override
        public DataInfo[] newArray(int size) {
            return new DataInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("title")) title = json2String(json, "title");
        else if (json.containsKey("name")) title = json2String(json, "name");
        if (json.containsKey("content")) content = json2String(json, "content");
        else if (json.containsKey("desc")) content = json2String(json, "desc");
        if (json.containsKey("type")) type = json2Int(json, "type");
        if (json.containsKey("price")) price = json2Float(json, "price");
        if (json.containsKey("time")) time = json2String(json, "time");
        else if (json.containsKey("create_time")) time = json2String(json, "create_time");
        // True only when the value is 1 or JSON true, e.g. "2" gives false.
        if (json.containsKey("is_select")) select = json2Int_Boolean(json, "is_select");
    }

    /** The corner label of a masseur card. */
    public void fillMasseurLabel(JSONObject json) {
        // Reads the same keys as fillThis.
        fillThis(json);
    }

    @Override
    public boolean isValid() {
        // Valid when any of id, title or content is non-empty. Type, price, time or select alone
        // do not count.
        return !(id.isEmpty() && title.isEmpty() && content.isEmpty());
    }

    /** One entry per element, in order; a null array gives an empty list. */
    private static ArrayList<DataInfo> fillList(JSONArray array) {
        ArrayList<DataInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            // A null element still adds an empty entry, so list index i always matches array index
            // i.
            Object item = array.get(i);
            DataInfo info = new DataInfo();
            if (item instanceof JSONObject) {
                info.fillThis((JSONObject) item);
            } else if (item != null) {
                // A string or number element becomes both title and content, e.g. "towel" gives
                // title and content "towel".
                info.title = item.toString();
                info.content = info.title;
            }
            list.add(info);
        }
        return list;
    }

    /** Like fillList, then each object's key from is copied into the field named by to. */
    private static ArrayList<DataInfo> fillList(JSONArray array, String... keyToField) {
        // The mapping below depends on fillList keeping one entry per element, in array order. A
        // null array gives an empty list, so the loop never reads it.
        ArrayList<DataInfo> list = fillList(array);
        for (int i = 0; i < list.size(); i++) {
            // Non-object elements skip the mapping and keep the text set by fillList.
            JSONObject obj = array.get(i) instanceof JSONObject ? (JSONObject) array.get(i) : null;
            if (obj == null) continue;
            DataInfo info = list.get(i);
            // Arguments come in pairs of (JSON key, field name). A trailing unpaired key is
            // ignored.
            for (int k = 0; k + 1 < keyToField.length; k += 2) {
                String key = keyToField[k];
                if (!obj.containsKey(key)) continue;
                // This runs after fillThis, so a mapped key overwrites the standard one. For
                // credit records, "reason" replaces any title. Later pairs that target the same
                // field win.
                String value = json2String(obj, key);
                // Field names other than id, title, content, time and price are ignored.
                switch (keyToField[k + 1]) {
                    case "id": info.id = value; break;
                    case "title": info.title = value; break;
                    case "content": info.content = value; break;
                    case "time": info.time = value; break;
                    // Price is parsed as a float, and an unparsable value gives 0.
                    case "price": info.price = json2Float(obj, key); break;
                }
            }
        }
        return list;
    }

    public static ArrayList<DataInfo> fillAdditionList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillAreaList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillCategoryList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillComboList(JSONArray array) {
        return fillList(array);
    }

    /** Points records: reason, credit ("+5"/"-5"), create_time. */
    public static ArrayList<DataInfo> fillCreditList(JSONArray array) {
        // {"reason":"sign in","credit":"+5","create_time":"…"} gives title "sign in", content
        // "+5", and time from create_time.
        return fillList(array, "reason", "title", "credit", "content");
    }

    /** Coupon codes: code and password. */
    public static ArrayList<DataInfo> fillMallCodeList(JSONArray array) {
        return fillList(array, "code", "title", "password", "content");
    }

    public static ArrayList<DataInfo> fillMallExpressList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillMasseurLabelList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillMasseurProjectTagList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillMasseurRankList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillOrderNoticeList(JSONArray array) {
        return fillList(array);
    }

    public static ArrayList<DataInfo> fillProjectTagList(JSONArray array) {
        return fillList(array);
    }

    /** Recharge tiers of the member levels. */
    public static ArrayList<DataInfo> fillRechargeDetailLevel(JSONArray array) {
        return fillList(array);
    }

    /** Gifts of a recharge item: title and number (shown as "x" + number). */
    public static ArrayList<DataInfo> fillRechargeDetailList(JSONArray array) {
        // The number is carried in time, e.g. {"title":"towel","number":2} gives title "towel" and
        // time "2", so callers show "x" + getTime().
        return fillList(array, "number", "time");
    }

    /** Refund accounts / steps: title, amount, type; steps also carry time. */
    public static ArrayList<DataInfo> fillRefoundAccountList(JSONArray array) {
        // The amount lands in content as text; price still comes from the price key.
        return fillList(array, "amount", "content");
    }

    /** Images of a rejected refund: URLs (strings or objects with url). */
    public static ArrayList<DataInfo> fillRefundImg(JSONArray array) {
        // A string element is already content, and an object's url is copied into content, so both
        // shapes read from getContent.
        return fillList(array, "url", "content");
    }

    public static ArrayList<DataInfo> fillRefundLinkList(JSONArray array) {
        return fillList(array, "amount", "content");
    }

    public static ArrayList<DataInfo> fillRefundList(JSONArray array) {
        return fillList(array, "amount", "content");
    }

    /** Refund orders of a child order: their ids (strings or objects with id) as title. */
    public static ArrayList<DataInfo> fillRefundStatusList(JSONArray array) {
        // A string id becomes the title via fillList. An object's id goes into title as well as
        // id.
        return fillList(array, "id", "title");
    }

    /** Member perks: icon (kept as id, the adapter's image source), title, content. */
    public static ArrayList<DataInfo> fillUserVipPerksList(JSONArray array) {
        // The icon overwrites any server id in the id field.
        return fillList(array, "icon", "id");
    }

    public static ArrayList<DataInfo> fillZhuxiaoList(JSONArray array) {
        return fillList(array);
    }

    /** Member card labels: icon (shown from content) and title. */
    public static ArrayList<DataInfo> getVipLabelList(JSONArray array) {
        // The icon overwrites any content or desc value in the content field.
        return fillList(array, "icon", "content");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "DataInfo{id='" + id + "', title='" + title + "', content='" + content + "', type=" + type
                + ", price=" + price + ", time='" + time + "', select=" + select + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeFloat(price);
        dest.writeString(time);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
