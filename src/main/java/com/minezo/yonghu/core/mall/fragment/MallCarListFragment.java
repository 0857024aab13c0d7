/*
 * Shows the shopping cart as a list of purchasable items plus a separate section of items that can
 * no longer be bought, with a bottom bar for select-all, the selected total and checkout.
 * onLoadData splits the "list_cart" and "clear_cart" arrays, keeps earlier check marks across
 * reloads, and decides where the unavailable section goes. Row buttons (minus, plus, spec, delete,
 * clear) go through MallCarEditPresenterCompl, and the spec button goes through
 * MallProductPresenterCompl first. The presenters answer through the IMallCarView and
 * IMallProductView callbacks, which mostly refetch the cart. Every change of selection or data
 * ends in resetBottomPrice so the bottom bar matches the adapter contents.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.mall.adapter.MallCarListAdapter;
import com.minezo.yonghu.core.mall.adapter.MallCarLostListAdapter;
import com.minezo.yonghu.core.mall.presenter.MallCarEditPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallProductPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarView;
import com.minezo.yonghu.core.mall.view.IMallProductView;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MallProductInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.dialog.DialogLayer;

public class MallCarListFragment extends BaseRecyclerListFragment<MallCarInfo> implements
        IMallCarView, MallCarListAdapter.OnDelClickListener, IBaseView, IMallProductView {
    MallCarEditPresenterCompl compl;
    MallProductPresenterCompl productPresenterCompl;
    View bottomView;
    LinearLayout fmc_main_ll;
    TextView fmc_sx_num_tv, fmc_clear_tv;
    RecyclerView fmc_list_rv;
    MallCarListAdapter adapter;
    TextView bmc_total_tv, bmc_submit_tv;
    List<MallCarInfo> cartList;
    CheckBox bmc_check_all_cb;
    /**
     * Holds the spec dialog that is open, so a new one can close the old one first.
     */
    DialogLayer dialogLayer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        compl = new MallCarEditPresenterCompl(this);
        productPresenterCompl = new MallProductPresenterCompl(this);
        // The bottom bar is inflated once here but only attached in onLoadData, and only when the
        // cart has at least one item.
        bottomView = LayoutInflater.from(activity).inflate(R.layout.bottom_mall_car, null);
        bmc_check_all_cb = getView(R.id.bmc_check_all_cb, bottomView);
        bmc_check_all_cb.setTag("0");
        bmc_total_tv = getView(R.id.bmc_total_tv, bottomView);
        bmc_submit_tv = getView(R.id.bmc_submit_tv, bottomView);
        bmc_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkDoubleClick()) {
                    return;
                }
                submitCar();
            }
        });
        // Copies the check-all box's new state to every row, then recomputes the total; this reads
        // the adapter field that getAdapter fills.
        bmc_check_all_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getItem(i).setSelect(bmc_check_all_cb.isChecked());
                    adapter.notifyDataSetChanged();
                }
                resetBottomPrice();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the cart every time the fragment resumes.
        update(null);
    }

    /**
     * A new view is inflated on each call and the fmc_* fields are rebound to it, so those fields
     * must only be used after this returns and refer to the latest section.
     */
    private View createFooterView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.footer_mall_car, null, false);
        fmc_main_ll = getView(R.id.fmc_main_ll, headerView);
        fmc_sx_num_tv = getView(R.id.fmc_sx_num_tv, headerView);
        fmc_clear_tv = getView(R.id.fmc_clear_tv, headerView);
        fmc_list_rv = getView(R.id.fmc_list_rv, headerView);
        fmc_clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's answer arrives in onClearCar, which reloads the list.
                compl.clearCar();
            }
        });
        return headerView;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "getCart");
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter<MallCarInfo> getAdapter() {
        if (null == adapter) {
            adapter = new MallCarListAdapter(cartList, this);
        }
        return adapter;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                super.onItemClick(adapter1, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            // Each row control is told apart by view id; quantity changes send the current count
            // plus or minus one to the presenter and show progress until onEditCar or onError.
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MallCarInfo info = (MallCarInfo) adapter.getItem(position);
                if (view.getId() == R.id.imcl_sub_iv) {
                    showProgress(false);
                    compl.editCar(info, info.getNum() - 1);
                } else if (view.getId() == R.id.imcl_plus_iv) {
                    showProgress(false);
                    compl.editCar(info, info.getNum() + 1);
                } else if (view.getId() == R.id.imcl_attr_tv) {
                    // Only the product id is filled in here; the spec dialog opened from
                    // onGetProductSpec edits the cart row whose id is passed along.
                    MallProductInfo product = new MallProductInfo();
                    product.setId(info.getProductId());
                    productPresenterCompl.getMallProductSpec(product, info.getId(), true);
                } else if (view.getId() == R.id.imcl_select_iv) {
                    info.setSelect(!info.isSelect());
                    adapter.notifyDataSetChanged();
                    resetBottomPrice();
                }
            }
        };
    }

    /**
     * Sums price times quantity over the selected rows and counts them. For example, selected 12.5
     * x 2 and unselected 3.0 x 1 give 25 and a count of 1, so check-all stays off because 1
     * differs from 2.
     */
    private void resetBottomPrice() {
        double totalMoney = 0;
        int selectNum = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            MallCarInfo info = adapter.getData().get(i);
            if (info.isSelect()) {
                totalMoney = info.getPrice() * info.getNum() + totalMoney;
                selectNum = selectNum + 1;
            }
        }
        bmc_total_tv.setText(ConvertUtil.getTwoPoint(totalMoney));
        // The size check keeps the check-all box off when the cart is empty, where 0 == 0 would
        // otherwise tick it.
        bmc_check_all_cb.setChecked(selectNum == adapter.getData().size() && adapter.getData().size() != 0);
        bmc_submit_tv.setText("结算(" + selectNum + ")");
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                updateCommon();
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isFesh) {
        // Each freshly parsed item with the same id as a row already shown takes over that row's
        // check mark. This keeps the user's selection across a refresh. New ids start with
        // whatever fillList set.
        List<MallCarInfo> useList = MallCarInfo.fillList(jsonObject.getJSONArray("list_cart"));
        if (adapter.getData().size() > 0) {
            for (int i = 0; i < useList.size(); i++) {
                MallCarInfo carInfo = useList.get(i);
                for (int j = 0; j < adapter.getData().size(); j++) {
                    MallCarInfo carInfo1 = adapter.getData().get(j);
                    if (carInfo.getId().equals(carInfo1.getId())) {
                        carInfo.setSelect(carInfo1.isSelect());
                    }
                }
            }
        }
        List<MallCarInfo> lostList = MallCarInfo.fillList(jsonObject.getJSONArray("clear_cart"));
        // Both lists empty means a truly empty cart. The top view is cleared, an empty state with
        // a shop button is shown, and the checkout bar is hidden.
        if (ListUtils.isEmpty(useList) && ListUtils.isEmpty(lostList)) {
            getCommonTopView().removeAllViews();
            reloadData(isFesh, useList);
            TextView t = getView(R.id.list_empty_reload_tv,
                    onEmptyView(R.drawable.mall_car_list_empty, "购物车啥也没有~", true,
                            "去商城逛逛", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GoUtils.GoMallHomeActivity(activity);
                                }
                            }));
            t.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_r23));
            t.setTextColor(CommonUtils.getColor(R.color.white));
            bottomView.setVisibility(View.GONE);
        } else {
//            加载底部功能按钮
            setBottomView(bottomView);
            bottomView.setVisibility(View.VISIBLE);
            // Not reached for an empty cart, so the bar is only shown when at least one usable or
            // unavailable item exists.
            reloadData(isFesh, useList, false, 20);
        }
        setLostListData(lostList, useList);
        // Runs after both branches so the total and count also reset to zero for an empty cart.
        resetBottomPrice();
    }

    /**
     * Places the unavailable-items section by case: with no usable items it becomes the top view;
     * with usable items it becomes the adapter footer under them. With no unavailable items, both
     * places are cleared so an old section does not linger.
     */
    private void setLostListData(List<MallCarInfo> lostList, List<MallCarInfo> useList) {
        if (ListUtils.isEmpty(useList)) {
            if (ListUtils.isEmpty(lostList)) {
                getCommonTopView().removeAllViews();
                //            隐藏底部失效
                getAdapter().removeAllFooterView();
            } else {
                setTopView(createFooterView());
                // The footer is dropped here so the section is not shown twice when the list moves
                // from having usable items to having none.
                getAdapter().removeAllFooterView();
                fmc_main_ll.setVisibility(View.VISIBLE);
                fmc_sx_num_tv.setText("失效商品" + "(" + lostList.size() + ")");
                fmc_list_rv.setLayoutManager(new LinearLayoutManager(activity));
                MallCarLostListAdapter lostAdapter = new MallCarLostListAdapter(lostList);
                fmc_list_rv.setAdapter(lostAdapter);
                lostAdapter.notifyDataSetChanged();
            }
        } else {
            if (ListUtils.isEmpty(lostList)) {
                getAdapter().removeAllFooterView();
                // The unavailable section is rebuilt with a new MallCarLostListAdapter on every
                // load instead of being updated in place.
                getCommonTopView().removeAllViews();
            } else {
                getCommonTopView().removeAllViews();
                getAdapter().setFooterView(createFooterView());
                fmc_main_ll.setVisibility(View.VISIBLE);
                fmc_sx_num_tv.setText("失效商品" + "(" + lostList.size() + ")");
                fmc_list_rv.setLayoutManager(new LinearLayoutManager(activity));
                MallCarLostListAdapter lostAdapter = new MallCarLostListAdapter(lostList);
                fmc_list_rv.setAdapter(lostAdapter);
                lostAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEditCar(MallCarInfo mallCarInfo) {
        hideProgress();
        // Refetches the cart so the quantity shown matches the server, then recomputes the bottom
        // bar.
        updateCommon();
        resetBottomPrice();
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    public void onDelClick(MallCarInfo info) {
        compl.delCar(info.getId());
    }

    @Override
    public void onDelCar() {
        update(null);
    }

    @Override
    public void onClearCar() {
        showToast("已清空");
        update(null);
    }

    /**
     * Sends the ids of the selected rows as a comma-joined string, for example ids 7 and 9 give
     * "7,9," and then "7,9" once the trailing comma is removed.
     */
    private void submitCar() {
        if (getAdapter().getData().size() == 0) {
            showToast("您还没有选择商品哦");
            return;
        }
        StringBuilder cartIds = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            MallCarInfo info = adapter.getData().get(i);
            if (info.isSelect()) {
                cartIds.append(info.getId()).append(",");
            }
        }
        // An empty builder here means rows exist but none is selected, which gets the same message
        // as an empty cart.
        if (TextUtils.isEmpty(cartIds)) {
            showToast("您还没有选择商品哦");
            return;
        }
        cartIds.deleteCharAt(cartIds.length() - 1);
        LogUtils.e("购物车ids:  " + cartIds);
        compl.submit(cartIds.toString(), null);
    }

    @Override
    public void onSubmitCar(String cartId, String remark, ArrayList<MallCarInfo> selectCars,
                            float price, float freight, float postage, String address, boolean isGlod,
                            String prompt) {
        StringBuilder productIds = new StringBuilder();
        if (!ListUtils.isEmpty(selectCars)) {
            for (int i = 0; i < selectCars.size(); i++) {
                if (i != 0) {
                    productIds.append(",");
                }
                productIds.append(selectCars.get(i).getProductId());
            }
        }
        // Records a tracking point before opening the order confirmation screen with the cart ids,
        // selected items and amounts from the presenter.
        collectPointV6("V_Goods_Order_Confirm", "2");
        GoUtils.GoMallReservationActivity(activity, cartId, null, selectCars, price, freight, postage, isGlod, false);
    }

    @Override
    public void onSubmitCarError(String msg) {
        showToast(msg);
        // Refetches the cart so the list matches the server after a failed checkout.
        updateCommon();
    }

    @Override
    public void onGetMallProductDetial(MallProductInfo info) {

    }

    @Override
    public void onGetProductSpec(MallProductInfo productInfo, String cartId, boolean isHideCredit) {
        // Closes any spec dialog still open so only one is shown.
        if (null != dialogLayer) {
            dialogLayer.dismiss();
        }
        dialogLayer = AlertDialogUtils.showMallProjectSpecDialog(activity, productInfo, true, new AlertDialogUtils.OnMallCarDialogListener() {
            @Override
            public void onCarDialog(String carId, boolean isGold, String price, String spec) {
                dialogLayer.dismiss();
                // The dialog's choice is applied to the cart through editCar only when the flag
                // passed from the row click is true; the spec row click always passes true.
                if (isHideCredit) {
                    showProgress(false);
                    compl.editCar(productInfo.getMallCarInfo(Integer.parseInt(carId), spec, cartId), Integer.parseInt(carId));
                }
            }
        });
    }

    @Override
    public void onCheckProduct(boolean success, String productId, String msg) {

    }
}
