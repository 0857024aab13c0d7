/*
 * Lists the user's bound bank cards and lets them unbind one after a confirmation dialog. Cards
 * load through the base list request using the module and method in getMap. Unbinding goes through
 * BankCardPresenterCompl, which calls back onDelBankCard, and that reloads the list.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.BankCardListAdapter;
import com.minezo.yonghu.core.order.presenter.BankCardPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BankCardListFragment extends BaseRecyclerListFragment<BankCardInfo>
    implements IBankCardView {
  /**
   * Created in onViewCreated, so unbinding only works after the view exists.
   */
  BankCardPresenterCompl compl;

  public static BankCardListFragment newInstance() {
    BankCardListFragment fragment = new BankCardListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    compl = new BankCardPresenterCompl(this);
    // First load runs right after the presenter is built; the base request uses getMap's module
    // and method.
    update(null);
  }

  @Override public TreeMap<String, String> getMap() {
    TreeMap<String, String> map = new TreeMap<>();
    map.put("module", "User");
    map.put("method", "bankCardList");
    return map;
  }

  @Override public MyBaseRecyclerAdapter getAdapter() {
    return new BankCardListAdapter(null);
  }

  @Override public RecyclerView.OnItemTouchListener onItemClick() {
    return new OnItemChildClickListener() {
      @Override public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the unbind control reacts; other child views of a row are ignored.
        if (view.getId() == R.id.ibcl_unbind_tv) {
          showAlertDialog("确认操作吗？",
              "删除该卡片后，将无法进行快捷支付，您确认要解除该卡片吗？", "确认解绑",
              "暂不操作", false, new OnMyDialogClickListener() {
                @Override public void doOK(View v) {
                  // The card is looked up when the user confirms, not when the dialog opens, so it
                  // reflects the adapter at that moment.
                  BankCardInfo bankCardInfo = (BankCardInfo) adapter.getItem(position);
                  compl.delBankCard(bankCardInfo.getId());
                }

                @Override public void doCancel(View v) {

                }
              });
        }
      }
    };
  }

  @Override public RecyclerView.LayoutManager getLayoutManager() {
    return null;
  }

  @Override public View getHeaderView() {
    return null;
  }

  @Override public View getFooterView() {
    return null;
  }

  @Override public OnYsRefreshListener onRefresh() {
    // Pull-to-refresh goes through the base class's updateCommon, not update(null) as the first
    // load and post-delete reload do.
    return ()-> updateCommon();
  }

  @Override public OnYsLoadMoreListener onLoadMore() {
    // No paging, so the whole card list comes from one request.
    return null;
  }

  @Override public void onLoadData(JSONObject jsonObject, boolean isCleanOld) {
    ArrayList<BankCardInfo> list = BankCardInfo.fillList(jsonObject.getJSONArray("list"));
    reloadData(isCleanOld, list);
    // An empty or missing list shows a text-only empty view after the adapter has been cleared or
    // filled.
    if(ListUtils.isEmpty(list)) onEmptyView("暂无数据");
  }

  @Override public void onError(int code, String msg) {
    super.onError(code, msg);
    showToast(msg);
  }

  @Override public void onGetBankCardList(List<BankCardInfo> bankCardList) {

  }

  /**
   * After a successful unbind the server's message is shown and the list is requested again so the
   * removed card disappears.
   */
  @Override public void onDelBankCard(String msg) {
    showToast(msg);
    update(null);
  }
}
