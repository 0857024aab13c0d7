/*
 * Shows the masseurs passed in the launching Intent as a horizontal, one-card-at-a-time pager that
 * starts at the given "index". It keeps curIndex in step with swipes and arrow taps, and hides the
 * left or right arrow at either end of the list. A tap on a card's bottom area picks an action
 * from fromType and the card's label: ignore, warn, open the detail page, ask for an address, or
 * finish with the chosen MasseurInfo. Every way out puts the current "index" into a RESULT_OK
 * Intent so the caller can restore its position, and an address change is marked with
 * "changeAddress" = "1" instead of a masseur.
 */
package com.minezo.yonghu.core.masseur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.adapter.MasseurPreViewAdapter;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MasseurLiteInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;

/**
 * Description: 调理师左右滑动
 */
public class MasseurPreView6Activity extends BaseMVPActivity implements View.OnClickListener {


    /**
     * Replaced in onCreate by the "MasseurLiteList" extra; its size bounds curIndex and decides
     * which arrows show.
     */
    ArrayList<MasseurLiteInfo> masseurList = new ArrayList<>();

    // 当前显示的调理师位置
    int curIndex = 0;

    // 来源类型
    int fromType = 0;

    // 存最新的地址信息
    AddressInfo addressInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masseur_preview6);

        __bindViews();
        __bindClicks();


        // Back also returns RESULT_OK with curIndex, so leaving without a choice still reports
        // where the user stopped.
        initGoBack(view -> {
            Intent intent = new Intent();
            intent.putExtra("index", curIndex);
            setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
        setTitle("调理师");

        masseurList = getIntent().getParcelableArrayListExtra("MasseurLiteList");
        if (getIntent().hasExtra("AddressInfo")){
            addressInfo = getIntent().getParcelableExtra("AddressInfo");
        }

        curIndex = getIntent().getIntExtra("index", 0);
        fromType = getIntent().getIntExtra("fromType", 0);

        // Arrow visibility at start, e.g. a 3-item list opened at index 2 hides only the right
        // arrow, and a 1-item list hides both.
        if (curIndex == 0) {
            amp6LeftIv.setVisibility(View.GONE);
        }
        if (curIndex == masseurList.size() - 1) {
            amp6RightIv.setVisibility(View.GONE);
        }


        // The snap helper makes each swipe settle on exactly one full-width card, so the first
        // visible position is the card being shown.
        amp6RecyclerRv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(amp6RecyclerRv);

        MasseurPreViewAdapter adapter = new MasseurPreViewAdapter(masseurList, fromType);
        amp6RecyclerRv.setAdapter(adapter);
        // Jumps to the start card without animation, so the scroll listener below does not fire a
        // toast for it.
        amp6RecyclerRv.scrollToPosition(curIndex);

        amp6RecyclerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set only when a scroll actually moved the list, so an idle state with no movement
            // does not recompute curIndex or repeat the end-of-list toasts.
            boolean mScrolled = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int offsetX, int offsetY) {
                super.onScrolled(recyclerView, offsetX, offsetY);
                if (offsetX != 0 || offsetY != 0) {
                    mScrolled = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE; curIndex is read only after snapping ends,
                // when exactly one card is visible.
                if (newState == 0) {
                    if (mScrolled) {
                        mScrolled = false;
                        //停止滑动时，做自己需要的操作
                        RecyclerView.LayoutManager layoutManager = amp6RecyclerRv.getLayoutManager();

                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                            // This is also where arrow taps land: smoothScrollToPosition moves the
                            // list, and the arrows and toasts are updated here once it goes idle.
                            curIndex = linearManager.findFirstVisibleItemPosition();
                            if (curIndex == 0) {
                                amp6LeftIv.setVisibility(View.GONE);
                                ToastUtils.showShort("当前是第一位调理师");
                            } else {
                                amp6LeftIv.setVisibility(View.VISIBLE);
                            }
                            if (curIndex == masseurList.size() - 1) {
                                amp6RightIv.setVisibility(View.GONE);
                                ToastUtils.showShort("当前是附近最后一位调理师");
                            } else {
                                amp6RightIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        // Only taps on child view R.id.imp6_bottom_ll act, and checks run in order: empty label
        // title, then label type 2, then fromType.
        amp6RecyclerRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MasseurLiteInfo masseurLiteInfo = (MasseurLiteInfo) adapter.getItem(position);
                MasseurInfo masseurInfo = new MasseurInfo(masseurLiteInfo);
                if (view.getId() == R.id.imp6_bottom_ll) {
                    // A card whose top-right label has an empty title cannot be chosen, and the
                    // tap does nothing.
                    if (TextUtils.isEmpty(masseurLiteInfo.getMasseurLabelInfo().getListRightTop().getTitle())) {
                        return;
                    }
                    // 地址不符
                    if (masseurLiteInfo.getMasseurLabelInfo().getListRightTop().getType() == 2) {
                        showAlertDialog("非常抱歉，目前该调理师不在您的服务范围内，推荐您预约其他调理师或更换您的服务地址~", "知道了");
                        return;
                    }
                    // For these three fromType values the detail page opens on top and this screen
                    // stays open.
                    if (fromType == 1 ||
                            fromType == 2 ||
                            fromType == 3) {
                        GoUtils.GoMasseurDetailActivity(activity, masseurInfo);
                        return;
                    }

                    // fromType 4 needs a login and a full address before returning the masseur;
                    // the 2013 request code is the one onActivityResult handles.
                    if (fromType == 4) {
                        if (isLogin(2013)) {// 这里返回有地址结果，不用再次登录
                            if (addressInfo != null && addressInfo.isFullAddress()) {
                                // 返回
                                Intent intent = new Intent();
                                intent.putExtra("MasseurInfo", masseurInfo);
                                intent.putExtra("index", curIndex);
                                setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            } else {
                                pauseCloseMad = false;
                                // 提示完善地址
                                showAddressAlert();
                            }
                        }
                        return;
                    }

                    // 返回
                    Intent intent = new Intent();
                    intent.putExtra("MasseurInfo", masseurInfo);
                    intent.putExtra("index", curIndex);
                    setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 2013 is handled, and it ends this screen through
        // the address-change path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2013:
                    goBackChangeAddress();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAddressAlert() {
        showAlertDialog("提示", "请选择完善的服务地址", "去选择", "取消", true, new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
                goBackChangeAddress();
            }

            @Override
            public void doCancel(View view) {
            }
        });
    }

    /**
     * The result carries the index and "changeAddress" but no MasseurInfo, which lets the caller
     * tell this case apart from a selection.
     */
    private void goBackChangeAddress(){
        Intent intent = new Intent();
        intent.putExtra("index", curIndex);
        intent.putExtra("changeAddress", "1");
        setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    /**
     * AUTO GEN
     */
    RecyclerView amp6RecyclerRv;
    ImageView amp6LeftIv;
    ImageView amp6RightIv;

    private void __bindClicks() {
        findViewById(R.id.amp6_left_iv).setOnClickListener(this);
        findViewById(R.id.amp6_right_iv).setOnClickListener(this);
    }

    private void __bindViews() {
        amp6RecyclerRv = findViewById(R.id.amp6_recycler_rv);
        amp6LeftIv = findViewById(R.id.amp6_left_iv);
        amp6RightIv = findViewById(R.id.amp6_right_iv);
    }

    /**
     * Left clamps at 0 and right stops at size - 1, e.g. with 3 items a right tap at index 2 does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.amp6_left_iv:
                curIndex--;
                if (curIndex < 0) {
                    curIndex = 0;
                }
                amp6RecyclerRv.smoothScrollToPosition(curIndex);
                break;
            case R.id.amp6_right_iv:
                if (curIndex + 1 < masseurList.size()) {
                    curIndex++;
                    amp6RecyclerRv.smoothScrollToPosition(curIndex);
                }
                break;
        }
    }
}
