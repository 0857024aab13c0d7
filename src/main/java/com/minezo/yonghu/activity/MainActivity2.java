/*
 * Hosts the app's four main screens in one frame and switches between them from a four-button
 * bottom bar, while also running a location lookup, a delayed parameter fetch and an image
 * download. onCreate binds the views, then builds the bar, restores or creates the starting
 * fragment, prepares the location helper and asks for location permission. The bar's listener and
 * onActivityResult both lead into setTabSelection, which hides every added fragment and then shows
 * or adds the chosen one. The fragmentIndex field is shared state: it picks the starting tab and
 * is updated on each switch. Each resume requests greeting data again and downloads its image
 * unless that file is already on disk.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.home.fragment.Home3Fragment;
import com.minezo.yonghu.core.masseur.fragment.Masseur_Fragment;
import com.minezo.yonghu.core.mine.fragment.MyFragment;
import com.minezo.yonghu.core.order.fragment.OrderViewpagerFragment;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.NewYearAdInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.ConvertUtil;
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

// 主页面
public class MainActivity2 extends BaseUpdateActivity {
    /**
     * Container that every tab fragment is added into; setTabSelection always uses this id.
     */
    @BindView(R.id.main_content)
    FrameLayout                main_content;
    @BindView(R.id.bnve_no_shifting_mode_item_shifting_mode_and_icon)
    BottomNavigationViewEx bnve;

    /**
     * Set in initFragments; setTabSelection depends on it, so initFragments must run before any
     * tab switch.
     */
    private FragmentManager    fragmentManager;
    /**
     * Each fragment field stays null until it is found by its tag or created in setTabSelection;
     * the tag strings must match the ones used in transaction.add.
     */
    MyFragment                 myFragment;
    OrderViewpagerFragment     orderFragment;
    Home3Fragment              home3Fragment;
    Masseur_Fragment           masseurFragment;
    /**
     * Created in initLocation; the permission callbacks start it and onPause stops it.
     */
    private LocationUtils      locInstance;

    /**
     * Maps menu item ids to tab positions 0 to 3; get returns 0 for an unknown id, so such an id
     * falls through to the home tab.
     */
    private final SparseIntArray items = new SparseIntArray(4);

    // 标记是否第一次按了
    boolean                      isFirstPressLogout = true;
    /**
     * Time of the press that last showed the exit toast; the next press is measured against it.
     */
    long                         firstPressTime;
    long                         secondPressTime;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(activity);
        initBottomBar();
        initFragments();
        initLocation();
        initOthers();
    }

    private void initBottomBar() {
        items.put(R.id.menu_main_bottom0, 0);
        items.put(R.id.menu_main_bottom1, 1);
        items.put(R.id.menu_main_bottom2, 2);
        items.put(R.id.menu_main_bottom3, 3);
        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        bnve.setIconVisibility(true);
        bnve.setTextVisibility(false);
        bnve.setIconSize(24, 35);
        bnve.setItemIconTintList(null);//去掉颜色
        // The 5 dp icon margin is converted to pixels for the current screen density.
        bnve.setIconsMarginTop(ConvertUtil.dip2px(activity, 5));

        int index;
        // Any fragmentIndex other than 1, 2 or 3 selects the home item.
        switch (fragmentIndex) {
            case 1:
                index = R.id.menu_main_bottom1;
                break;
            case 2:
                index = R.id.menu_main_bottom2;
                break;
            case 3:
                index = R.id.menu_main_bottom3;
                break;
            default:
                index = R.id.menu_main_bottom0;
                break;
        }
        // The listener is not attached yet, so this only highlights the item; initFragments shows
        // the matching fragment.
        bnve.setSelectedItemId(index);
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int position = items.get(item.getItemId());
                switch (position) {
                    case 1:
                        setTabSelection(1);
                        // fragmentIndex is updated after each switch so it tracks the tab that is
                        // visible.
                        fragmentIndex = 1;
                        break;
                    case 2:
                        // Returning false leaves the previous item highlighted and the visible tab
                        // unchanged.
                        if (isLogin(8000)) {
                            setTabSelection(2);
                            fragmentIndex = 2;
                        } else {
                            return false;
                        }
                        break;
                    case 3:
                        setTabSelection(3);
                        fragmentIndex = 3;
                        break;
                    default:
                        setTabSelection(0);
                        fragmentIndex = 0;
                        break;
                }
                return true;
            }
        });
    }

    private void initLocation() {
        locInstance = new LocationUtils();
        locInstance.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation loc) {
                // Only a fix with a non-empty city is stored; empty or null results keep the
                // lookup running.
                if (loc != null && loc.getCity() != null && loc.getCity().length() != 0) {
                    AccountInfo.getInstance().setCityStr(activity, loc.getCity());
                    // Location stops after the first usable city, so later fixes are not recorded
                    // until startLocation runs again.
                    locInstance.stopLocation();
                }

            }
        });
    }

    /**
     * After the activity is recreated, the manager may still hold fragments added under these
     * tags. Looking them up lets setTabSelection show them instead of adding a second copy on top.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        home3Fragment = (Home3Fragment) fragmentManager.findFragmentByTag("home3Fragment");
        masseurFragment = (Masseur_Fragment) fragmentManager.findFragmentByTag("masseurFragment");
        orderFragment = (OrderViewpagerFragment) fragmentManager.findFragmentByTag("orderFragment");
        myFragment = (MyFragment) fragmentManager.findFragmentByTag("myFragment");
        setTabSelection(fragmentIndex);
    }


    private void initOthers() {
        // Location starts only after permission is granted. A denial shows a two-button dialog;
        // confirming retries the request once, and a second denial or a cancel only shows a toast.
        onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                locInstance.startLocation(activity);
            }

            @Override
            public void onPermissionFailed() {
                showAlertDialog("\u4f4d\u7f6e\u6743\u9650\u53ef\u4ee5\u5e2e\u60a8\u627e\u5230\u9644\u8fd1\u8c03\u7406\u5e08\uff0c\u7ed9\u4e2a\u6743\u9650\u5427 ", "\u7ed9", "\u4e0d\u7ed9", new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog dialog, View v) {
                        dialog.dismiss();
                        onRequestPerimssion(BaseConfig.PERMISSIONS_LOCATION, new MyPermissionCallback() {
                            @Override
                            public void onPermissionSuccess() {
                                locInstance.startLocation(activity);
                            }

                            @Override
                            public void onPermissionFailed() {
                                showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25\uff0c\u6682\u65f6\u65e0\u6cd5\u5b9a\u4f4d\u3002");
                            }
                        });
                    }

                    @Override
                    public void doCancel(MyDialog dialog, View v) {
                        dialog.dismiss();
                        showToast("\u60a8\u672a\u540c\u610f\u5b9a\u4f4d\u6743\u9650\uff0c\u6682\u65f6\u65e0\u6cd5\u5b9a\u4f4d\u3002");
                    }
                });
            }
        });

        // The city list is requested at once; the public-parameter request is posted 1000 ms later
        // and receives isFirstShow for both arguments.
        if (mPubCompl != null) {
            mPubCompl.getCityList();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                }
            }, 1000);
        }

    }

    @Override
    public void onShowLatestToast() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("onNewIntent", " mainactivity onNewIntent");
    }

    /**
     * Example: the first switch from home to tab 2 hides home and adds a new order fragment tagged
     * "orderFragment"; later switches to tab 2 only show it. Tabs 1 to 3 log an analytics event,
     * while the home tab does not.
     */
    @SuppressWarnings("ResourceType")
    private void setTabSelection(int subscript) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏所有已添加的Fragment，以免相互覆盖
        hideFragments(transaction);

        switch (subscript) {
            case 1:
                if (masseurFragment == null) {
                    masseurFragment = new Masseur_Fragment();
                    transaction.add(R.id.main_content, masseurFragment, "masseurFragment");
                } else {
                    transaction.show(masseurFragment);
                }
                MobclickAgent.onEvent(activity, "kr_home_toolbar_masseur");
                sentFragmentChangeEvent(1);
                break;

            case 2:
                if (orderFragment == null) {
                    orderFragment = new OrderViewpagerFragment();
                    transaction.add(R.id.main_content, orderFragment, "orderFragment");
                } else {
                    transaction.show(orderFragment);
                }
                MobclickAgent.onEvent(activity, "kr_home_toolbar_order");
                sentFragmentChangeEvent(2);
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.main_content, myFragment, "myFragment");
                } else {
                    transaction.show(myFragment);
                }
                MobclickAgent.onEvent(activity, "kr_home_toolbar_my");
                sentFragmentChangeEvent(3);
                break;
            case 0:
            default:
                if (home3Fragment == null) {
                    home3Fragment = new Home3Fragment();
                    transaction.add(R.id.main_content, home3Fragment, "home3Fragment");
                } else {
                    transaction.show(home3Fragment);
                }
                sentFragmentChangeEvent(0);
                break;
        }
        // commitAllowingStateLoss does not throw if state has already been saved, as can happen
        // when this runs from onActivityResult. The change may be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Posts the new tab index under the tag "event_changefragment" through a Handler on the
     * calling thread. Delivery comes at least 10 ms later, after setTabSelection has returned and
     * the transaction has been committed.
     */
    private void sentFragmentChangeEvent(final int curIndex) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(curIndex, "event_changefragment");
            }
        }, 10);

    }

    /**
     * Hides only fragments that already exist. It runs in the same transaction before the chosen
     * fragment is shown, so fragments never overlap.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (home3Fragment != null) {
            transaction.hide(home3Fragment);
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
     * After the first toast, each back press is compared with the previous one. Example: presses
     * at 0 ms and 2000 ms each show the toast and restart the window, and a press at 3000 ms (1000
     * ms later) exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstPressLogout) {
                ToastUtils.show(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa");
                firstPressTime = System.currentTimeMillis();
                isFirstPressLogout = false;
            } else {
                secondPressTime = System.currentTimeMillis();
                long subMillisecond = secondPressTime - firstPressTime;
                if (subMillisecond < 1500) {
                    finish();
                    // After finish, the whole process is ended.
                    System.exit(0);
                } else {
                    ToastUtils.show(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa");
                    firstPressTime = secondPressTime;
                    isFirstPressLogout = false;
                }
            }
            // The back key is always consumed here, so the default back handling never runs for
            // it.
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed, and codes 7000 to 7999 are not routed at all; super
        // is called in every case.
        if (resultCode == RESULT_OK) {

            if (requestCode < 7000 || requestCode >= 8000) {
                // Codes 8000 to 8999 come back from the login started for the order tab
                // (isLogin(8000)). The order item is selected on the bar, and its listener shows
                // the order tab.
                if (requestCode >= 8000 && requestCode < 9000) {
                    fragmentIndex = 2;
                    bnve.setSelectedItemId(R.id.menu_main_bottom2);
                } else if (requestCode >= 9000 && requestCode < 10010) {
                    // Example: code 9500 goes to the fragment tagged "myFragment", and code 10500
                    // goes to the one tagged "masseurFragment". Each is fetched by tag rather than
                    // from the field.
                    MyFragment myFragment = (MyFragment) fragmentManager.findFragmentByTag("myFragment");
                    myFragment.onActivityResult(requestCode, resultCode, data);
                } else if (requestCode >= 10010 && requestCode < 11000) {
                    Masseur_Fragment masseurFragment = (Masseur_Fragment) fragmentManager.findFragmentByTag("masseurFragment");
                    masseurFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The greeting request runs on every resume, not only the first, so returning to this
        // screen repeats it.
        getGreeting();
    }

    /*
    * new year greeting
    * */

    private void getGreeting() {
        // A TreeMap keeps the parameters in key order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Core");
        map.put("method", "getVideoList");
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The caller string is built from the map before "caller" is added, so it covers module,
        // method and the public parameters but not itself.
        String callerStr = JSON.toJSONString(new Caller(activity, map));
        map.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
            @Override
            public void onSuccess(MyHttpInfo resInfo) {
                // Anything other than status 1 with non-null data is ignored.
                if (resInfo.getStatus() == 1 && resInfo.getData() != null) {
                    final NewYearAdInfo nyai = new NewYearAdInfo(resInfo.getData());
                    String json = JSONObject.toJSONString(nyai);
                    // The parsed info is stored whether or not it is marked for showing.
                    MyDb.insertOrUpdate("newYearGreeting", json, "\u65b0\u5e74\u795d\u798f");
                    if (!nyai.isShow()) {
                        LogUtils.e("\u65b0\u5e74\u90fd\u56de\u5bb6\u8fc7\u5e74\u4e86, \u4e0d\u5c55\u793a\u4e86");
                    } else {
                        String filePath = SDCardUtils.getAvPath();
                        String showUrl = nyai.getPxInfo().getValPx(activity, nyai.getNormalShowUrl()); // 按屏幕选取的图片地址
                        if (TextUtils.isEmpty(showUrl)) {
                            LogUtils.e("\u5565\u90fd\u6ca1\u6709,\u663e\u793a\u4e2a\u6bdb");
                        } else {
                            // The local name is the last path segment of the URL, appended
                            // directly to the directory string, so that string must end with a
                            // separator.
                            String fileName = new File(showUrl).getName();

                            File file = new File(filePath + fileName);
                            // If the file already exists, no download starts and the
                            // "addownloadfinish" flag is left as it is.
                            if (file != null && file.exists()) {
                                LogUtils.e(" \u5df2\u7ecf\u5b58\u5728\u4e86  ");
                            } else {
                                // The flag is set false before the download and set true only in
                                // onResponse, so it reads true only once a complete file is on
                                // disk.
                                SpUtils.put(activity, "addownloadfinish", false);
                                LogUtils.e("\u5f00\u59cb\u4e0b\u8f7d ");

                                final String finalShowUrl = showUrl;
                                RequestUtils.getInstance().downloadFile(showUrl, new FileCallBack(filePath, fileName) {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        LogUtils.e(" \u6ca1\u4e0b\u8f7d\u6210\u529f ");
                                        e.printStackTrace();
                                        SpUtils.put(activity, "addownloadfinish", false);
                                    }

                                    @Override
                                    public void onResponse(File response, int i) {
                                        LogUtils.e(" \u4e0b\u8f7d\u6210\u529f " + response.getAbsolutePath());
                                        // Maps the image URL to the saved absolute path so the
                                        // file can be found later by its URL.
                                        MyDb.insertOrUpdate(finalShowUrl, response.getAbsolutePath(), "");
                                        SpUtils.put(activity, "addownloadfinish", true);
                                    }
                                });

                            }
                        }
                    }

                }
            }

            // A failed request is ignored; the data stored by earlier runs stays as it was.
            @Override
            public void onFailure(Exception error, String msg) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location is not restarted on resume, since only the permission callbacks in initOthers
        // start it.
        locInstance.stopLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

}
