package com.minezo.yonghu.core;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.fragment.FirstPageFragment9;
import com.minezo.yonghu.core.Home.fragment.ServiceFragment;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.core.mine.fragment.MineFragment5;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IMessageView;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.core.order.fragment.OrderFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.QuickLoginUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity8 extends BaseUpdateActivity implements IUserDataView, IMessageView {

    private FragmentManager fragmentManager;

    boolean isFirstPressLogout = true;
    long firstPressTime, secondPressTime;
    @BindView(R.id.main_content)
    FrameLayout main_content;  //主内容展示  默认展示
    @BindView(R.id.home_empty_load_tv)
    TextView homeEmptyLoadTv;
    @BindView(R.id.main_empty_rl)
    RelativeLayout mainEmptyRl;
    @BindView(R.id.main_lottie_0)
    LottieAnimationView mainLottie0;
    @BindView(R.id.main_lottie_1)
    LottieAnimationView mainLottie1;
    @BindView(R.id.main_lottie_2)
    LottieAnimationView mainLottie2;
    @BindView(R.id.main_lottie_3)
    LottieAnimationView mainLottie3;

    FirstPageFragment9 firstPageFragment;
    ServiceFragment serviceFragment;
    OrderFragment orderFragment;
    MineFragment5 myFragment;
    Badge qBadgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏loading 界面
        setContentView(R.layout.activity_main4);
        ButterKnife.bind(activity);
        mainEmptyRl.setVisibility(View.GONE);
        main_content.setVisibility(View.VISIBLE);
        initAllViews();
        initPointUpload();
        HiAnalyticsTools.enableLog();
        //创建实例，获取华为营销分析对象
        HiAnalytics.getInstance(activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    UserDataPresenterCompl userDataPresenterCompl;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDelMessage() {

    }

    @Override
    public void onShowLatestToast() {

    }


    ArrayList<LottieAnimationView> btnList = new ArrayList<>();
    ArrayList<String> lottieAnimList = new ArrayList<>();

    private void initAllViews() {
        btnList.clear();
        btnList.add(mainLottie0);
        btnList.add(mainLottie1);
        btnList.add(mainLottie2);
        btnList.add(mainLottie3);
        lottieAnimList.clear();
        lottieAnimList.add("home.json");
        lottieAnimList.add("tiaolis.json");
        lottieAnimList.add("dingd.json");
        lottieAnimList.add("my.json");
        setLottieView();
        initFragments();
        initOthers();
        initAnimPalyListener();
        if (MyApplication.DEVELOPER_DEBUG_MODE) {
            AddressDb.getAll();

        }
    }

    private void getUserInfo() {
        if (AccountInfo.getInstance().isLogin(activity)) {
            if (userDataPresenterCompl == null)
                userDataPresenterCompl = new UserDataPresenterCompl(this);
            userDataPresenterCompl.loadData();
        }
    }
    int []tabIndexs=null;
    @Subscriber(tag = "main_tab_select")
    private void onTabSelect(int[] tab_index) {
        if (!isLogin()) {
            showLogin(null, 0);
            return;
        }
        tabIndexs=tab_index;
    }


    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        firstPageFragment = (FirstPageFragment9) fragmentManager.findFragmentByTag("firstPageFragment");
        serviceFragment = (ServiceFragment) fragmentManager.findFragmentByTag("serviceFragment");
        orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("orderFragment");
        myFragment = (MineFragment5) fragmentManager.findFragmentByTag("MineFragment4");
        setTabSelection(fragmentIndex);
        setLottieSelect(fragmentIndex);

    }

    private void initOthers() {
        if (mPubCompl != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                }
            }, 100);
        }
        boolean isLogin = AccountInfo.getInstance().isLogin(activity);
        if (!isLogin) {
            QuickLoginUtils.onekeyPreInit(activity);
        }
        String date = MyDb.select("db_cache_permission_location_refuse");
        if (!TextUtils.isEmpty(date)) {
            long time = Long.parseLong(date);
            long curTime = System.currentTimeMillis();
            long result = time - curTime;
            // 两天
            if (result < 172800000L) {
                return;
            }
        }

    }





    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("onNewIntent", " mainactivity onNewIntent");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstPressLogout) {
                showToast("再按一次退出");
                firstPressTime = System.currentTimeMillis();
                isFirstPressLogout = false;
            } else {
                secondPressTime = System.currentTimeMillis();
                if (secondPressTime - firstPressTime < 1500) {
                    finish();
                    System.exit(0);
                } else {
                    showToast("再按一次退出");
                    firstPressTime = secondPressTime;
                    isFirstPressLogout = false;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode >= 7000 && requestCode < 8000) {
                FirstPageFragment9 firstPageFragment = (FirstPageFragment9) fragmentManager.findFragmentByTag("firstPageFragment");
                firstPageFragment.onActivityResult(requestCode, resultCode, data);

            } else if (requestCode >= 8000 && requestCode < 9000) {
                if (requestCode == 8103) {
                    setBottomSelection(2);
                } else {
                    OrderFragment orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("orderFragment");
                    if (orderFragment != null)
                        orderFragment.onActivityResult(requestCode, resultCode, data);
                }

            } else if (requestCode >= 9000 && requestCode < 10010) {
                MineFragment5 myFragment = (MineFragment5) fragmentManager.findFragmentByTag("MineFragment4");
                myFragment.onActivityResult(requestCode, resultCode, data);

            } else if (requestCode >= 10010 && requestCode < 11000) {
                ServiceFragment serviceFragment = (ServiceFragment) fragmentManager.findFragmentByTag("serviceFragment");
                serviceFragment.onActivityResult(requestCode, resultCode, data);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        switch (index) {
            default:  //首页
                if (firstPageFragment == null) {
                    // 如果为null ，则创建
                    firstPageFragment = new FirstPageFragment9();
                    firstPageFragment.setIsFirstShow(isFirstShow);
                    transaction.add(R.id.main_content, firstPageFragment, "firstPageFragment");
                } else {
                    // 如果不为空，则直接将它显示出来
                    transaction.show(firstPageFragment);
                }
                break;
            case 1:  //服务

                if (serviceFragment == null) {
                    // 如果为null ，则创建
                    serviceFragment = new ServiceFragment();
                    transaction.add(R.id.main_content, serviceFragment, "serviceFragment");
                } else {
                    // 如果不为空，则直接将它显示出来
                    transaction.show(serviceFragment);
                }
                if (subTabIndex != -1)
                    serviceFragment.setSubTab(subTabIndex);
                break;
            case 2: //订单
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    if (tabIndexs != null) {
                        Bundle bd = new Bundle();
                        bd.putInt("curIndex", tabIndexs[1]);
                        orderFragment.setArguments(bd);
                        tabIndexs=null;
                    }
                    transaction.add(R.id.main_content, orderFragment, "orderFragment");
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MineFragment5();
                    transaction.add(R.id.main_content, myFragment, "MineFragment4");
                } else {
                    transaction.show(myFragment);
                }

                break;
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有已创建的Fragment。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (firstPageFragment != null) {
            transaction.hide(firstPageFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
    }

    /*----------------------------------复写 相关-------------------------------------*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    public void onLoadUserData(CustomerInfo customerInfo) {
        //获取未读消息（显示）
        int messageNum = -1;
        messageNum = customerInfo.getMessageNum() > 0 ? -1 : 0;
        if(qBadgeView!=null)
            qBadgeView.hide(true);
        if (messageNum != 0) {
            qBadgeView = new QBadgeView(activity).setBadgeNumber(messageNum)
                    .setExactMode(false).setGravityOffset(20, 2, true).bindTarget(mainLottie3)
                    .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                        @Override
                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        }
                    });
        }
    }

    @Subscriber(tag = "event_update_message_num")
    private void onUpdateMessageMum(String eventTag) {
        if(qBadgeView!=null)
            qBadgeView.hide(true);

    }


    @Override
    public void onReadMessage(int item_index) {
        //已读后 从新获取个人信息
        getUserInfo();
    }

    private void initPointUpload() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("开始上传埋点");
                try {
                    final JSONArray array = PointDb.selectAllPoint();
                    TreeMap<String, String> map = new TreeMap<>();
                    map.put("module", "Core");
                    map.put("method", "buriedPoint");
                    map.put("o",  Build.VERSION.RELEASE);
                    map.put("p",  Build.MODEL );
                    map.put("json", array.toJSONString());
                    map.putAll(NetUtils.getPostPublicMapParameter());
                    map.put("caller", JSON.toJSONString(new Caller(activity, map)));
                    RequestUtils.getInstance().sendHttpPost( map, new MyHttpRequestCallBack() {
                        @Override
                        public void onSuccess(MyHttpInfo myHttpInfo) {
                            //清空埋点
                            PointDb.deleteAllPoint();
                        }

                        @Override
                        public void onFailure(Exception e, String msg, int code) {

                        }
                    });

                } catch (Exception e) {
                }
            }
        }, 10000L);
    }

    private void initAnimPalyListener() {
        for (int i = 0; i < btnList.size(); i++) {
            btnList.get(i).setRepeatMode(ValueAnimator.RESTART);
        }
    }

    private void setLottieView() {
        for (int i = 0; i < btnList.size(); i++) {
            btnList.get(i).setAnimation(lottieAnimList.get(i));
        }
    }

    private void setLottieSelect(int position) {
        for (int i = 0; i < btnList.size(); i++) {
            if (i == position) {
                btnList.get(i).playAnimation();
            } else {
                btnList.get(i).setProgress(0);
                btnList.get(i).cancelAnimation();
            }

        }
    }


    @OnClick({R.id.main_lottie_0, R.id.main_lottie_1, R.id.main_lottie_2, R.id.main_lottie_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_lottie_0:
                setBottomSelection(0);
                break;
            case R.id.main_lottie_1:
                setBottomSelection(1);
                break;
            case R.id.main_lottie_2:
                setBottomSelection(2);
                break;
            case R.id.main_lottie_3:
                setBottomSelection(3);
                break;
            default:
                break;
        }
    }

    public void setBottomSelection(int index, int subTabSelectIndex) {
        if(subTabSelectIndex!=-1)
        subTabIndex=subTabSelectIndex;
        setBottomSelection(index);
    }

    public void setBottomSelection(int index) {
        if (index == 2 && !isLogin(8103)) return;
            fragmentIndex = index;
            setTabSelection(fragmentIndex);
            setLottieSelect(fragmentIndex);

    }
}
