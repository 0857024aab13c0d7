/*
 * Holds one device's state, filled from a server JSON object, from a comma-separated status
 * string, or from an Android Parcel. fillList turns a JSON array into instances by calling
 * fillThis on each element, and fillThis copies only the keys that are present, so missing keys
 * keep the field initializers. fillQrInfo builds a new instance from the split string, reading
 * most counters as hexadecimal, and picks one of two column layouts by the leading "29".
 * writeToParcel and the Parcel constructor must handle the fields in the same order so that
 * CREATOR can rebuild an instance passed between Android components. isOldDevice and isOnFire
 * derive flags from uuid and deviceFireStatus.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.db.RequestDb;

import java.math.BigInteger;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class AjDeviceInfo extends BaseModel implements Parcelable {

    /**
     * String fields start as empty strings, so a field that neither fillThis nor fillQrInfo sets
     * still reads back as "", and isOldDevice can call uuid.length() on a fresh instance.
     */
    private String id = "";
    private String uuid = "";
    private String aliasName = "";
    private String mac = "";
    /**
     * Filled from the JSON key "balance", or from hex column 10 of the extended status layout or
     * column 6 of the legacy layout.
     */
    private int dhNum = 0;
    /**
     * Filled from JSON "total" or from hex column 11 or 7 of a status string; it is stored as a
     * long, but the string parser only yields values in int range.
     */
    private long total = 0L;
    /**
     * fillThis sets this from "update_time" and then applies "last_time" afterwards, so
     * "last_time" wins when both keys are present.
     */
    private String updateTime = "";
    private boolean dhNumNotEnough = false;
    private boolean dhDayNumNotEnough = false;
    private boolean isSettedWifi = false;
    private String wifiName = "";
    private String wifiPass = "";
    private float dhDayAvgNum = 0.0F;
    private float runDuration = 0.0F;//总时长
    private String runDurationDes = "";
    private float runServiceDuration = 0.0F;//总使用时长
    private String runServiceDurationDes = "";
    private float runDurationHour = 0.0F;
    /**
     * Component status values are kept as raw text: fillThis copies them from JSON keys of the
     * same names, and fillQrInfo takes them from fixed columns.
     */
    private String sendible_temperature = "";
    /**
     * Within this class only the legacy (non-"29") layout of fillQrInfo fills this; fillThis reads
     * no key for it.
     */
    private String safe_distance = "";
    private String fire_rod = "";
    private String exhaust_fan = "";
    private String three_way_catalyst = "";
    private String lift = "";
    private String wifiStatus = "";

    private String blueToothStatus = "";


    private String coolingFanStatus = "";
    /**
     * These long counters are read from JSON with an explicit 0 default, or from status-string
     * columns with a hex parseInt, which limits them to int range.
     */
    private long qzjTotal = 0L;
    private long xdjTotal = 0L;
    private String deviceMode = "";
    private String firmwareVersion = "";
    /**
     * Filled only by column 24 of the extended status layout or by a Parcel; fillThis reads no key
     * for it.
     */
    private String deviceVersion = "";

    /**
     * These temperature readings are decimal strings when they come from fillQrInfo, which
     * converts hex columns to base-10 text, e.g. "1F" becomes "31"; fillThis stores the JSON text
     * as given.
     */
    private String threeTempNum = "";
    private String sendibleTempNum = "";
    private String safeTemp = "";
    /**
     * fillQrInfo normalises this to "1" or "0"; a value from JSON is stored unchanged.
     */
    private String laser = "";

    private String warrantyDate = "";

    private String curFireMode = "";

    /**
     * Read neither from JSON nor from the status string; it changes only through setWifiOnline or
     * a Parcel.
     */
    private boolean isWifiOnline = false;
    private boolean canUnbind = false;
    /**
     * isOnFire compares this against "2" and "02".
     */
    private String deviceFireStatus = "";

    /**
     * Builds one instance per array element, in array order; a null or empty array yields a new
     * empty list rather than null.
     */
    public static ArrayList<AjDeviceInfo> fillList(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<AjDeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            AjDeviceInfo ajDeviceInfo = new AjDeviceInfo();
            // fillThis returns at once on a null object, so an element that comes back null still
            // adds an instance, left at its field defaults.
            ajDeviceInfo.fillThis(jsonArray.getJSONObject(i));
            list.add(ajDeviceInfo);
        }
        return list;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject json) {
        // A null object leaves every field untouched.
        if (json == null) {
            return;
        }
        // Each key is guarded by containsKey, so a partial JSON object updates only the fields it
        // carries and keeps earlier or default values for the rest; the json2* converters are
        // inherited from BaseModel.
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("uuid")) uuid = json2String(json, "uuid");
        if (json.containsKey("mac")) mac = json2String(json, "mac");
        if (json.containsKey("alias_name")) aliasName = json2String(json, "alias_name");
        if (json.containsKey("balance")) dhNum = json2Int(json, "balance");
        if (json.containsKey("update_time")) updateTime = json2String(json, "update_time");
        if (json.containsKey("last_time")) updateTime = json2String(json, "last_time");
        // Every boolean flag here goes through the same json2Int_Boolean converter, with 1 as the
        // extra argument.
        if (json.containsKey("ignite_num_not_enough")) dhNumNotEnough = json2Int_Boolean(json, "ignite_num_not_enough", 1);
        if (json.containsKey("ignite_day_avg_num_not_enough"))
            dhDayNumNotEnough = json2Int_Boolean(json, "ignite_day_avg_num_not_enough", 1);
        if (json.containsKey("is_set_wifi")) isSettedWifi = json2Int_Boolean(json, "is_set_wifi", 1);
        if (json.containsKey("wifi_name")) wifiName = json2String(json, "wifi_name");
        if (json.containsKey("wifi_pass")) wifiPass = json2String(json, "wifi_pass");
        if (json.containsKey("ignite_day_avg_num")) dhDayAvgNum = json2Float(json, "ignite_day_avg_num");
        if (json.containsKey("run_duration")) runDuration = json2Float(json, "run_duration");
        if (json.containsKey("run_duration_desc")) runDurationDes = json2String(json, "run_duration_desc");
        if (json.containsKey("run_service_duration")) runServiceDuration = json2Float(json, "run_service_duration");
        if (json.containsKey("run_service_duration_desc"))
            runServiceDurationDes = json2String(json, "run_service_duration_desc");
        if (json.containsKey("run_duration_hour")) runDurationHour = json2Float(json, "run_duration_hour");

        // "total" uses the two-argument json2Long, while the two counters further down pass an
        // explicit 0L default.
        if (json.containsKey("total")) total = json2Long(json, "total");

        if (json.containsKey("safe_temp_num")) safeTemp = json2String(json, "safe_temp_num");
        if (json.containsKey("three_way_catalyst_num")) threeTempNum = json2String(json, "three_way_catalyst_num");
        if (json.containsKey("sendible_temp_num")) sendibleTempNum = json2String(json, "sendible_temp_num");
        if (json.containsKey("device_fire_status")) deviceFireStatus = json2String(json, "device_fire_status");
        if (json.containsKey("is_can_unbind")) canUnbind = json2Int_Boolean(json, "is_can_unbind", 1);

        if (json.containsKey("laser")) laser = json2String(json, "laser");
        if (json.containsKey("wifi_status")) wifiStatus = json2String(json, "wifi_status");
        if (json.containsKey("bluetooth_status")) blueToothStatus = json2String(json, "bluetooth_status");

        if (json.containsKey("cooling_fan")) coolingFanStatus = json2String(json, "cooling_fan");
        if (json.containsKey("qzj_total")) qzjTotal = json2Long(json, "qzj_total", 0L);
        if (json.containsKey("xdj_total")) xdjTotal = json2Long(json, "xdj_total", 0L);
        if (json.containsKey("device_mode")) deviceMode = json2String(json, "device_mode");
        if (json.containsKey("firmware_version")) firmwareVersion = json2String(json, "firmware_version");
        if (json.containsKey("guarantee_date")) warrantyDate = json2String(json, "guarantee_date");

        if (json.containsKey("cur_fire_mode")) curFireMode = json2String(json, "cur_fire_mode");

        if (json.containsKey("fire_rod")) fire_rod = json2String(json, "fire_rod");
        if (json.containsKey("three_way_catalyst")) three_way_catalyst = json2String(json, "three_way_catalyst");
        if (json.containsKey("exhaust_fan")) exhaust_fan = json2String(json, "exhaust_fan");
        if (json.containsKey("lift")) lift = json2String(json, "lift");
        if (json.containsKey("sendible_temperature"))
            sendible_temperature = json2String(json, "sendible_temperature");

    }

    // Parses a comma-separated status payload; one starting with "29" uses the extended field layout
    public static AjDeviceInfo fillQrInfo(String result) {
        // A new instance is returned for any input that parses; result must be non-null, because
        // startsWith is called on it first.
        AjDeviceInfo deviceInfo = new AjDeviceInfo();
        // The extended layout needs at least 26 comma-separated columns (indexes 0 to 25). Fewer
        // columns raise ArrayIndexOutOfBoundsException, and a counter column that is not valid hex
        // raises NumberFormatException; this method catches neither.
        if (result.startsWith("29")) {
            try {
                // The raw string goes to RequestDb.insert before parsing; any exception from that
                // call is caught and ignored, so parsing goes ahead either way.
                RequestDb.insert(result);
            } catch (Exception e) {

            }
            // String.split drops trailing empty strings, so a payload whose last columns are empty
            // yields a shorter array, and the higher indexes below can then fail.
            String[] sps = result.split(",");
            deviceInfo = new AjDeviceInfo();
            // The first column carries the "29" prefix and replace removes it, e.g. "2901" gives
            // "01" for the lift status.
            deviceInfo.setLift(sps[0].replace("29",""));
            deviceInfo.setThree_way_catalyst(sps[1]);
            deviceInfo.setFire_rod(sps[2]);
            deviceInfo.setWifiStatus(sps[3]);
            deviceInfo.setBlueToothStatus(sps[4]);
            deviceInfo.setCoolingFanStatus(sps[5]);
            deviceInfo.setExhaust_fan(sps[6]);
            deviceInfo.setSendible_temperature(sps[7]);
            // Hex columns become decimal text, e.g. "1A" parses to 26 and is stored as "26".
            deviceInfo.setSendibleTempNum(Integer.parseInt(sps[8], 16) + "");
            deviceInfo.setThreeTempNum(Integer.parseInt(sps[9], 16) + "");
            // Counters parse as hexadecimal ints, e.g. "64" gives 100; a value above 7FFFFFFF
            // throws NumberFormatException.
            deviceInfo.setDhNum(Integer.parseInt(sps[10], 16));
            deviceInfo.setTotal(Integer.parseInt(sps[11], 16));
            // Because parseInt returns an int, these calls bind to the int overloads of
            // setQzjTotal and setXdjTotal, which widen the value to long.
            deviceInfo.setQzjTotal(Integer.parseInt(sps[12], 16));
            deviceInfo.setXdjTotal(Integer.parseInt(sps[13], 16));
            // Durations go through BigInteger, so hex strings wider than an int or a long still
            // parse; floatValue then gives the nearest float, e.g. "E10" becomes 3600.0.
            deviceInfo.setRunDuration(new BigInteger(sps[14], 16).floatValue());
            deviceInfo.setRunServiceDuration(new BigInteger(sps[15], 16).floatValue());
            deviceInfo.setMac(sps[16]);
            deviceInfo.setSafeTemp(Integer.parseInt(sps[17], 16) + "");
            // Any value other than "01" or "1" maps to "0", including "00" and an empty column.
            deviceInfo.setLaser("01".equals(sps[18]) || "1".equals(sps[18]) ? "1" : "0");

            // Parsing as decimal strips leading zeros, e.g. "02" becomes "2", which isOnFire
            // matches; a non-numeric column throws NumberFormatException.
            deviceInfo.setDeviceFireStatus(Integer.parseInt(sps[19])+"");

            // The remaining columns are plain strings, copied as they are.
            deviceInfo.setCurFireMode(sps[20]);
            deviceInfo.setUuid(sps[21]);
            deviceInfo.setDeviceMode(sps[22]);
            deviceInfo.setFirmwareVersion(sps[23]);
            deviceInfo.setDeviceVersion(sps[24]);
            deviceInfo.setAliasName(sps[25]);

        } else {
            // The legacy layout reads up to index 11, so it needs at least 12 columns; indexes 3
            // and 4 are assigned out of column order, but each goes to its own field.
            String[] sps = result.split(",");

            deviceInfo.setSendible_temperature(sps[0]);
            deviceInfo.setSafe_distance(sps[1]);
            deviceInfo.setFire_rod(sps[2]);
            deviceInfo.setExhaust_fan(sps[4]);
            deviceInfo.setThree_way_catalyst(sps[3]);
            deviceInfo.setLift(sps[5]);
            // Uses the same hexadecimal parsing as the extended layout, e.g. "0A" gives 10.
            deviceInfo.setDhNum(Integer.parseInt(sps[6], 16));
            deviceInfo.setTotal(Integer.parseInt(sps[7], 16));
            deviceInfo.setRunDuration(new BigInteger(sps[8], 16).floatValue());
            deviceInfo.setMac(sps[9]);
            deviceInfo.setUuid(sps[9]);
            deviceInfo.setAliasName(sps[11]);
        }
        return deviceInfo;
    }

    /**
     * True when uuid has fewer than 16 characters, so a fresh instance with uuid "" counts as old,
     * and a 16-character uuid returns false.
     */
    public boolean isOldDevice() {
        return uuid.length() < 16;
    }

    public String getRunDurationDes() {
        return runDurationDes;
    }

    public void setRunDurationDes(String runDurationDes) {
        this.runDurationDes = runDurationDes;
    }

    public String getRunServiceDurationDes() {
        return runServiceDurationDes;
    }

    public void setRunServiceDurationDes(String runServiceDurationDes) {
        this.runServiceDurationDes = runServiceDurationDes;
    }

    public String getCurFireMode() {
        return curFireMode;
    }

    public float getRunServiceDuration() {
        return runServiceDuration;
    }

    public void setRunServiceDuration(float runServiceDuration) {
        this.runServiceDuration = runServiceDuration;
    }

    public String getWarrantyDate() {
        return warrantyDate;
    }

    public void setWarrantyDate(String warrantyDate) {
        this.warrantyDate = warrantyDate;
    }

    public String getLaser() {
        return laser;
    }

    public void setLaser(String laser) {
        this.laser = laser;
    }

    public String getThreeTempNum() {
        return threeTempNum;
    }

    public void setThreeTempNum(String threeTempNum) {
        this.threeTempNum = threeTempNum;
    }

    public String getSendibleTempNum() {
        return sendibleTempNum;
    }

    public void setSendibleTempNum(String sendibleTempNum) {
        this.sendibleTempNum = sendibleTempNum;
    }

    public String getSafeTemp() {
        return safeTemp;
    }

    public void setSafeTemp(String safeTemp) {
        this.safeTemp = safeTemp;
    }

    public boolean isWifiOnline() {
        return isWifiOnline;
    }

    public void setWifiOnline(boolean wifiOnline) {
        isWifiOnline = wifiOnline;
    }

    public void setCurFireMode(String curFireMode) {
        this.curFireMode = curFireMode;
    }

    /**
     * Accepts both "2", the form fillQrInfo writes after decimal parsing, and "02", a form the raw
     * text from fillThis may take; any other value, including "", gives false.
     */
    public boolean isOnFire() {
        return "2".equals(getDeviceFireStatus()) || "02".equals(getDeviceFireStatus());
    }

    public boolean isCanUnbind() {
        return canUnbind;
    }

    public void setCanUnbind(boolean canUnbind) {
        this.canUnbind = canUnbind;
    }

    public String getDeviceFireStatus() {
        return deviceFireStatus;
    }

    public void setDeviceFireStatus(String deviceFireStatus) {
        this.deviceFireStatus = deviceFireStatus;
    }

    public String getCoolingFanStatus() {
        return coolingFanStatus;
    }

    public void setCoolingFanStatus(String coolingFanStatus) {
        this.coolingFanStatus = coolingFanStatus;
    }

    public long getQzjTotal() {
        return qzjTotal;
    }

    /**
     * This int overload sits alongside setQzjTotal(long) further down; an int argument binds here
     * and is widened to long.
     */
    public void setQzjTotal(int qzjTotal) {
        this.qzjTotal = qzjTotal;
    }

    public long getXdjTotal() {
        return xdjTotal;
    }

    public void setXdjTotal(int xdjTotal) {
        this.xdjTotal = xdjTotal;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }


    public String getBlueToothStatus() {
        return blueToothStatus;
    }

    public void setBlueToothStatus(String blueToothStatus) {
        this.blueToothStatus = blueToothStatus;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public int getDhNum() {
        return dhNum;
    }

    public void setDhNum(int dhNum) {
        this.dhNum = dhNum;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDhNumNotEnough() {
        return dhNumNotEnough;
    }

    public void setDhNumNotEnough(boolean dhNumNotEnough) {
        this.dhNumNotEnough = dhNumNotEnough;
    }

    public boolean isDhDayNumNotEnough() {
        return dhDayNumNotEnough;
    }

    public void setDhDayNumNotEnough(boolean dhDayNumNotEnough) {
        this.dhDayNumNotEnough = dhDayNumNotEnough;
    }

    public boolean isSettedWifi() {
        return isSettedWifi;
    }

    public void setSettedWifi(boolean settedWifi) {
        isSettedWifi = settedWifi;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPass() {
        return wifiPass;
    }

    public void setWifiPass(String wifiPass) {
        this.wifiPass = wifiPass;
    }

    public float getDhDayAvgNum() {
        return dhDayAvgNum;
    }

    public void setDhDayAvgNum(float dhDayAvgNum) {
        this.dhDayAvgNum = dhDayAvgNum;
    }

    public float getRunDurationHour() {
        return runDurationHour;
    }

    public void setRunDurationHour(float runDurationHour) {
        this.runDurationHour = runDurationHour;
    }

    public float getRunDuration() {
        return runDuration;
    }

    public void setRunDuration(float runDuration) {
        this.runDuration = runDuration;
    }

    public String getSendible_temperature() {
        return sendible_temperature;
    }

    public void setSendible_temperature(String sendible_temperature) {
        this.sendible_temperature = sendible_temperature;
    }

    public String getSafe_distance() {
        return safe_distance;
    }

    public void setSafe_distance(String safe_distance) {
        this.safe_distance = safe_distance;
    }

    public String getFire_rod() {
        return fire_rod;
    }

    public void setFire_rod(String fire_rod) {
        this.fire_rod = fire_rod;
    }

    public String getExhaust_fan() {
        return exhaust_fan;
    }

    public void setExhaust_fan(String exhaust_fan) {
        this.exhaust_fan = exhaust_fan;
    }

    public String getThree_way_catalyst() {
        return three_way_catalyst;
    }

    public void setThree_way_catalyst(String three_way_catalyst) {
        this.three_way_catalyst = three_way_catalyst;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    /**
     * The long overload; the JSON and Parcel paths assign the field directly and do not call
     * either setter.
     */
    public void setQzjTotal(long qzjTotal) {
        this.qzjTotal = qzjTotal;
    }

    public void setXdjTotal(long xdjTotal) {
        this.xdjTotal = xdjTotal;
    }

    @Override
    public String toString() {
        // Builds one string with every field name and value, putting string fields in single
        // quotes.
        return "AjDeviceInfo{" +
                "id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", aliasName='" + aliasName + '\'' +
                ", mac='" + mac + '\'' +
                ", dhNum=" + dhNum +
                ", total=" + total +
                ", updateTime='" + updateTime + '\'' +
                ", dhNumNotEnough=" + dhNumNotEnough +
                ", dhDayNumNotEnough=" + dhDayNumNotEnough +
                ", isSettedWifi=" + isSettedWifi +
                ", wifiName='" + wifiName + '\'' +
                ", wifiPass='" + wifiPass + '\'' +
                ", dhDayAvgNum=" + dhDayAvgNum +
                ", runDuration=" + runDuration +
                ", runDurationDes='" + runDurationDes + '\'' +
                ", runServiceDuration=" + runServiceDuration +
                ", runServiceDurationDes='" + runServiceDurationDes + '\'' +
                ", runDurationHour=" + runDurationHour +
                ", sendible_temperature='" + sendible_temperature + '\'' +
                ", safe_distance='" + safe_distance + '\'' +
                ", fire_rod='" + fire_rod + '\'' +
                ", exhaust_fan='" + exhaust_fan + '\'' +
                ", three_way_catalyst='" + three_way_catalyst + '\'' +
                ", lift='" + lift + '\'' +
                ", wifiStatus='" + wifiStatus + '\'' +
                ", blueToothStatus='" + blueToothStatus + '\'' +
                ", coolingFanStatus='" + coolingFanStatus + '\'' +
                ", qzjTotal=" + qzjTotal +
                ", xdjTotal=" + xdjTotal +
                ", deviceMode='" + deviceMode + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", threeTempNum='" + threeTempNum + '\'' +
                ", sendibleTempNum='" + sendibleTempNum + '\'' +
                ", safeTemp='" + safeTemp + '\'' +
                ", laser='" + laser + '\'' +
                ", warrantyDate='" + warrantyDate + '\'' +
                ", curFireMode='" + curFireMode + '\'' +
                ", isWifiOnline=" + isWifiOnline +
                ", canUnbind=" + canUnbind +
                ", deviceFireStatus='" + deviceFireStatus + '\'' +
                '}';
    }

    /**
     * The no-argument constructor used by fillList and fillQrInfo; every field keeps its
     * initializer.
     */
    public AjDeviceInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uuid);
        dest.writeString(this.aliasName);
        dest.writeString(this.mac);
        dest.writeInt(this.dhNum);
        dest.writeLong(this.total);
        dest.writeString(this.updateTime);
        // Each boolean is written as a single byte, 1 or 0, and read back as true when the byte is
        // not 0.
        dest.writeByte(this.dhNumNotEnough ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dhDayNumNotEnough ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSettedWifi ? (byte) 1 : (byte) 0);
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPass);
        dest.writeFloat(this.dhDayAvgNum);
        dest.writeFloat(this.runDuration);
        dest.writeString(this.runDurationDes);
        dest.writeFloat(this.runServiceDuration);
        dest.writeString(this.runServiceDurationDes);
        dest.writeFloat(this.runDurationHour);
        dest.writeString(this.sendible_temperature);
        dest.writeString(this.safe_distance);
        dest.writeString(this.fire_rod);
        dest.writeString(this.exhaust_fan);
        dest.writeString(this.three_way_catalyst);
        dest.writeString(this.lift);
        dest.writeString(this.wifiStatus);
        dest.writeString(this.blueToothStatus);
        dest.writeString(this.coolingFanStatus);
        dest.writeLong(this.qzjTotal);
        dest.writeLong(this.xdjTotal);
        dest.writeString(this.deviceMode);
        dest.writeString(this.firmwareVersion);
        dest.writeString(this.deviceVersion);
        dest.writeString(this.threeTempNum);
        dest.writeString(this.sendibleTempNum);
        dest.writeString(this.safeTemp);
        dest.writeString(this.laser);
        dest.writeString(this.warrantyDate);
        dest.writeString(this.curFireMode);
        dest.writeByte(this.isWifiOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canUnbind ? (byte) 1 : (byte) 0);
        dest.writeString(this.deviceFireStatus);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null string written by writeString comes
     * back as null, so a field set to null arrives as null rather than "".
     */
    protected AjDeviceInfo(Parcel in) {
        this.id = in.readString();
        this.uuid = in.readString();
        this.aliasName = in.readString();
        this.mac = in.readString();
        this.dhNum = in.readInt();
        this.total = in.readLong();
        this.updateTime = in.readString();
        this.dhNumNotEnough = in.readByte() != 0;
        this.dhDayNumNotEnough = in.readByte() != 0;
        this.isSettedWifi = in.readByte() != 0;
        this.wifiName = in.readString();
        this.wifiPass = in.readString();
        this.dhDayAvgNum = in.readFloat();
        this.runDuration = in.readFloat();
        this.runDurationDes = in.readString();
        this.runServiceDuration = in.readFloat();
        this.runServiceDurationDes = in.readString();
        this.runDurationHour = in.readFloat();
        this.sendible_temperature = in.readString();
        this.safe_distance = in.readString();
        this.fire_rod = in.readString();
        this.exhaust_fan = in.readString();
        this.three_way_catalyst = in.readString();
        this.lift = in.readString();
        this.wifiStatus = in.readString();
        this.blueToothStatus = in.readString();
        this.coolingFanStatus = in.readString();
        this.qzjTotal = in.readLong();
        this.xdjTotal = in.readLong();
        this.deviceMode = in.readString();
        this.firmwareVersion = in.readString();
        this.deviceVersion = in.readString();
        this.threeTempNum = in.readString();
        this.sendibleTempNum = in.readString();
        this.safeTemp = in.readString();
        this.laser = in.readString();
        this.warrantyDate = in.readString();
        this.curFireMode = in.readString();
        this.isWifiOnline = in.readByte() != 0;
        this.canUnbind = in.readByte() != 0;
        this.deviceFireStatus = in.readString();
    }

    /**
     * The static field Android requires to rebuild instances from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<AjDeviceInfo> CREATOR = new Parcelable.Creator<AjDeviceInfo>() {
        @Override
        public AjDeviceInfo createFromParcel(Parcel source) {
            return new AjDeviceInfo(source);
        }

        @Override
        public AjDeviceInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            return new AjDeviceInfo[size];
        }
    };
}
