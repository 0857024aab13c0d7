/*
 * Builds the signed identity block sent with API requests. It records who is calling (a logged-in
 * user with a token, or the device), a timestamp in seconds, a location, and an MD5 signature over
 * the request parameters. getSignUrl drives the flow: it gathers the parameters, creates a Caller
 * to sign them, serializes that Caller to JSON under "caller" and appends everything to the URL.
 * The signature is taken before "caller" is added, so that entry is never signed.
 */
package com.minezo.yonghu.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.utils.ComplexDecoder;
import com.minezo.yonghu.utils.MD5;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RandomUtils;
import com.minezo.yonghu.utils.TimeUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class Caller implements Serializable {


    private static final long serialVersionUID = -6682987868087741387L;
    private int client_type = 3;//客户端类型
    private int id_type = 2;//id类型，2 设备, 4 用户

    private String id = "";//id类型为4 则为用户id，id类型为2 则为设备id
    private String token = "";
    private String sign = "";//签名字符串
    private String slim = "1";
    /**
     * Captured once at construction, so 12345678 ms becomes "12345"; a Caller reused later still
     * carries its creation time.
     */
    private String s = "" + TimeUtils.getCurrentTimeInLong() / 1000;//时间戳（秒为单位）
    /**
     * The account's coordinates are the default; each constructor replaces them when a first-page
     * address exists for the current uid.
     */
    private Param param = new Param("" + AccountInfo.getInstance().getLat(), "" + AccountInfo.getInstance().getLng());

    /**
     * Removes "caller" from the map that was passed in, so the caller's own map is changed, and
     * signs exactly the remaining entries.
     */
    public Caller(Context context, TreeMap<String, String> params) {
        params.remove("caller");
        if (AccountInfo.getInstance().isLogin(context)) {
            id_type = 4;
            id = AccountInfo.getInstance().getUid(context);
            token = AccountInfo.getInstance().getToken(context);

        } else {
            id_type = 2;
              id = MyApplication.DEVICE_ID;
          }
        AddressInfo addr = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(context));
        if (addr != null)
            param = new Param("" + addr.getLat(), "" + addr.getLng());

        params.remove("caller");
        sign = makeSignStr(params);
    }

    /**
     * Works on a copy, so the given map loses only its "caller" entry. Query parameters parsed
     * from url are merged last, so a key present in both maps is signed with the URL's value.
     */
    public Caller(Context context, TreeMap<String, String> params, String url) {
        params.remove("caller");
        TreeMap<String, String> mm = new TreeMap<>();
        mm.putAll(params);
        if (AccountInfo.getInstance().isLogin(context)) {
            id_type = 4;
            id = AccountInfo.getInstance().getUid(context);
            token = AccountInfo.getInstance().getToken(context);
        } else {
            id_type = 2;
             id = MyApplication.DEVICE_ID;
         }
        AddressInfo addr = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(context));
        if (addr != null)
            param = new Param("" + addr.getLat(), "" + addr.getLng());

        mm.putAll(NetUtils.getUrlMapParams(url));
        sign = makeSignStr(mm);
    }

    /**
     * The TreeMap orders the keys. key_proof is dropped, the key=value pairs are joined with &,
     * and & plus the decoder string is appended before hashing with MD5. For {b=2, a=1,
     * key_proof=x} the input is "a=1&b=2&" followed by that string; an empty map gives "&" and the
     * string.
     */
    public String makeSignStr(TreeMap<String, String> params) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.putAll(params);
        map.remove("key_proof");

        Set set = map.keySet();
        Iterator it = set.iterator();
        Integer k = 0;
        String signStr = "";
        while (it.hasNext()) {
            String key = (String) it.next();
            if (k == 0)
                signStr = key + "=" + map.get(key);
            else {
                signStr += "&" + key + "=" + map.get(key);
            }
            k++;
        }
        signStr += "&" + ComplexDecoder.getAString();
        return MD5.getMD5(signStr);
    }

    public static String getSignUrl(Context context, TreeMap<String, String> params, String baseUrl) {
        TreeMap<String, String> mm = new TreeMap<>();
        if (params != null && params.size() > 0)
            mm.putAll(params);
        // Added before the Caller is built, so the app token, the public parameters and the random
        // value all feed the signature.
        mm.put("ys_app_token", AccountInfo.getInstance().getXid(context));

        mm.putAll(NetUtils.getPostPublicMapParameter());

        // Eight random digits change the signed input between otherwise identical requests.
        String randomStr = RandomUtils.getRandomNumbers(8);
        mm.put("random", randomStr);
        Caller caller = new Caller(context, mm, baseUrl);
        mm.put("caller", JSON.toJSONString(caller));

        String paramsStr = NetUtils.getPostParamsStr(mm);
        String url = baseUrl;
        // Keeps any query already in baseUrl: "/list?page=1" gains "&..." while "/list" gains
        // "?...".
        if (url.contains("?"))
            url += "&" + paramsStr;
        else
            url += "?" + paramsStr;

        return url;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public int getId_type() {
        return id_type;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSlim() {
        return slim;
    }

    public void setSlim(String slim) {
        this.slim = slim;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }
}
