/*
 * Hosts four bottom-navigation tabs as fragments in one container and swaps them by hiding every
 * existing fragment, then adding or showing the chosen one in a single transaction. On create it
 * styles the bar. If the device is offline it shows an empty panel whose retry text re-checks the
 * network; otherwise it goes straight into setup. Setup selects the stored tab index, builds the
 * location client, asks for location permission and loads shared data, plus the user profile when
 * logged in. Tab changes come from the bar, from an event-bus tag that can carry a sub-tab, and
 * from results routed through onActivityResult by request-code range.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.masseur.fragment.Masseur5Fragment;
import com.minezo.yonghu.core.mine.fragment.MyFragment3;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.core.order.fragment.Order4Fragment;
import com.minezo.yonghu.core.project.fragment.Home4Fragment;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.NewYearAdInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.SDCardUtils;
import com.minezo.yonghu.utils.SpUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.dialog.MyDialog;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.TreeMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseUpdateActivity implements IUserDataView {

    /**
     * Created in initFragments. Every transaction in setTabSelection and the fragment lookups in
     * onActivityResult go through it, so initAllViews has to have run before either.
     */
    private FragmentManager fragmentManager;

    @BindView(R.id.main_content)
    FrameLayout main_content;

    @BindView(R.id.bnve_no_shifting_mode_item_shifting_mode_and_icon)
    BottomNavigationViewEx bnve;

    @BindView(R.id.home_empty_load_tv)
    TextView homeEmptyLoadTv;

    @BindView(R.id.main_empty_rl)
    RelativeLayout mainEmptyRl;
    private LocationUtils locInstance;
    /**
     * Tab fragments are null until first shown or until found by tag after recreation;
     * hideFragments skips the null ones.
     */
    Home4Fragment home4Fragment;

    Order4Fragment orderFragment;
    Masseur5Fragment masseurFragment;
    MyFragment3 myFragment;
    UserDataPresenterCompl userDataPresenterCompl;

    /**
     * Maps each bottom menu item id to its tab position, 0 to 3. It is filled in initBottomView
     * and read on every bar selection; an id not in the map reads as 0, the home tab.
     */
    private final SparseIntArray items = new SparseIntArray(4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleMessage();
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(activity);

        initStatusBar(true);


        // The bar is styled before the network check so it looks the same offline; its listener
        // and selection are set only later, in initBottomData.
        initBottomView();
        // Offline at start: the empty panel replaces the content and all setup waits until a tap
        // on the retry text finds a connection. A failed tap only shows a toast.
        if (!NetUtils.isConnected(activity)) {
            mainEmptyRl.setVisibility(View.VISIBLE);
            main_content.setVisibility(View.GONE);
            homeEmptyLoadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isConnected(activity)) {
                        // Hiding the panel before setup means the retry text can no longer be
                        // tapped, so setup runs once from here.
                        mainEmptyRl.setVisibility(View.GONE);
                        main_content.setVisibility(View.VISIBLE);
                        initAllViews();
                    } else {
                        showToast("咦，网络开小差了~");
                    }
                }
            });
        } else {
            mainEmptyRl.setVisibility(View.GONE);
            main_content.setVisibility(View.VISIBLE);
            initAllViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // locInstance is still null while offline setup has not run, hence the check. Pausing
        // stops updates, and onResume does not restart them.
        if (locInstance != null) {
            locInstance.stopLocation();
        }
    }


    private void initBottomView() {
        items.put(R.id.menu_main_bottom0, 0);
        items.put(R.id.menu_main_bottom1, 1);
        items.put(R.id.menu_main_bottom2, 2);
        items.put(R.id.menu_main_bottom3, 3);

        // No shifting for the bar or its items, icons without text; the null tint list keeps the
        // icons' own colours instead of tinting them.
        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        bnve.setIconVisibility(true);
        bnve.setTextVisibility(false);
        bnve.setIconSize(24, 35);
        bnve.setItemIconTintList(null);
        // The top margin is 5 dp, converted to pixels for this screen.
        bnve.setIconsMarginTop(ConvertUtil.dip2px(activity, 5));
    }

    /**
     * Order matters: the selection and listener come first, then the fragments. The location
     * client follows, and initOthers needs it to be non-null when permission is granted.
     */
    private void initAllViews() {
        initBottomData();
        initFragments();
        initLocation();
        initOthers();
        if (isLogin()) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        userDataPresenterCompl = new UserDataPresenterCompl(this);
        userDataPresenterCompl.loadData();
    }

    private void initBottomData() {
        int id = R.id.menu_main_bottom0;

        // A fragmentIndex outside 0 to 3 leaves the home item selected.
        switch (fragmentIndex) {
            case 0:
                id = R.id.menu_main_bottom0;
                break;
            case 1:
                id = R.id.menu_main_bottom1;
                break;
            case 2:
                id = R.id.menu_main_bottom2;
                break;
            case 3:
                id = R.id.menu_main_bottom3;
                break;
        }
        // The item is selected before the listener is attached, so this call switches no fragment;
        // initFragments shows the matching tab right after.
        bnve.setSelectedItemId(id);
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                fragmentIndex = items.get(item.getItemId());
                switch (fragmentIndex) {
                    case 0:
                        setTabSelection(0);
                        fragmentIndex = 0;
                        break;
                    case 1:
                        CommonUtils.collectPoint(activity, "Yn_home_toolbar_masseur", "优鲜_切换到技师直约");  //Yn_home_toolbar_masseur:技师直约
                        setTabSelection(fragmentIndex);
                        break;
                    case 2:
                        CommonUtils.collectPoint(activity, "Yn_home_toolbar_order", "优鲜_切换到订单列表");  //Yn_home_toolbar_order:订单中心
                        // The order tab needs a logged-in user; 8000 lands in the order range of
                        // onActivityResult, which switches to tab 2 once login returns OK. Without
                        // login false is returned, so the menu keeps the old item selected.
                        if (isLogin(8000)) {
                            setTabSelection(fragmentIndex);
                        } else {
                            return false;
                        }
                        break;
                    case 3:
                        CommonUtils.collectPoint(activity, "Yn_home_toolbar_my", "优鲜_切换到个人中心");  //Yn_home_toolbar_my:个人中心
                        setTabSelection(fragmentIndex);
                        break;
                }
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Set from the main_tab_select event. Element 0 is the tab to select and element 1 is the
     * order sub-tab. setTabSelection case 2 consumes it and clears it, so a stale value cannot
     * reach a later visit.
     */
    int[] tabIndexs = null;

    @Subscriber(tag = "main_tab_select")
    private void onTabSelect(int[] args) {
        // When not logged in, login opens and the request is dropped, leaving tabIndexs as it was.
        if (!isLogin()) {
            GoUtils.GoLoginActivity(activity);
            return;
        }
        tabIndexs = args;
        // Element 1 is read only when the switch reaches tab 2, so a two-element array is expected
        // for that tab.
        bnve.setCurrentItem(tabIndexs[0]);
    }

    private void initLocation() {
        locInstance = new LocationUtils();
        locInstance.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation locaiton) {
                // Only a fix with a non-empty city name is stored, and updates stop right after
                // it, so the first usable city is kept until location is started again.
                if (locaiton != null && locaiton.getCity() != null && locaiton.getCity().length() != 0) {
                    AccountInfo.getInstance().setCityStr(activity, locaiton.getCity());
                    locInstance.stopLocation();
                }
            }
        });
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager may already hold the tab fragments. Finding them by the
        // same tags that setTabSelection uses stops a second copy being added on top.
        home4Fragment = (Home4Fragment) fragmentManager.findFragmentByTag("home4Fragment");
        masseurFragment = (Masseur5Fragment) fragmentManager.findFragmentByTag("masseur5Fragment");
        orderFragment = (Order4Fragment) fragmentManager.findFragmentByTag("orderList4Fragment");
        myFragment = (MyFragment3) fragmentManager.findFragmentByTag("myFragment3");
        setTabSelection(fragmentIndex);
    }

    private void initOthers() {
        // If permission is refused, a dialog explains and offers one more request. A second
        // refusal or a cancel only shows a toast, and location stays off.
        onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                locInstance.startLocation(activity);
            }

            @Override
            public void onPermissionFailed() {
                showAlertDialog("位置权限可以帮您找到附近调理师，给个权限吧 ", "给", "不给", new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog v, View view) {
                        v.dismiss();
                        onRequestPerimssion(BaseConfig.PERMISSIONS_LOCATION, new MyPermissionCallback() {
                            @Override
                            public void onPermissionSuccess() {
                                locInstance.startLocation(activity);
                            }

                            @Override
                            public void onPermissionFailed() {
                                showToast("获取权限失败，暂时无法定位。");
                            }
                        });
                    }

                    @Override
                    public void doCancel(MyDialog v, View view) {
                        v.dismiss();
                        showToast("您未同意定位权限，暂时无法定位。");
                    }
                });
            }
        });

        // mPubCompl is inherited. The city list is requested at once and the public parameters 200
        // ms later, through a handler on this thread.
        if (mPubCompl != null) {
            mPubCompl.getCityList();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                }
            }, 200);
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

    /**
     * Back-press state: the first press arms a 1500 ms window that starts at firstPressTime.
     */
    long firstPressTime;
    long secondPressTime;
    boolean isFirstPressLogout = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=0 shows the toast. A press at t=1200 falls inside 1500 and exits.
        // A press at t=2000 shows the toast again and restarts the window from 2000.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstPressLogout) {
                ToastUtils.show(this, "再按一次退出");
                firstPressTime = System.currentTimeMillis();
                isFirstPressLogout = false;
            } else {
                secondPressTime = System.currentTimeMillis();
                if (secondPressTime - firstPressTime < 1500) {
                    finish();
                    // finish alone would leave the process running; System.exit ends it.
                    System.exit(0);
                } else {
                    ToastUtils.show(this, "再按一次退出");
                    firstPressTime = secondPressTime;
                    isFirstPressLogout = false;
                }
            }
            // Consuming the back key keeps the default handling from finishing the activity on the
            // first press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK go only to super. The request code range picks the tab fragment:
        // 7000–7999 home, 8000–8999 orders, 9000–10009 mine, 10010–10999 masseur.
        if (resultCode == RESULT_OK) {
            if (requestCode >= 7000 && requestCode < 8000) {
                Home4Fragment home4Fragment = (Home4Fragment) fragmentManager.findFragmentByTag("home4Fragment");
                home4Fragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode >= 8000 && requestCode < 9000) {
                Order4Fragment orderFragment = (Order4Fragment) fragmentManager.findFragmentByTag("orderList4Fragment");
                // When the order fragment already exists, the result is forwarded and tab 2 is
                // switched to directly.
                if (orderFragment != null) {
                    orderFragment.onActivityResult(requestCode, resultCode, data);
                    setTabSelection(2);
                    fragmentIndex = 2;
                } else {
                    // The login started from the order tab: selecting the item shows the tab.
                    bnve.setSelectedItemId(R.id.menu_main_bottom2);
                }

            } else if (requestCode >= 9000 && requestCode < 10010) {
                final MyFragment3 myFragment = (MyFragment3) fragmentManager.findFragmentByTag("myFragment3");
                myFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode >= 10010 && requestCode < 11000) {
                final Masseur5Fragment masseurFragment = (Masseur5Fragment) fragmentManager.findFragmentByTag("masseur5Fragment");
                masseurFragment.onActivityResult(requestCode, resultCode, data);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any index other than 1 to 3 falls to default and shows home. Each fragment is added under
     * its tag on first show and only shown after that. The commit allows state loss, so a switch
     * made after state was saved does not throw.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            default:
                if (home4Fragment == null) {
                    home4Fragment = new Home4Fragment();
                    transaction.add(R.id.main_content, home4Fragment, "home4Fragment");
                } else {
                    transaction.show(home4Fragment);
                }
                sentFragmentChangeEvent(0);
                break;
            case 1:
                if (masseurFragment == null) {
                    masseurFragment = new Masseur5Fragment();
                    transaction.add(R.id.main_content, masseurFragment, "masseur5Fragment");

                } else {
                    transaction.show(masseurFragment);
                }
                CommonUtils.collectPoint(activity, "yn_home_toolbar_masseur");
                sentFragmentChangeEvent(1);
                break;
            case 2:
                if (orderFragment == null) {
                    orderFragment = new Order4Fragment();
                    // On first creation the pending sub-tab is passed as the curIndex argument;
                    // for an existing fragment it is pushed through onTabIndex. Both paths clear
                    // tabIndexs.
                    if (tabIndexs != null) {
                        Bundle args = new Bundle();
                        args.putInt("curIndex", tabIndexs[1]);
                        orderFragment.setArguments(args);
                        tabIndexs = null;
                    }
                    transaction.add(R.id.main_content, orderFragment, "orderList4Fragment");
                } else {
                    if (tabIndexs != null) {
                        orderFragment.onTabIndex(tabIndexs[1]);
                        tabIndexs = null;
                    }
                    transaction.show(orderFragment);
                }
                CommonUtils.collectPoint(activity, "yn_home_toolbar_order");
                sentFragmentChangeEvent(2);
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment3();
                    transaction.add(R.id.main_content, myFragment, "myFragment3");
                } else {
                    transaction.show(myFragment);
                }
                CommonUtils.collectPoint(activity, "yn_home_toolbar_order");
                sentFragmentChangeEvent(3);
                break;
        }


        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every tab created so far, so the tab shown afterwards is the only visible one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (home4Fragment != null) {
            transaction.hide(home4Fragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (masseurFragment != null) {
            transaction.hide(masseurFragment);
        }
    }


    /**
     * Posts the new tab index under event_changefragment 10 ms later on this thread's handler, so
     * subscribers hear of it after setTabSelection has returned.
     */
    @Deprecated
    private void sentFragmentChangeEvent(final int curIndex) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(curIndex, "event_changefragment");
            }
        }, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Profile data requested in getUserInfo arrives here and is not used.
     */
    @Override
    public void onLoadUserData(CustomerInfo obj) {
    }

    @Override
    public void onShowLatestToast() {

    }


    /**
     * Fetches an ad descriptor and caches it in MyDb under newYearGreeting. If it is marked to
     * show and its file is not yet in the storage path, the file is downloaded. The
     * addownloadfinish preference is false while a download is pending or has failed and true once
     * saved, and the saved path is stored under the resolved URL.
     */
    private void getGreeting() {
        final TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("module", "Core");
        paramMap.put("method", "getVideoList");
        paramMap.putAll(NetUtils.getPostPublicMapParameter());

        Caller caller = new Caller(activity, paramMap);
        // The caller JSON is built from the map before the caller entry itself is added.
        paramMap.put("caller", JSON.toJSONString(caller));
        RequestUtils.getInstance().sendHttpPost(paramMap, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo obj) {

                if (obj.getStatus() == 1) {
                    if (obj.getData() != null) {
                        final NewYearAdInfo result = new NewYearAdInfo(obj.getData());
                        MyDb.insertOrUpdate("newYearGreeting", JSONObject.toJSONString(result), "新年祝福");
                        if (!result.isShow()) {
                            LogUtils.e("新年都回家过年了, 不展示了");
                            return;
                        }
                        final String parent_path = SDCardUtils.getAvPath(activity);
                        // The URL is resolved through the descriptor's px info from its normal
                        // URL; an empty result ends the work here.
                        final String finalShowUrl = result.getPxInfo().getValPx(activity, result.getNormalShowUrl());
                        if (TextUtils.isEmpty(finalShowUrl)) {
                            LogUtils.e("啥都没有,显示个毛");
                            return;
                        }

                        // Only the last path segment names the local file, so an existing file
                        // with that name skips the download.
                        String fileName = new File(finalShowUrl).getName();

                        if (new File(parent_path + fileName).exists()) {
                            LogUtils.e(" 已经存在了  ");
                            return;
                        }
                        SpUtils.put(activity, "addownloadfinish", false);
                        LogUtils.e("开始下载 ");
                        String path_url = finalShowUrl;
                        RequestUtils.getInstance().downloadFile(path_url, new FileCallBack(parent_path, fileName) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e(" 没下载成功 ");
                                e.printStackTrace();
                                SpUtils.put(activity, "addownloadfinish", false);
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                LogUtils.e(" 下载成功 " + response.getAbsolutePath());
                                MyDb.insertOrUpdate(finalShowUrl, response.getAbsolutePath(), "");
                                SpUtils.put(activity, "addownloadfinish", true);
                            }

                        });
                    }
                }
            }


            @Override
            public void onFailure(Exception e, String erroMsg) {

            }
        });
    }
}
