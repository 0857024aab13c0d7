/*
 * Static helpers for the HTTP layer. They build the common request parameters and serialise
 * TreeMap parameters into query or body strings. They also parse query strings back into maps and
 * check connectivity. Finally, they turn a response status or code into a success result or an
 * error reported on an IBaseView. Because parameters travel in TreeMaps, keys always come out in
 * sorted order.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.ut.device.UTDevice;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;

import java.util.Set;
import java.util.TreeMap;

/**
 * REQUEST_NETWORK_ERROR, used unqualified by onError below, is inherited through UrlConfig.
 */
public class NetUtils implements UrlConfig {
  private NetUtils() {
    // Throwing here, rather than only hiding the constructor, also stops instantiation through
    // reflection.
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  /**
   * 向服务器请求参数时, 需要附带的参数
   */
  public static TreeMap<String, String> getPostPublicMapParameter() {
    // A TreeMap keeps keys sorted, so once serialised, "client" always comes before "version".
    TreeMap<String, String> treeMapParams = new TreeMap<>();
    treeMapParams.put("client", "Android");
    treeMapParams.put("version", MyApplication.VERSION_NAME);
    return treeMapParams;
  }

  public static boolean isConnected(Context context) {
    boolean result = false;

    ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    if (manager != null) {
      NetworkInfo info = manager.getActiveNetworkInfo();

      // The network counts as connected only when an active network exists and both of its
      // connected checks agree.
      if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
        result = true;
      }
    }

    return result;
  }

  public static boolean isWifi(Context context) {
    ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return false;
    }
    // 没有可用网络时 getActiveNetworkInfo() 返回 null
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * get请求 根据提供的参数组合 最终的URL
   */
  public static String getGetUrlWith(String baseUrl, TreeMap<String, String> params) {
    String strMethod = "";

    try {
      Set set = params.keySet();

      Integer i = 0;

      // Keys come out in TreeMap order. For example, {b:"2", a:"1"} gives "a=1&b=2". An empty map
      // leaves strMethod empty, so the baseUrl is returned unchanged.
      for (Object aSet : set) {
        String strKey = (String) aSet;

        if (i == 0) {
          // Values are URL-encoded (UTF-8); baseUrl must already end with "?" or another separator.
          strMethod = strKey + "=" + EncodeUtils.urlEncode(params.get(strKey), "UTF-8");
        } else {
          strMethod += "&" + strKey + "=" + EncodeUtils.urlEncode(params.get(strKey), "UTF-8");
        }

        i += 1;
      }
    } catch (Exception e) {
      // On an exception the pairs built so far are kept, and the URL is still returned.
      e.printStackTrace();
    }

    return baseUrl + strMethod;
  }

  /**
   * post请求 根据提供的参数组合 URL编码后的参数字符串
   */
  public static String getPostParamsStr(TreeMap<String, String> params) {
    // Because result starts as null, an empty map returns null rather than "".
    String result = null;

    try {
      Set set = params.keySet();

      Integer i = 0;

      for (Object aSet : set) {
        String strKey = (String) aSet;

        if (i == 0) {
          result = strKey + "=" + EncodeUtils.urlEncode(params.get(strKey), "UTF-8");
        } else {
          result += "&" + strKey + "=" + EncodeUtils.urlEncode(params.get(strKey), "UTF-8");
        }

        i += 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * 把URL里面的参数, 转风成为key=value 对
   */
  public static TreeMap<String, String> getUrlMapParams(String url) {
    TreeMap<String, String> result = new TreeMap<>();

    if (TextUtils.isEmpty(url)) {
      return result;
    }

    try {
      if (url.contains("?")) {
        // Only the text after the first "?" is parsed. Values are stored exactly as they appear
        // and are not URL-decoded.
        String paramsStr = url.substring(url.indexOf("?") + 1);

        if (!TextUtils.isEmpty(paramsStr)) {
          if (paramsStr.contains("&")) {
            String[] tempArray = paramsStr.split("&");

            String key;
            String value;

            for (String s : tempArray) {
              // The split is at the first "=", so a value may itself contain "=". A piece with no
              // "=" throws here, and the catch below keeps the pairs parsed before it.
              key = s.substring(0, s.indexOf("="));
              value = s.substring(s.indexOf("=") + 1);
              result.put(key, value);
            }
          } else {
            // With a single pair, split drops anything after a second "=", so "a=b=c" yields a→b.
            // "a=" yields a one-element array, so the index below throws and the map stays empty.
            String[] tempArray = paramsStr.split("=");
            result.put(tempArray[0], tempArray[1]);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * 获取设备的utdid, 并去掉其中的 + / \ = 字符
   */
  public static String getDeviceId(Context context) {
    String deviceId = UTDevice.getUtdid(context);
    // The characters + / \ and = are removed from the utdid before it is returned.
    return deviceId.replace("+", "").replace("/", "").replace("\\", "").replace("=", "");
  }

  /**
   *  检查请求返回的Status,出错则通过view显示错误msg
   * @return 返回query success*/
  public static boolean checkStatus(MyHttpInfo info, IBaseView view){
    // view may be null here, so every call on it below is guarded.
    if(view!=null)
      view.onShowProgress(false);
    // A status of 1 is the only success value. true is returned only when the status is 1 and
    // getData is non-null.
    final int STATUS_SUCCESS = 1;
    if (info.getStatus() != STATUS_SUCCESS) {
      int code = 3; //code默认为网络虫虫了
      String msg = "网络开小差了~~~"; //默认错误信息
      // getData may be null when status fails; the defaults above are kept then.
      if(info.getData()!=null && info.getData().containsKey("code"))
        code=BaseModel.json2Int(info.getData(),"code",3);
      if(info.getData()!=null && info.getData().containsKey("msg"))//有些情况服务器也没有给你msg,这需要其他地方判断code后显示
        msg=BaseModel.json2String(info.getData(),"msg","网络开小差了~~~");//不过这里还是提供这项功能
      //Tick输错了, 或者被踢下线--都清空数据
      if(view!=null && (code == 4031||code==2)) {
        AccountInfo.getInstance().logOut(view.getActivity());
      }
      if(view!=null)
        view.onError(code,msg);
      return false;
    } else if(info.getData()==null){
      if(view!=null)
        view.onError(3,"网络开小差了~~~");
      return false;
    }
    return true;
  }

  /**
   * 对json对象包含的二级json进行code验证
   */
  public static void checkCode(JSONObject obj,final int successCode,OnCheckCodeListener listener){
    // Delegates using the default keys "code" and "msg".
    checkCode(obj,"code","msg",successCode,listener);
  }

  /**
   * 对json对象包含的二级json进行code验证
   */
  public static void checkCode(JSONObject obj,String codeKey,String msgKey,final int successCode,OnCheckCodeListener listener){
    // Missing keys keep the defaults. So if successCode is 3 and the object has no code key,
    // onSuccess is called. With a null listener nothing happens.
    int code = 3;
    String msg = "请求失败~~~~~~~~~";
    if(obj.containsKey(codeKey))
      code=BaseModel.json2Int(obj,codeKey);
    if(obj.containsKey(msgKey))
      msg=BaseModel.json2String(obj,msgKey);
    if(listener!=null)
      if (successCode==code)
        listener.onSuccess(code,msg);
      else
        listener.onError(code,msg);
  }

  public static void onError(IBaseView view, Exception e, String strMsg) {
    // REQUEST_NETWORK_ERROR is the default error code.
    onError(view, e, strMsg, REQUEST_NETWORK_ERROR);
  }

  public static void onError(IBaseView view, Exception e, String strMsg, int errorCode) {
    onError(view, e, strMsg, "网络不给力!",errorCode);
  }

  /**
   *
   * @param strResultMsg 服务器返回的错误信息
   * @param strMsg 自定义错误信息
   */
  public static void onError(IBaseView view, Exception e, String strResultMsg, String strMsg, int errorCode) {
    try {
      if(view!=null)
        view.onShowProgress(false);
      if (e != null) {
        e.printStackTrace();
      }
      // The server text wins. strMsg is shown only when strResultMsg is null or empty.
      view.onError(errorCode,TextUtils.isEmpty(strResultMsg) ? strMsg : strResultMsg);
    } catch (Exception e1) {
      // Exceptions thrown while reporting, including the call on a null view just above, are
      // printed and not rethrown.
      e1.printStackTrace();
    }
  }


  /**
   * A view whose requests report progress and errors through checkStatus/onError.
   */
  public interface MyHttpLoadView extends IBaseView {
  }

  /**
   * 对json对象包含的二级json进行code验证
   */
  public interface OnCheckCodeListener{
    /**
     * checkCode calls exactly one of these methods per invocation, and only when a listener is
     * given.
     */
    void onSuccess(int code,String msg);
    void onError(int code,String msg);
  }
}
