/*
 * Represents one product line with names, a spec id and label, a nested spec list, quantity,
 * price, active price, credit and a local selection flag. fillThis accepts several alternative
 * keys for the same field, so it can read differently shaped responses, and fillList applies it to
 * each element of an array. A price may arrive as a plain number or as a string with a yen sign,
 * which is stripped before parsing. writeToParcel and the Parcel constructor share one field
 * order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:商城的商品
 */

public class MallCarInfo extends BaseModel implements Parcelable {

    private String id;
    private String image;
    private String productName;
    private String productSpecsId;
    private String productId;
    private String productType;
    private String productSpecsName;
    private String clearMsg;

    // 商城购物车参数
    private List<MallProjectAttDetailInfo> productSpecsList;


    // 购买参数
    private int num;
    /**
     * price is a double while activePrice and credit are floats, and the Parcel methods use the
     * matching writeDouble, writeFloat, readDouble and readFloat calls.
     */
    private double price;
    private float activePrice;
    private float credit;

    /*购物车是否选中*/
    private boolean isSelect;

    /**
     * All strings start empty and the spec list starts empty, so a field whose key is missing from
     * the JSON never reads as null.
     */
    public MallCarInfo() {
        id = "";
        image = "";
        productName = "";
        productSpecsName = "";
        productSpecsId = "";
        productId = "";
        productType = "";
        clearMsg = "";
        productSpecsList = new ArrayList<>();
        num = 0;
        price = 0;
        activePrice = 0;
        credit = 0;
        isSelect = false;
    }

    /**
     * Returns the list created first, which stays empty when a is null or has no elements;
     * otherwise it holds one instance per slot, in order.
     */
    public static ArrayList<MallCarInfo> fillList(JSONArray a) {
        ArrayList<MallCarInfo> list = new ArrayList<>();
        if (null == a || a.size() == 0) return list;
        for (int i = 0; i < a.size(); i++) {
            MallCarInfo info = new MallCarInfo();
            info.fillThis(a.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /**
     * Several keys come in pairs where the second, if present, overwrites the first: surface_plot
     * over image_main, name over product_name, product_specs over product_specs_name, number over
     * num, and price_final_total over buy_price. isSelect is never read from JSON and keeps its
     * current value.
     */
    @Override
    public void fillThis(JSONObject o) {
        if (null == o) return;
        if (o.containsKey("id")) id = json2String(o, "id");
        if (o.containsKey("image_main")) image = json2String(o, "image_main");
        if (o.containsKey("surface_plot")) image = json2String(o, "surface_plot");
        if (o.containsKey("product_name")) productName = json2String(o, "product_name");
        if (o.containsKey("name")) productName = json2String(o, "name");
        if (o.containsKey("product_specs_id")) productSpecsId = json2String(o, "product_specs_id");
        if (o.containsKey("product_specs_name")) productSpecsName = json2String(o, "product_specs_name");
        if (o.containsKey("product_specs")) productSpecsName = json2String(o, "product_specs");
        if (o.containsKey("product_id")) productId = json2String(o, "product_id");
        if (o.containsKey("product_type")) productType = json2String(o, "product_type");
        if (o.containsKey("clear_msg")) clearMsg = json2String(o, "clear_msg");
        // Replaced by a new list from MallProjectAttDetailInfo.fillList whenever the key exists.
        if (o.containsKey("product_specs_list"))
            productSpecsList = MallProjectAttDetailInfo.fillList(o.getJSONArray("product_specs_list"));

        if (o.containsKey("num")) num = json2Int(o, "num");
        if (o.containsKey("number")) num = json2Int(o, "number");
        if (o.containsKey("buy_price")) activePrice = json2Float(o, "buy_price");
        if (o.containsKey("price_final_total")) activePrice = json2Float(o, "price_final_total");

        // The null check stops getString from handing a null to contains. A value with a
        // full-width or ASCII yen sign has both signs removed before parsing. "¥12.50" gives 12.5,
        // and "¥ 8" gives 8.0 because parseDouble trims spaces. A value with no number left, such
        // as "¥", throws NumberFormatException out of fillThis. Other values go through
        // json2Double.
        if (o.containsKey("unit_price") && o.get("unit_price") != null) {
            String value = o.getString("unit_price");
            if (value.contains("￥") || value.contains("¥"))
                price = Double.parseDouble(value.replace("￥", "").replace("¥", ""));
            else price = json2Double(o, "unit_price");
        }
        // Parsed the same way as unit_price, and read second, so online_price wins when both are
        // present.
        if (o.containsKey("online_price") && o.get("online_price") != null) {
            String value = o.getString("online_price");
            if (value.contains("￥") || value.contains("¥"))
                price = Double.parseDouble(value.replace("￥", "").replace("¥", ""));
            else price = json2Double(o, "online_price");
        }

        // credit has a single source key, with no alias.
        if (o.containsKey("unit_credit")) credit = json2Float(o, "unit_credit");

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSpecsId() {
        return productSpecsId;
    }

    public void setProductSpecsId(String productSpecsId) {
        this.productSpecsId = productSpecsId;
    }

    public String getProductSpecsName() {
        return productSpecsName;
    }

    public void setProductSpecsName(String productSpecsName) {
        this.productSpecsName = productSpecsName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getClearMsg() {
        return clearMsg;
    }

    public void setClearMsg(String clearMsg) {
        this.clearMsg = clearMsg;
    }

    public List<MallProjectAttDetailInfo> getProductSpecsList() {
        return productSpecsList;
    }

    public void setProductSpecsList(List<MallProjectAttDetailInfo> productSpecsList) {
        this.productSpecsList = productSpecsList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public float getActivePrice() {
        return activePrice;
    }

    public void setActivePrice(float activePrice) {
        this.activePrice = activePrice;
    }

    @Override
    public String toString() {
        return "MallCarInfo{" +
                "id='" + id +
                ", image='" + image +
                ", productName='" + productName +
                ", productSpecsId='" + productSpecsId +
                ", product_id='" + productId +
                ", product_type='" + productType +
                ", productSpecsName='" + productSpecsName +
                ", clearMsg='" + clearMsg +
                ", productSpecsList=" + productSpecsList +
                ", num=" + num +
                ", price=" + price +
                ", credit=" + credit +
                ", activePrice=" + activePrice +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order differs from the field declarations: credit and isSelect are written before
     * activePrice. The Parcel constructor must read the same order, or values shift into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image);
        dest.writeString(this.productName);
        dest.writeString(this.productSpecsId);
        dest.writeString(this.productId);
        dest.writeString(this.productType);
        dest.writeString(this.productSpecsName);
        dest.writeString(this.clearMsg);
        dest.writeTypedList(productSpecsList);
        dest.writeInt(this.num);
        dest.writeDouble(this.price);
        dest.writeFloat(this.credit);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.activePrice);
    }

    /**
     * Reads back in writeToParcel's order. isSelect becomes true for any nonzero byte, so the
     * selection flag survives the round trip even though JSON never sets it.
     */
    protected MallCarInfo(Parcel in) {
        this.id = in.readString();
        this.image = in.readString();
        this.productName = in.readString();
        this.productSpecsId = in.readString();
        this.productId = in.readString();
        this.productType = in.readString();
        this.productSpecsName = in.readString();
        this.clearMsg = in.readString();
        // Rebuilds the spec list with MallProjectAttDetailInfo.CREATOR, the counterpart of
        // writeTypedList above.
        this.productSpecsList = in.createTypedArrayList(MallProjectAttDetailInfo.CREATOR);
        this.num = in.readInt();
        this.price = in.readDouble();
        this.credit = in.readFloat();
        this.isSelect = in.readByte() != 0;
        this.activePrice = in.readFloat();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of the requested size.
     */
    public static final Creator<MallCarInfo> CREATOR = new Creator<MallCarInfo>() {
        @Override
        public MallCarInfo createFromParcel(Parcel source) {
            return new MallCarInfo(source);
        }

        @Override
        public MallCarInfo[] newArray(int size) {
            return new MallCarInfo[size];
        }
    };
}
