/*
 * Models one server message, parsed key by key in fillThis and carried between components as a
 * Parcelable of thirteen fields. Only fields whose key is present are overwritten, so defaults
 * such as messageType -1 and text contentType survive a sparse object. setRead is the only setter,
 * which lets a screen mark a message read locally after parsing. The parcel constructor and
 * writeToParcel must list the fields in the same order and with the same types.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * A user message or notice. Keys: id, message_id, type (0 the pinned system message, 1-13
 * orders, coupons, balance, 20 web page, 30-33 store orders), title, content, content_type
 * (1 text, else picture with text), pic, url, order_id, order_no, source_type, create_time,
 * is_read (1 read).
 */
public class MessageInfo extends BaseModel implements Parcelable {

    public static final int CONTENT_TYPE_TEXT = 1;

    private String id = "";
    private String messageId = "";
    /**
     * -1 matches none of the listed type codes, so it marks a message whose JSON had no type key.
     */
    private int messageType = -1;
    private String title = "";
    private String content = "";
    /**
     * Defaults to CONTENT_TYPE_TEXT, so a message without content_type is handled as text.
     */
    private int contentType = CONTENT_TYPE_TEXT;
    private String pic = "";
    private String url = "";
    private String orderId = "";
    /**
     * Filled from the order_no key, not from a key named after the field.
     */
    private String orderCode = "";
    private int sourceType = 0;
    private String createTime = "";
    private boolean read = false;

    public MessageInfo() {
    }

    protected MessageInfo(Parcel in) {
        id = in.readString();
        messageId = in.readString();
        messageType = in.readInt();
        title = in.readString();
        content = in.readString();
        contentType = in.readInt();
        pic = in.readString();
        url = in.readString();
        orderId = in.readString();
        orderCode = in.readString();
        sourceType = in.readInt();
        createTime = in.readString();
        read = in.readByte() != 0;
    }

    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("message_id")) messageId = json2String(json, "message_id");
        // The JSON key type feeds messageType.
        if (json.containsKey("type")) messageType = json2Int(json, "type");
        if (json.containsKey("title")) title = json2String(json, "title");
        if (json.containsKey("content")) content = json2String(json, "content");
        if (json.containsKey("content_type")) contentType = json2Int(json, "content_type");
        if (json.containsKey("pic")) pic = json2String(json, "pic");
        if (json.containsKey("url")) url = json2String(json, "url");
        if (json.containsKey("order_id")) orderId = json2String(json, "order_id");
        if (json.containsKey("order_no")) orderCode = json2String(json, "order_no");
        if (json.containsKey("source_type")) sourceType = json2Int(json, "source_type");
        if (json.containsKey("create_time")) createTime = json2String(json, "create_time");
        // is_read goes through json2Int_Boolean rather than a plain boolean read.
        if (json.containsKey("is_read")) read = json2Int_Boolean(json, "is_read");
    }

    @Override
    public boolean isValid() {
        // Only the id decides validity; message_id may still be empty.
        return id != null && id.length() > 0;
    }

    public String getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(messageId);
        dest.writeInt(messageType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(contentType);
        dest.writeString(pic);
        dest.writeString(url);
        dest.writeString(orderId);
        dest.writeString(orderCode);
        dest.writeInt(sourceType);
        dest.writeString(createTime);
        // read is written as one byte, 1 or 0, and read back with != 0.
        dest.writeByte((byte) (read ? 1 : 0));
    }
}
