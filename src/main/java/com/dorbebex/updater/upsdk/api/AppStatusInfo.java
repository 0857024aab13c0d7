/*
 * Carries the state of one package's update as a flat record: package name, status, byte offset
 * against total length, progress, a code, a message and extra text. readFromJSON fills the fields
 * from a JSON string through CommonUtils2 helpers. writeToJSON builds a JSONObject under the same
 * eight keys, so a record it writes out can be read back. The setters let callers fill the record
 * field by field instead.
 */
package com.dorbebex.updater.upsdk.api;

import com.dorbebex.updater.upsdk.util.CommonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStatusInfo implements JSONable {
    private int code;
    private long currentOffset;
    private String extra;
    private String message;
    private String packageName;
    private int progress;
    private int status;
    private long totalLength;

    public int getCode() {
        return this.code;
    }

    public long getCurrentOffset() {
        return this.currentOffset;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    /**
     * Fields are assigned in order inside one try. If the JSONObject constructor rejects the
     * string, the JSONException is caught and ignored, and every field keeps its previous value.
     */
    public void readFromJSON(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.packageName = CommonUtils2.getStringFromJson(jsonObject, "packageName");
            this.status = CommonUtils2.getIntFromJson(jsonObject, "status");
            // Offsets and lengths are read as long, so sizes beyond int range survive the round
            // trip.
            this.currentOffset = CommonUtils2.getLongFromJson(jsonObject, "currentOffset");
            this.totalLength = CommonUtils2.getLongFromJson(jsonObject, "totalLength");
            this.progress = CommonUtils2.getIntFromJson(jsonObject, "progress");
            this.code = CommonUtils2.getIntFromJson(jsonObject, "code");
            this.message = CommonUtils2.getStringFromJson(jsonObject, "message");
            this.extra = CommonUtils2.getStringFromJson(jsonObject, "extra");
        } catch (JSONException ignored) {
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * A null packageName is replaced by "", so its key is always written. org.json's put removes
     * the key when given null, so a null message or extra leaves that key out. The numeric fields
     * are always present.
     */
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", this.packageName == null ? "" : this.packageName);
            jsonObject.put("status", this.status);
            jsonObject.put("currentOffset", this.currentOffset);
            jsonObject.put("totalLength", this.totalLength);
            jsonObject.put("progress", this.progress);
            jsonObject.put("code", this.code);
            jsonObject.put("message", this.message);
            jsonObject.put("extra", this.extra);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }
}
