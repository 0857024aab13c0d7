/*
 * Models one shop product as received from the server: identity, category, pricing and credit
 * offset, media, stock and purchase limits, share data, a keyed map of spec details and a list of
 * attributes. Objects are filled from JSON by fillThis, or in bulk by fillList. They are copied
 * between components through the Parcel constructor and writeToParcel, which must keep the same
 * field order, and turned into a cart entry by getMallCarInfo. fillThis only touches fields whose
 * keys appear, so defaults survive partial payloads.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城产品信息
 */
public class MallProductInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String name = "";
    private int type = 0;
    private String typeTitle = "";
    private String categoryId = "";
    private String categoryTitle = "";
    private String freight = "";
    /**
     * Starts as an empty instance and is replaced only when the JSON carries all three required
     * share keys, so a product built with the no-argument constructor and fillThis never holds a
     * null here.
     */
    private ShareInfo shareInfo = new ShareInfo();
    private String description = "";
    private String image = "";
    private float underlinePrice = 0;
    private List<String> banner = new ArrayList<>();
    private String videoImage = "";
    private String videoUrl = "";
    private boolean isCertOpen = false;
    private float price = 0;
    private float credit = 0;
    private float offsetPrice = 0;
    private int ysmallCartNumber = 0;//购物车数量
    private int product_model = 0;
    private int all_stock = 0;//所有库存
    private String product_specs_id = "";
    private String purchase_title = "";
    private int max_buy_number = 0;//最大购买数量
    /**
     * Keyed by the server's spec keys; the LinkedHashMap keeps the order in which fillThis
     * inserted them, which follows the keySet iteration of the parsed JSON object.
     */
    private Map<String, MallProjectSpecDetailInfo> spec = new LinkedHashMap<>();
    private List<MallProjectAttrInfo> attribute_list = new ArrayList<>();
    /**
     * Kept as a string that defaults to "0" and is copied verbatim from user_credit.
     */
    private String user_credit = "0";//用户积分
    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel always starts unselected.
     */
    private boolean isSelect = false;//是否选中，本地使用

    /**
     * Creates a product holding only an id, which is enough for isValid to pass when that id is
     * non-empty.
     */
    public MallProductInfo(String id) {
        this.id = id;
    }

    public MallProductInfo() {
    }

    /**
     * Mirrors writeToParcel field by field; isCertOpen comes back from a single byte, where any
     * non-zero value means true.
     */
    protected MallProductInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        typeTitle = in.readString();
        categoryId = in.readString();
        categoryTitle = in.readString();
        freight = in.readString();
        // The class loader of ShareInfo is passed so the nested Parcelable can be instantiated
        // when it is read.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        description = in.readString();
        image = in.readString();
        underlinePrice = in.readFloat();
        banner = in.createStringArrayList();
        videoImage = in.readString();
        videoUrl = in.readString();
        isCertOpen = in.readByte() != 0;
        price = in.readFloat();
        credit = in.readFloat();
        offsetPrice = in.readFloat();
        ysmallCartNumber = in.readInt();
        product_model = in.readInt();
        all_stock = in.readInt();
        product_specs_id = in.readString();
        purchase_title = in.readString();
        max_buy_number = in.readInt();
        // The spec map is preceded by its entry count, and the loop reads that many key/value
        // pairs; for example, a count of 2 is followed by key, detail, key, detail.
        int size = in.readInt();
        spec = new HashMap<>(size);
        for (int i = 0;i < size;i++){
            String key = in.readString();
            MallProjectSpecDetailInfo value = in.readParcelable(MallProjectSpecDetailInfo.class.getClassLoader());
            spec.put(key,value);
        }
        // Attributes are read as a typed list through MallProjectAttrInfo.CREATOR, matching the
        // writeTypedList call on the write side.
        attribute_list = in.createTypedArrayList(MallProjectAttrInfo.CREATOR);
        user_credit = in.readString();
    }

    /**
     * Builds a cart entry from this product: the caller supplies the quantity, the chosen spec id
     * and the cart row id, while the product id comes from this object. Nothing is checked, so a
     * zero or negative num is passed through unchanged.
     */
    public MallCarInfo getMallCarInfo(int num,String specId,String carProductId) {
        MallCarInfo mallCarInfo = new MallCarInfo();
        mallCarInfo.setId(carProductId);
        mallCarInfo.setNum(num);
        mallCarInfo.setProductId(getId());
        mallCarInfo.setProductSpecsId(specId);
        return mallCarInfo;
    }


    /**
     * Required by the Parcelable contract; Android uses it to rebuild single products and arrays
     * of them from a Parcel.
     */
    public static final Creator<MallProductInfo> CREATOR = new Creator<MallProductInfo>() {
        @Override
        public MallProductInfo createFromParcel(Parcel in) {
            return new MallProductInfo(in);
        }

        @Override
        public MallProductInfo[] newArray(int size) {
            return new MallProductInfo[size];
        }
    };

    /**
     * Returns a new list with one product per array element, in array order; a null or empty array
     * yields an empty list rather than null.
     */
    public static List<MallProductInfo> fillList(JSONArray array){
        List<MallProductInfo> infoList = new ArrayList<>();
        if (array == null || array.size() == 0)return infoList;
        for (int i = 0;i < array.size();i++){
            MallProductInfo mallProjectInfo = new MallProductInfo();
            // Each element goes through fillThis, so a null element gives a product with all
            // defaults, which isValid then rejects because its id is empty.
            mallProjectInfo.fillThis(array.getJSONObject(i));
            infoList.add(mallProjectInfo);
        }
        return infoList;
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        // Scalars are copied only when their key exists, so missing keys leave the previous value
        // or the field default in place.
        if (json.containsKey("id"))id = json2String(json, "id");
        if (json.containsKey("name"))name = json2String(json, "name");
        if (json.containsKey("type"))type = json2Int(json, "type");
        if (json.containsKey("type_title"))typeTitle = json2String(json, "type_title");
        if (json.containsKey("category_id"))categoryId = json2String(json, "category_id");
        if (json.containsKey("category_title"))categoryTitle = json2String(json, "category_title");
        if (json.containsKey("freight"))freight = json2String(json, "freight");
        if (json.containsKey("surface_plot"))image = json2String(json, "surface_plot");
        // Share data is built only when title, content and url are all present, while share_type
        // is read without a presence check. The ShareInfo takes id and image, so the id and
        // surface_plot lines must stay above this block, or the share would get stale or empty
        // values.
        if (json.containsKey("share_title")&&json.containsKey("share_content")&&json.containsKey("share_url")){
            String share_title = json2String(json, "share_title");
            String share_content = json2String(json, "share_content");
            String share_type = json2String(json, "share_type");
            String share_url = json2String(json, "share_url");
            shareInfo = new ShareInfo(id,image,share_url,share_title,share_content);
            shareInfo.setShareType(share_type);
        }
        if (json.containsKey("description"))description = json2String(json, "description");
        if (json.containsKey("underline_price"))underlinePrice = json2Float(json, "underline_price");
        // The banner value is turned back into a string and parsed as a list of strings, which
        // replaces the whole list.
        if (json.containsKey("banner"))banner = JSON.parseArray(json.getString("banner"),String.class);
        if (json.containsKey("video_image"))videoImage = json2String(json, "video_image");
        if (json.containsKey("video_url"))videoUrl = json2String(json, "video_url");
        if (json.containsKey("open_credit_offset"))isCertOpen = json2Int_Boolean(json, "open_credit_offset",1);
        if (json.containsKey("price"))price = json2Float(json, "price");
        if (json.containsKey("credit"))credit = json2Float(json, "credit");
        if (json.containsKey("offset_price"))offsetPrice = json2Float(json, "offset_price");
        if (json.containsKey("ysmall_cart_number"))ysmallCartNumber = json2Int(json, "ysmall_cart_number");
        if (json.containsKey("product_model"))product_model = json2Int(json, "product_model");
        if (json.containsKey("all_stock"))all_stock = json2Int(json, "all_stock");
        if (json.containsKey("product_specs_id"))product_specs_id = json2String(json, "product_specs_id");
        if (json.containsKey("purchase_title"))purchase_title = json2String(json, "purchase_title");
        if (json.containsKey("max_buy_number"))max_buy_number = json2Int(json, "max_buy_number");
        if (json.containsKey("spec")){
            JSONObject spec_json = json.getJSONObject("spec");
            // The existing map is cleared and refilled in place, so a caller holding the map
            // returned by getSpec sees the new entries; each value is parsed from the nested
            // object under the same key.
            spec.clear();
            for (String key : spec_json.keySet()) {
                MallProjectSpecDetailInfo detailInfo = new MallProjectSpecDetailInfo(spec_json.getJSONObject(key));
                spec.put(key,detailInfo);
            }
        }
        // The attribute list is swapped for the list built by MallProjectAttrInfo.fillList rather
        // than merged with it.
        if (json.containsKey("attribute_list"))attribute_list = MallProjectAttrInfo.fillList(json.getJSONArray("attribute_list"));
        if (json.containsKey("user_credit"))user_credit = json2String(json, "user_credit");

    }

    @Override
    public boolean isValid() {
        // A product counts as valid only when its id is neither null nor empty.
        return !TextUtils.isEmpty(id);
    }

    public int getProductModel() {
        return product_model;
    }

    public void setProductModel(int product_model) {
        this.product_model = product_model;
    }

    public int getAllStock() {
        return all_stock;
    }

    public void setAllStock(int all_stock) {
        this.all_stock = all_stock;
    }

    public String getProductSpecsId() {
        return product_specs_id;
    }

    public void setProductSpecsId(String product_specs_id) {
        this.product_specs_id = product_specs_id;
    }

    public String getPurchaseTitle() {
        return purchase_title;
    }

    public void setPurchaseTitle(String purchase_title) {
        this.purchase_title = purchase_title;
    }

    public int getMaxBuyNumber() {
        return max_buy_number;
    }

    public void setMaxBuyNumber(int max_buy_number) {
        this.max_buy_number = max_buy_number;
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in writeToParcel and
     * toString.
     */
    public Map<String, MallProjectSpecDetailInfo> getSpec() {
        return spec;
    }

    public void setSpec(Map<String, MallProjectSpecDetailInfo> spec) {
        this.spec = spec;
    }

    public List<MallProjectAttrInfo> getAttributeList() {
        return attribute_list;
    }

    public void setAttributeList(List<MallProjectAttrInfo> attribute_list) {
        this.attribute_list = attribute_list;
    }

    public String getUserCredit() {
        return user_credit;
    }

    public void setUserCredit(String user_credit) {
        this.user_credit = user_credit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getUnderlinePrice() {
        return underlinePrice;
    }

    public void setUnderlinePrice(float underlinePrice) {
        this.underlinePrice = underlinePrice;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isCertOpen() {
        return isCertOpen;
    }

    public void setCertOpen(boolean sertOpen) {
        isCertOpen = sertOpen;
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

    public int getYsmallCartNumber() {
        return ysmallCartNumber;
    }

    public void setYsmallCartNumber(int ysmallCartNumber) {
        this.ysmallCartNumber = ysmallCartNumber;
    }


    /**
     * Lists every stored field except isSelect, for logging.
     */
    @Override
    public String toString() {
        return "MallProjectInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", typeTitle='" + typeTitle + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", freight='" + freight + '\'' +
                ", shareInfo=" + shareInfo +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", underlinePrice=" + underlinePrice +
                ", banner=" + banner +
                ", videoImage='" + videoImage + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", isCertOpen=" + isCertOpen +
                ", price=" + price +
                ", credit=" + credit +
                ", offsetPrice=" + offsetPrice +
                ", ysmallCartNumber=" + ysmallCartNumber +
                ", product_model=" + product_model +
                ", all_stock=" + all_stock +
                ", product_specs_id='" + product_specs_id + '\'' +
                ", purchase_title='" + purchase_title + '\'' +
                ", max_buy_number=" + max_buy_number +
                ", spec=" + spec +
                ", attribute_list=" + attribute_list +
                ", user_credit=" + user_credit +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the exact order the Parcel constructor reads them; adding or moving
        // a field needs the same change there.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(typeTitle);
        dest.writeString(categoryId);
        dest.writeString(categoryTitle);
        dest.writeString(freight);
        dest.writeParcelable(shareInfo, flags);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeFloat(underlinePrice);
        dest.writeStringList(banner);
        dest.writeString(videoImage);
        dest.writeString(videoUrl);
        dest.writeByte((byte) (isCertOpen ? 1 : 0));
        dest.writeFloat(price);
        dest.writeFloat(credit);
        dest.writeFloat(offsetPrice);
        dest.writeInt(ysmallCartNumber);
        dest.writeInt(product_model);
        dest.writeInt(all_stock);
        dest.writeString(product_specs_id);
        dest.writeString(purchase_title);
        dest.writeInt(max_buy_number);
        // The entry count goes first so the reader knows how many key/value pairs follow; spec
        // must not be null at this point, since its size is taken first.
        dest.writeInt(spec.size());
        for (Map.Entry<String, MallProjectSpecDetailInfo> stringMallProjectSpecDetailInfoEntry : spec.entrySet()) {
            dest.writeString(stringMallProjectSpecDetailInfoEntry.getKey());
            dest.writeParcelable(stringMallProjectSpecDetailInfoEntry.getValue(), flags);
        }
        // attribute_list and user_credit come after the spec entries, matching the read side.
        dest.writeTypedList(attribute_list);
        dest.writeString(user_credit);
    }
}
