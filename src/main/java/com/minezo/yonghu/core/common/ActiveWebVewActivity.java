/*
 * Shows a web page in a JS-bridge WebView and connects it to the app's login, navigation, sharing
 * and payment screens. Intent extras set up the back action, refresh, share and close buttons and
 * the praise bar, then the page loads by GET, or by POST with signed public parameters when
 * isOwnHost matches. Page JavaScript calls the named handlers registered in registerOperateFun,
 * and the WebViewClient sends intercepted router URLs to dealWithRouterUrl. Login, pay and share
 * handlers keep the page's CallBackFunction in fields. Results that arrive later through the
 * shared Handler, the event-bus subscriber or the presenter callbacks are returned through those
 * stored functions.
 */
package com.minezo.yonghu.core.common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.jsbridge.BridgeHandler;
import com.minezo.yonghu.activity.jsbridge.BridgeWebView;
import com.minezo.yonghu.activity.jsbridge.CallBackFunction;
import com.minezo.yonghu.activity.jsbridge.DefaultHandler;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.common.presenter.CommonWebViewPresenterCompl;
import com.minezo.yonghu.core.common.view.ICommonWebviewView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RandomUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.util.EncodingUtils;
import org.simple.eventbus.Subscriber;

/**
 * description:活动的webview<br>
 */
public class ActiveWebVewActivity extends BaseMVPPayActivity implements ICommonWebviewView {

	private static final String TAG = ActiveWebVewActivity.class
			.getSimpleName();

	/**
	 * Assigned in init and used by every bridge handler, the router code and the back-key
	 * handling, so it must be set before any of them run.
	 */
	private BridgeWebView app_webview_pub;
	CommonWebViewPresenterCompl compl;

	/**
	 * Empty-string defaults keep the switch on from from throwing when the extra is absent,
	 * because a switch on a null String throws NullPointerException.
	 */
	private String url = "", from = "", navTitle = "";
	/**
	 * Each of these callback fields holds only the most recent page request of its kind, so a
	 * second call replaces the first and only the newer one gets the result.
	 */
	private CallBackFunction loginCallFunction = null;
	CallBackFunction payFunction;
	private CallBackFunction shareCallFunction = null;

	/**
	 * Both are assigned only when a NoticeInfo extra is present, and zan only when praise is
	 * shown; onOptionComplete writes to zan.
	 */
	LinearLayout bottom;
	TextView zan;

	protected String orderId;

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(R.layout.bridgewebview_layout);
		// initArgs must run first because init reads url and navTitle when it loads the page and
		// sets the title.
		initArgs();
		init();
		// Points both inherited handler fields at handler, whose handleMessage processes the 6000
		// share and 10001 Alipay messages.
		mZFHandler = handler;
		mHandler = handler;
	}

	/**
	 * description : 初始化传递参数 <br>
	 */
	private void initArgs() {

		// Each extra is read only if present, so missing ones leave the empty defaults in place.
		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
			logger("url", url);
		}
		if(getIntent().hasExtra("from"))
			from = getIntent().getStringExtra("from");
		if (getIntent().hasExtra("Title")) {
			navTitle = getIntent().getStringExtra("Title");
		}
		// from picks the back action: payOrderDetail and comment return to main tab 2, and notify,
		// christmas and newYear return to tab 0, finishing this screen in both cases; any other
		// value uses the default back behaviour.
		switch (from) {
			case "payOrderDetail":
			case "comment":
				initGoBack(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GoUtils.GoMainActivity(activity, 2, false);
						activity.finish();
					}
				});
				break;
			case "notify":
			case "christmas":
			case "newYear":
				initGoBack(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GoUtils.GoMainActivity(activity, 0, false);
						activity.finish();
					}
				});
				break;
			default:
				initGoBack();
				break;
		}
		// The refresh button is added only when the extra is present and true.
		if (getIntent().hasExtra("showrefresh") && getIntent().getBooleanExtra("showrefresh",false)) {
			initRightImg(R.drawable.masseur_refresh, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reloadWebview();
				}
			});
		}
		// The share button appears only for a non-null ShareInfo whose isShare is true; the
		// captured info becomes mShareInfo only when the button is clicked.
		if (getIntent().hasExtra("ShareInfo")) {
			final ShareInfo shareInfo = getIntent().getParcelableExtra("ShareInfo");
			if (shareInfo != null && shareInfo.isShare())
				initRightBtn("分享", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mShareInfo = shareInfo;
						share2WeChat(findViewById(R.id.app_webview_pub));
					}
				});

		}
		if (getIntent().hasExtra("isShowClose")) {
			boolean isShowClose = getIntent().getBooleanExtra("isShowClose", false);
			if (isShowClose) {
				TextView tv_common_close = (TextView) getView(R.id.tv_common_close);
				tv_common_close.setText("关闭");
				tv_common_close.setVisibility(View.VISIBLE);
				tv_common_close.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								activity.finish();
							}
						});
			}
		}
		// When praise is shown, a getPraise of 0 leaves the button enabled as 赞, and any other
		// value disables it as 已赞.
		if (getIntent().hasExtra("NoticeInfo")) {
			final NoticeInfo noticeInfo = getIntent().getParcelableExtra("NoticeInfo");
			bottom = (LinearLayout) getView(R.id.common_webview_bottom_ll);
			if (noticeInfo != null && noticeInfo.isShowPraise()) {
				bottom.setVisibility(View.VISIBLE);
				zan = (TextView) getView(R.id.common_webview_zan_tv);
				if (noticeInfo.getPraise() == 0) {
					zan.setEnabled(true);
					zan.setText("赞");
				} else {
					zan.setEnabled(false);
					zan.setText("已赞");
				}
				zan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The presenter reports success through onOptionComplete, which disables
						// the button so it can't be pressed again.
						compl.operatePraise(noticeInfo.getId(), noticeInfo.getPraise());
					}
				});
			} else
				bottom.setVisibility(View.GONE);

		}

	}

	@SuppressLint("JavascriptInterface")
	private void init() {
		compl = new CommonWebViewPresenterCompl(this);
		// The view must be looked up before registerOperateFun, because the handlers are
		// registered on it.
		app_webview_pub = (BridgeWebView) findViewById(R.id.app_webview_pub);
		this.registerOperateFun();//注册webview上的接口方法
		app_webview_pub.setDefaultHandler(new DefaultHandler());

		WebSettings webSettings = app_webview_pub.getSettings();
		// LOAD_NO_CACHE makes every load and reload fetch from the network rather than from cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAllowFileAccess(true);
		// setMixedContentMode exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		if(!isOwnHost(url)) {
			app_webview_pub.loadUrl(url);
		}//只有跟自己的后台url 才是用 post 其他的用 get
		else {

			// A TreeMap keeps the keys sorted, so the post string lists parameters in key order;
			// random adds a fresh 8-digit value to each load.
			TreeMap<String, String> params = new TreeMap<>();
			params.putAll(NetUtils.getPostPublicMapParameter());
			params.put("random", RandomUtils.getRandomNumbers(8));

			// Caller is built from params before caller itself is added, so the serialized caller
			// doesn't contain its own entry.
			String callerStr = JSON.toJSONString(new Caller(activity,params,url));
			params.put("caller", callerStr);
			String postData = NetUtils.getPostParamsStr(params);
			logger(TAG, "postData " + " " + postData);
			logger(TAG, "url " + " " + url);
			String userAgent = app_webview_pub.getSettings().getUserAgentString();
			logger(TAG,"UserAgent before "+userAgent);
			// Only the POST path adds the app version tag to the user agent; GET pages keep the
			// default agent.
			app_webview_pub.getSettings().setUserAgentString(userAgent + " Minezo-Android/" + AppUtils.getVersionName(activity));
			String userAgentAfter = app_webview_pub.getSettings().getUserAgentString();
			logger(TAG,"UserAgent After  "+userAgentAfter);
			// The encoded parameter string becomes the POST body sent to url.
			app_webview_pub.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));

		}
		logger(TAG, "webview.getUrl() " + " " + app_webview_pub.getUrl());
		app_webview_pub.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(TextUtils.isEmpty(navTitle))
					setTitle(title);
				else
					setTitle(navTitle);
			}


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100% the page's own title is set whatever navTitle is, so the last callback
				// to run decides the title shown.
				if (newProgress == 100) {
					setTitle(view.getTitle());
				}
				logger(" view.getUrl() ", "newProgress " + " " + newProgress + "  view.getUrl();" + view.getUrl());
			}
		});

		// Two clients exist because the WebResourceRequest overload of shouldOverrideUrlLoading is
		// available only from API 21; both route router URLs the same way.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			app_webview_pub.setWebViewClient(new WebViewClient() {


				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					LogUtils.e("onPageStarted  url : " + url);
					// A router URL is handed to dealWithRouterUrl and super.onPageStarted is not
					// called for it.
					if(WebRedirectUtils.checkRouterUrl(url)) {
						dealWithRouterUrl(url);
					}else
						super.onPageStarted(view, url, favicon);

				}

				@SuppressLint("NewApi")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					LogUtils.e("shouldOverrideUrlLoading  url : " + request.getUrl());
					boolean handled ;
					// Returning true stops the WebView from loading the router URL itself.
					if(WebRedirectUtils.checkRouterUrl(request.getUrl().toString())) {
						dealWithRouterUrl(request.getUrl().toString());
						handled = true;
					}else
						handled = super.shouldOverrideUrlLoading(view, request);

					return handled;
				}

			});
		}else {
			app_webview_pub.setWebViewClient(new WebViewClient() {

				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					LogUtils.e("onPageStarted  url : " + url);
					if(WebRedirectUtils.checkRouterUrl(url)) {
						dealWithRouterUrl(url);
					}else
						super.onPageStarted(view, url, favicon);

				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					LogUtils.e("shouldOverrideUrlLoading  url : "+url);
					boolean handled ;
					if(WebRedirectUtils.checkRouterUrl(url)) {
						dealWithRouterUrl(url);
						handled = true;
					}else
						handled = super.shouldOverrideUrlLoading(view, url);
					return handled;
				}
			});
		}
	}
	/**
	 * Lower-cases the host, then accepts the exact domain or any subdomain, since endsWith checks
	 * for a leading dot. A host that only ends in the same letters without the dot fails, and a
	 * null host from an empty or relative url returns false, so that page loads by GET.
	 */
	private static boolean isOwnHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null)
			return false;
		host = host.toLowerCase(Locale.ROOT);
		return host.equals("norredex.com") || host.endsWith(".norredex.com");
	}

	/**
	 * Alipay links pass their split payload to startZfbPay, WechatPay links go to YsWeChatPay, and
	 * everything else goes to WebRedirectUtils.DoRedirect. payFunction is not set on this path, so
	 * the result goes to whatever callback was stored earlier, or to none.
	 */
	private void dealWithRouterUrl(String url) {

		LogUtils.e("webview  url : "+url);
		if (url.startsWith("ys://Alipay")) {//阿里支付
			String data = WebRedirectUtils.splitUrl(url);
			startZfbPay(data);
		}else if (url.startsWith("ys://WechatPay")) {//微信支付
			YsWeChatPay(url);
		} else
			WebRedirectUtils.DoRedirect(activity,app_webview_pub,url);
	}
	/**
	 * Fills the pay info from the URL's query parameters, then replaces orderid with the JSON of
	 * PayBundleInfo("",7) with every space removed.
	 */
	private void YsWeChatPay(String url) {
		TreeMap<String, String> map = NetUtils.getUrlMapParams(url);
		final WxPayInfo info = new WxPayInfo();
		info.fillThis(map);
		PayBundleInfo bundleInfo = new PayBundleInfo("",7);
		info.setOrderid(JSON.toJSONString(bundleInfo).replace(" ", ""));
		startWxpay(info);
	}

	/**
	 * description : 分享与支付宝支付结果处理 <br>
	 */


	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 6000 carries a share result: only arg1 200 counts as success, and it passes obj and
			// arg2 to the presenter. 10001 carries the Alipay result map.
			switch (msg.what) {
				case 6000:
					if (msg.arg1 == 200) {
						if(shareCallFunction != null) {
							JSONObject json = new JSONObject();
							json.put("shareok" , "1");
							shareCallFunction.onCallBack(json.toString());
						}
						compl.shareComplete((String) msg.obj, msg.arg2);
						ToastUtils.show(activity,"分享成功");
					}
					break;
				case 10001:
					AlipayResult resultObj = new AlipayResult((Map<String, String>) msg.obj);
					String resultStatus = resultObj.getResultStatus();
					LogUtils.i("zfb", "resultStatus: " + resultStatus);

					// payResult is always empty; payStatus is 1 for success, 0 for pending and -1
					// for any other status, including a null one.
					JSONObject job = new JSONObject();
					job.put("payResult", "");
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {//success
						LogUtils.i("zfb", "支付成功  " + resultStatus);
						showToast("支付成功");
						job.put("payStatus",1);
						LogUtils.e("job.tostring  " + job.toString());
						if (payFunction != null)
							payFunction.onCallBack(job.toString());
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {//正在处理
							showToast("正在处理中....");
							job.put("payStatus",0);
							if (payFunction != null)
								payFunction.onCallBack(job.toString());
						} else {
							showToast("支付失败");
							LogUtils.i("zfb", "支付失败   else");
							job.put("payStatus",-1);
							if (payFunction != null)
								payFunction.onCallBack(job.toString());
						}
					}
					break;
			}
		}
	};

	/**
	 * Runs when an event-bus post with this tag arrives; code goes to the page unchanged as
	 * payStatus, and only 1 shows the success toast.
	 */
	@Subscriber(tag = "event_webview_wxpay")
	private void onWxpayFinish(int code) {
		JSONObject job = new JSONObject();
		job.put("payResult", "");
		job.put("payStatus",code);
		LogUtils.e("job.tostring  " + job.toString());
		if(payFunction != null)
			payFunction.onCallBack(job.toString());
		showToast(code == 1? "支付成功" : "支付失败");
	}

	/**
	 * description : 重新加载网页 <br>
	 */
	private void reloadWebview() {
		if (app_webview_pub != null) {
			app_webview_pub.reload();
		}
	}

	/**
	 * Each name is the identifier page JavaScript uses to call the handler; data is the page's
	 * argument and function returns an answer to the page.
	 */
	private void registerOperateFun() {
		app_webview_pub.registerHandler("checkLogin", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtils.i("bridgewebview", "handler = submitFromWeb, data from web = " + data);
				JSONObject json = new JSONObject();
				// Login state goes back as the string "1" or "0", not as a boolean.
				if (AccountInfo.getInstance().isLogin(activity))
					json.put("isLogin" , "1");
				else
					json.put("isLogin" , "0");
				function.onCallBack(json.toString());
			}

		});

		app_webview_pub.registerHandler("login", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// If logged in, presenter loadData ends in onGetAccessToken, which answers through
				// loginCallFunction. Otherwise login starts with request 108, and onActivityResult
				// calls loadData once it returns RESULT_OK.
				loginCallFunction = function;
				if (AccountInfo.getInstance().isLogin(activity)) {
					compl.loadData();
				} else 	showLoginActivity(108);


			}

		});

		app_webview_pub.registerHandler("projectList", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				GoUtils.GoMainActivity(activity, 0, false);
				finish();//返回项目列表
			}
		});

		app_webview_pub.registerHandler("project", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// data is used directly as the project's item id.
				ProjectInfo project = new ProjectInfo();
				project.setItemId(data);
				GoUtils.GoProjectDetailActivity(activity, project);
			}

		});

		app_webview_pub.registerHandler("share", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// data must be a JSON object; the result comes back through the 6000 message,
				// which calls shareCallFunction with shareok 1.
				JSONObject job = JSON.parseObject(data);
				shareCallFunction = function;
				final ShareInfo shareInfo = new ShareInfo();
				shareInfo.fillThis(job);
				mShareInfo = shareInfo;
				share2WeChat(findViewById(R.id.app_webview_pub));
			}

		});

		app_webview_pub.registerHandler("company", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				GoUtils.GoCompanyReservationActivity(activity);
			}
		});

		app_webview_pub.registerHandler("recharge", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				GoUtils.GoRechargeActivity(activity); //充值页面
			}
		});

		app_webview_pub.registerHandler("coupons", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// When the result is false, nothing opens here; on RESULT_OK for request 103,
				// onActivityResult opens the coupon page.
				if (isLogin(103))
					GoUtils.GoMyCouponActivity(activity, 0); //优惠券页面
			}
		});

		app_webview_pub.registerHandler("reservation", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				ProjectInfo project = new ProjectInfo();
				project.setItemId(data);
				GoUtils.GoProjectReservationActivity(activity, project, false, null);
			}
		});

		app_webview_pub.registerHandler("regulater", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// data is the masseur uid, wrapped in an order with one child order so the masseur
				// screen receives the shape it takes.
				OrderInfo orderinfo = new OrderInfo();
				ChildOrderInfo cOrderInfo = new ChildOrderInfo();
				MasseurInfo masseur = new MasseurInfo();
				masseur.setUid(data);
				cOrderInfo.setMasseur(masseur);
				orderinfo.getChildList().add(cOrderInfo);
				GoUtils.GoMasseurZyActivity(activity, orderinfo);
			}
		});


		app_webview_pub.registerHandler("aliPay", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// 支付宝支付
				LogUtils.e("aliPay data "+data);
				// The callback is stored before paying so the 10001 message can report to it.
				payFunction = function;
				startZfbPay(data);
			}
		});

		app_webview_pub.registerHandler("weixinPay", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtils.e("weixinPay data "+data);
				payFunction = function;
				final WxPayInfo info = new WxPayInfo();
				// data must be a JSON object; orderid is then replaced by the same fixed bundle
				// JSON used in YsWeChatPay, and the result returns through onWxpayFinish.
				info.fillThis(JSON.parseObject(data));
				PayBundleInfo bundleInfo = new PayBundleInfo("",7);
				info.setOrderid(JSON.toJSONString(bundleInfo).replace(" ", ""));
				startWxpay(info);
			}
		});

		app_webview_pub.registerHandler("showWeb", new BridgeHandler() {//指定跳转到活动详情页

			@Override
			public void handler(String data, CallBackFunction function) {
				// Opens another instance of this screen with data as the url and empty from and
				// title.
				GoUtils.goActiveWebVewActivity(activity, data,"","");
			}
		});

		app_webview_pub.registerHandler("openThirdApp", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// 参数为包名
				final String packageName = data;
				// data is a package name; the launch happens only after the user confirms, with
				// flags that start or reset that app's task.
				if (AppUtils.isAvilible(activity, packageName)) {
					AlertDialogUtils.showMsgDialog(activity, "打开应用", "确定打开此应用?", "打开", "取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {//打开应用
							PackageManager packageManager = ActiveWebVewActivity.this.getPackageManager();
							Intent intent = packageManager.getLaunchIntentForPackage(packageName);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							startActivity(intent);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					});
				} else {
					ToastUtils.show(activity, "您未安装此应用,请先下载安装.");
				}
			}
		});

		app_webview_pub.registerHandler("return", new BridgeHandler() {//返回到上一页面

			@Override
			public void handler(String data, CallBackFunction function) {
				ActiveWebVewActivity.this.finish();
			}
		});

		app_webview_pub.registerHandler("alert", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				showAlertDialog(data, "确定", null, new MyDialog.onClickListener() {//提示信息弹窗
					@Override
					public void doOK(MyDialog dialog, View view) {
						dialog.cancel();
					}

					@Override
					public void doCancel(MyDialog dialog, View view) {
					}
				});
			}
		});

		app_webview_pub.registerHandler("reload", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// This local Handler hides the inherited mHandler; the reload runs on the main
				// thread 3000 ms after the page asks.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						app_webview_pub.reload();
					}
				},3000);

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled ;
		// Back first moves through the WebView's history, and the activity handles the key only
		// when no earlier page remains.
		if (keyCode == KeyEvent.KEYCODE_BACK && app_webview_pub.canGoBack()) {
			app_webview_pub.goBack(); // goBack()表示返回WebView的上一页面
			handled = true;
		} else
			handled =super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 107 is ignored; 108 resumes the pending bridge login, and 103 opens the coupons
		// requested before login.
		if (resultCode == RESULT_OK && requestCode != 107)
			if (requestCode == 108)
				compl.loadData();
			else if(requestCode == 103)
				GoUtils.GoMyCouponActivity(activity,0);
	}

	@Override
	public void onGetAccessToken(String token) {
		JSONObject json = new JSONObject();
		// uid is always sent, and token only when it is non-empty, so the page must handle a reply
		// without a token.
		json.put("uid" , AccountInfo.getInstance().getUid(activity));

		if (!TextUtils.isEmpty(token)) {
			json.put("token" ,token);
		}
		LogUtils.e("onGetAccessToken json "+json.toString());
		loginCallFunction.onCallBack(json.toString());
	}

	@Override
	public void onError(int code, String msg) {

	}

	@Override
	public void onShareComplete() {

	}

	@Override
	public void onOptionComplete(int type) {
		// Called after a successful praise, it leaves the button disabled as 已赞, matching the
		// state initArgs shows for an already-praised notice.
		zan.setEnabled(false);
		zan.setText("已赞");
	}
}
