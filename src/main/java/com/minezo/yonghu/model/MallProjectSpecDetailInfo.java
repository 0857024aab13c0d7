/*
 * Holds one purchasable specification of a mall product: its id, the option-name-to-value pairs
 * that identify it, price, credit, offset price, stock, sale flag and purchase limit. fillThis
 * copies values from a fastjson object, either directly or through the JSONObject constructor.
 * Each key is copied only when present, so missing keys keep the field defaults. writeToParcel and
 * the Parcel constructor must keep the same field order. The selection flag is not read from JSON;
 * only setSelect or a parcel sets it.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类描述：商品规格
 */
public class MallProjectSpecDetailInfo extends BaseModel implements Parcelable {

    /**
     * Read from the JSON key "id".
     */
    private String specId = "";

    /**
     * A LinkedHashMap keeps entries in the order fillThis inserts them, which is the JSON object's
     * key order.
     */
    private Map<String, String> productSpecs = new LinkedHashMap<String, String>();

    private float price = 0;
    private float credit = 0;
    private float offsetPrice = 0;

    private int stock = 0;// 库存
    /**
     * Defaults to true, so a spec whose JSON lacks is_sale counts as on sale.
     */
    private boolean isSale = true;// 是否在售 0-不在售 1-在售
    private int maxBuyNumber = 0;// 单个id购买最大数量
    private boolean isSelect = false; // 是否选中


    /**
     * Builds and fills in one step; a null object leaves every field at its default.
     */
    public MallProjectSpecDetailInfo(JSONObject object) {
        fillThis(object);
    }

    public MallProjectSpecDetailInfo() {
    }

    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }

        if (object.containsKey("id")) {
            this.specId = json2String(object, "id");
        }

        // Entries are added to the existing map, not swapped in, so a second fillThis call merges
        // pairs and later values overwrite equal keys. Values are read as strings, e.g.
        // {"color":"red"} stores color -> red.
        if (object.containsKey("product_specs")) {
            JSONObject specsObject = object.getJSONObject("product_specs");
            for (String key : specsObject.keySet()) {
                String value = specsObject.getString(key);
                productSpecs.put(key, value);
            }
        }

        if (object.containsKey("price")) {
            this.price = json2Float(object, "price");
        }

        if (object.containsKey("credit")) {
            this.credit = json2Float(object, "credit");
        }

        if (object.containsKey("offset_price")) {
            this.offsetPrice = json2Float(object, "offset_price");
        }

        if (object.containsKey("stock")) {
            this.stock = json2Int(object, "stock");
        }
        if (object.containsKey("is_sale")) {
            this.isSale = json2Int_Boolean(object, "is_sale");
        }
        if (object.containsKey("max_buy_number")) {
            this.maxBuyNumber = json2Int(object, "max_buy_number");
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    /**
     * Returns the live map, so changes made by a caller show up in this object and in its next
     * parcel.
     */
    public Map<String, String> getProductSpecs() {
        return productSpecs;
    }

    public void setProductSpecs(Map<String, String> productSpecs) {
        this.productSpecs = productSpecs;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public float getOffsetPrice() {
        return offsetPrice;
    }

    public void setOffsetPrice(float offsetPrice) {
        this.offsetPrice = offsetPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isSale() {
        return isSale;
    }

    public void setSale(boolean sale) {
        isSale = sale;
    }

    public int getMaxBuyNumber() {
        return maxBuyNumber;
    }

    public void setMaxBuyNumber(int maxBuyNumber) {
        this.maxBuyNumber = maxBuyNumber;
    }

    @Override
    public String toString() {
        return "MallProjectSpecDetailInfo{" +
                "specId='" + specId + '\'' +
                ", productSpecs=" + productSpecs +
                ", price=" + price +
                ", credit=" + credit +
                ", offsetPrice=" + offsetPrice +
                ", stock=" + stock +
                ", isSale=" + isSale +
                ", maxBuyNumber='" + maxBuyNumber + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map goes out as a count followed by alternating key and value strings, e.g.
        // {color=red, size=L} becomes 2, color, red, size, L.
        dest.writeString(this.specId);
        dest.writeInt(this.productSpecs.size());
        for (Map.Entry<String, String> entry : this.productSpecs.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // Both booleans are written as one byte, 1 for true and 0 for false.
        dest.writeFloat(this.price);
        dest.writeFloat(this.credit);
        dest.writeFloat(this.offsetPrice);
        dest.writeInt(this.stock);
        dest.writeByte(this.isSale ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxBuyNumber);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected MallProjectSpecDetailInfo(Parcel in) {
        this.specId = in.readString();
        // The leading count says how many key/value pairs follow and also sizes the map.
        int productSpecsSize = in.readInt();
        this.productSpecs = new HashMap<String, String>(productSpecsSize);
        for (int i = 0; i < productSpecsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.productSpecs.put(key, value);
        }
        // These reads must follow writeToParcel's order; any shift gives every later field the
        // wrong bytes.
        this.price = in.readFloat();
        this.credit = in.readFloat();
        this.offsetPrice = in.readFloat();
        this.stock = in.readInt();
        this.isSale = in.readByte() != 0;
        this.maxBuyNumber = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<MallProjectSpecDetailInfo> CREATOR = new Creator<MallProjectSpecDetailInfo>() {
        @Override
        public MallProjectSpecDetailInfo createFromParcel(Parcel source) {
            return new MallProjectSpecDetailInfo(source);
        }

        @Override
        public MallProjectSpecDetailInfo[] newArray(int size) {
            return new MallProjectSpecDetailInfo[size];
        }
    };
}
