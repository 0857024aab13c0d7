/*
 * Settings screen that shows a summary of the signed-in user's profile. It lets the user toggle
 * push messages and the recommendation service, open the account, bank card, market, about and
 * policy pages, and log in or out. The push switch lives in local preferences under
 * "setting_msgopen" and is mirrored to the Umeng push agent. The recommendation switch is loaded
 * and saved through SettingPresenterCompl, which reports back through onGetRecommend. setData
 * redraws the profile area from AccountInfo and runs on every resume, after logout and after a
 * login started from the info row.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushSettingCallback;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.core.mine.presenter.SettingPresenterCompl;
import com.minezo.yonghu.core.mine.view.ISettingView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.SpUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.TreeMap;

//设置
public class SystemSettingActivity extends BaseUpdateActivity implements ISettingView, View.OnClickListener {
	ImageView stOpencloseIv;	//关闭开启按钮
	ImageView stRecommendOpencloseIv;	//推荐关闭开启按钮
	ImageView stInfoIv;
	ImageView stAboutIv;	//关于我们按钮
	TextView stVersionTv;	//关于我们中的版本号
	RelativeLayout stAccountRl;	//账户安全
	CircleImageView stHeaderIv;	//个人头像
	TextView stMobileTv;	//个人手机号
	TextView stNameTv;	//我的昵称
	TextView stLogoutTv;	//退出登录按钮
	RelativeLayout stLogoutRl;
	RelativeLayout st_share_rl;
	RelativeLayout st_collect_rl;
	/**
	 * Local copy of the recommendation setting. It starts as true and is replaced when
	 * onGetRecommend delivers the loaded value.
	 */
	private boolean isRecommendOpen = true;
	SettingPresenterCompl compl;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting_layout);
        __bindViews();
        __bindClicks();
        init();
    }

	private void init() {
		initGoBack();
		this.setTitle("设置");
		compl = new SettingPresenterCompl(this);
		// The loaded value comes back through onGetRecommend, which also sets the switch icon.
		compl.getRecommendSwitch();	//获取是否开启推荐服务
		// Push messages count as on until the user turns them off, because the stored default is
		// true.
		boolean isopen = (boolean) SpUtils.get(activity, "setting_msgopen", true);
		if (!isopen) {
			stOpencloseIv.setImageResource(R.drawable.setting_offbtn);
		} else {
			stOpencloseIv.setImageResource(R.drawable.setting_openbtn);
		}

	}

	/*
	 * onResume 只要外面跳转了就重新加载获取个人信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the profile whenever another screen returns, including the
		// login and account pages.
		setData();
		// 设置版本号
		stVersionTv.setText("v"+AppUtils.getVersionName(activity)+(MyApplication.DEVELOPER_TEST_URL ? " Beta" : ""));
	}

	/*
	 * setData 加载个人信息
	 */
	private void setData() {
		if (AccountInfo.getInstance().isLogin(activity)) {// 判断是否登陆，如果登陆了，出现退出登陆按钮
			CustomerInfo customerInfo = AccountInfo.getInstance();
			String headpic = customerInfo.getFaceUrl();

			Glide.with(activity).load(headpic).placeholder(R.drawable.mine_header_big).into(stHeaderIv);

			String mobile = "";
			if (!TextUtils.isEmpty(customerInfo.getMobile())) {	//用户已经设置个人信息的手机号码
				mobile = customerInfo.getMobile();
			} else {
				mobile = AccountInfo.getInstance().getMobile();
			}
			// Masks the middle four digits, so "13812345678" becomes "138****5678". A value
			// shorter than seven characters makes substring throw; the exception is caught and the
			// unmasked value is shown.
			try {
				mobile=mobile.substring(0, 3) + "****" + mobile.substring(7);
			}catch(Exception e){
				e.printStackTrace();
			}
			stMobileTv.setText(mobile);	//设置用户电话号码
			// 用户名
			stNameTv.setText("用户名："+AccountInfo.getInstance().getUserName(activity));

			// When logged in, the info arrow is hidden and the logout row is shown.
			stInfoIv.setVisibility(View.GONE);
			stLogoutRl.setVisibility(View.VISIBLE);
			stLogoutTv.setText("退出登录");
		} else {// 没有登陆

			// Resets every field the logged-in branch sets, so a screen that has just logged out
			// shows no stale profile data.
			stHeaderIv.setImageResource(R.drawable.mine_header_big);
			stLogoutTv.setText("登录");
			stMobileTv.setText("登录/注册");
			stNameTv.setText("个人信息");
			stInfoIv.setVisibility(View.VISIBLE);
			stLogoutRl.setVisibility(View.GONE);
		}
	}

	private void __bindClicks() {
		// 我的资料
		this.findViewById(R.id.st_info_ll).setOnClickListener(this);
		// 账户安全
		this.findViewById(R.id.st_account_rl).setOnClickListener(this);
		// 开关
		this.findViewById(R.id.st_openclose_iv).setOnClickListener(this);
		// 关于我们
		this.findViewById(R.id.st_about_rl).setOnClickListener(this);
		// 银行卡管理
		this.findViewById(R.id.st_bank_card_rl).setOnClickListener(this);
		// 应用市场
		this.findViewById(R.id.st_market_rl).setOnClickListener(this);
		// One row serves both login and logout. Its label and visibility come from setData.
		this.findViewById(R.id.st_logout_rl).setOnClickListener(this);
		//开关推荐服务
        this.findViewById(R.id.st_recommend_openclose_iv).setOnClickListener(this);
		//第三方共享信息清单
        this.findViewById(R.id.st_share_rl).setOnClickListener(this);
		//已收集个人信息清单
        this.findViewById(R.id.st_collect_rl).setOnClickListener(this);

	}

	private void __bindViews() {
		stHeaderIv = (CircleImageView) findViewById(R.id.st_header_iv);
		stMobileTv = (TextView) findViewById(R.id.st_mobile_tv);
		stNameTv = (TextView) findViewById(R.id.st_name_tv);
		stAccountRl = (RelativeLayout)findViewById(R.id.st_account_rl);
		stRecommendOpencloseIv = (ImageView) findViewById(R.id.st_recommend_openclose_iv);
		stOpencloseIv = (ImageView) findViewById(R.id.st_openclose_iv);
		stAboutIv = (ImageView) findViewById(R.id.st_about_iv);
		stInfoIv = (ImageView) findViewById(R.id.st_info_iv);
		stVersionTv = (TextView) findViewById(R.id.st_version_tv);
		stLogoutTv = (TextView) findViewById(R.id.st_logout_tv);
		stLogoutRl = (RelativeLayout) findViewById(R.id.st_logout_rl);
		st_share_rl = (RelativeLayout) findViewById(R.id.st_share_rl);
		st_collect_rl = (RelativeLayout) findViewById(R.id.st_collect_rl);
	}


	@Override
	public void onClick(View v) {
		// Rapid repeat taps return here when the base class's double-click check reports one.
		if(checkDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.st_info_ll:
			// Request code 10086 makes onActivityResult redraw the profile after a successful
			// login. If the user is already logged in, this row does nothing.
			if (!isLogin()) {
				showLogin(10086);
			}
			break;
		case R.id.st_account_rl:// 账户安全
			if (isLogin(0)) {
				GoUtils.GoAccountSafeActivity(activity);
			}
			break;
		case R.id.st_openclose_iv:// 推送开关

			PushAgent mPushAgent = PushAgent.getInstance(activity);
			boolean isopen = (boolean) SpUtils.get(activity, "setting_msgopen", true);
			// The preference and the icon flip at once. The Umeng callbacks leave them as set,
			// whatever the result.
			if (!isopen) {
				SpUtils.put(activity, "setting_msgopen", true);
				stOpencloseIv.setImageResource(R.drawable.setting_openbtn);
				mPushAgent.enable(new UPushSettingCallback() {
					@Override
					public void onSuccess() {
					}
					@Override
					public void onFailure(String s, String s1) {
					}
				});
			} else {
				SpUtils.put(activity, "setting_msgopen", false);
				stOpencloseIv.setImageResource(R.drawable.setting_offbtn);
				mPushAgent.disable(new UPushSettingCallback() {
					@Override
					public void onSuccess() {
					}
					@Override
					public void onFailure(String s, String s1) {
					}
				});
			}

			break;
		case R.id.st_recommend_openclose_iv:// 开关推荐服务
            if (isLogin(0)) {
                // The flag flips and the icon follows it at once, without waiting on the
                // presenter's result. Only onGetRecommend sets the flag from loaded data.
                isRecommendOpen = !isRecommendOpen;
                //先编辑
                compl.editRecommendSwitch(isRecommendOpen);

                if (isRecommendOpen) {
                    stRecommendOpencloseIv.setImageResource(R.drawable.setting_openbtn);
                } else {
                    stRecommendOpencloseIv.setImageResource(R.drawable.setting_offbtn);
                }
            }

			break;
		case R.id.st_about_rl:// 关于我们
			Intent intent = new Intent(activity, AboutActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.st_bank_card_rl:// 银行卡管理
			if (isLogin(0)) {
                GoUtils.GoBankCardListActivity(activity);
			}
			break;
		case R.id.st_market_rl://应用市场
            GoUtils.GoMarketStore(activity);
			break;
		case R.id.st_logout_rl:	// 退出登录/登录
			// When logged in, the logout request is sent and the row is hidden at once. When
			// logged out, login opens with code 109, which onActivityResult turns into a return to
			// the main screen.
			if (AccountInfo.getInstance().isLogin(activity)) {
				logOut();
				stLogoutRl.setVisibility(View.GONE);
			} else {
				showLoginActivity(109);
			}
			break;
            //第三方共享信息清单
        case R.id.st_share_rl:
            GoUtils.GoPublicWebDesActivity(activity, "33", "第三方共享信息清单");
            break;
            //信息收集清单
        case R.id.st_collect_rl:
            GoUtils.GoPublicWebDesActivity(activity, "32", "已收集个人信息清单");
            break;
		}
	}
	/*
	 * 退出登录的操作
	 */
	private void logOut(){
		// The TreeMap keeps parameters sorted by key. caller is computed from the map once the
		// module, method and public parameters are in, so it must be the last entry added.
		TreeMap<String, String> sendMap = new TreeMap<String, String>();
		sendMap.put("module", "Core");
		sendMap.put("method", "doLogout");
		sendMap.putAll(onCreatePublicParams());
		sendMap.put("caller", onCreateCaller(sendMap));
		RequestUtils.getInstance().sendHttpPost(sendMap, new MyHttpRequestCallBack<MyHttpInfo>() {
			@Override
			public void onSuccess(MyHttpInfo httpInfo) {
				// Local account data is cleared and the screen redrawn whatever status the server
				// returned. checkStatus only decides whether the success toast appears.
				AccountInfo.getInstance().logOut(activity);// 清空保存在本地的用户信息
				setData();
				if (NetUtils.checkStatus(httpInfo,SystemSettingActivity.this)) {
					ToastUtils.show(activity, "退出登录成功");
				}
			}
			@Override
			public void onFailure(Exception exception, String message, int statusCode) {
				// On a request failure, local account data is not cleared.
				NetUtils.onError(SystemSettingActivity.this,exception, message, statusCode);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login returns without RESULT_OK and changes nothing.
		if (resultCode == RESULT_OK) {
			// After a login from the logout row, the row is restored, the main screen opens and
			// this screen closes.
			if (requestCode == 109) {// 登录成功后返回首页
				stLogoutTv.setText("退出登录");
				stLogoutRl.setVisibility(View.VISIBLE);
				GoUtils.GoMainActivity(activity,0);
				activity.finish();
			} else if (requestCode == 10086) {
				setData();
			}
		}
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
		// Runs the base error handling first, then shows the message.
		showToast(msg);
	}

	@Override
	public void onShowLatestToast() {
		showToast("已经是最新版了~");
	}

	@Override
	public void onGetRecommend(boolean open) {
		// Stores the loaded value so the next toggle flips from it rather than from the default.
		isRecommendOpen = open;
		if(!isRecommendOpen){
			stRecommendOpencloseIv.setImageResource(R.drawable.setting_offbtn);
		}else{
			stRecommendOpencloseIv.setImageResource(R.drawable.setting_openbtn);
		}

	}
}
