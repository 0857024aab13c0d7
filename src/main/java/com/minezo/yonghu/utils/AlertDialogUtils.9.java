package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.GetAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetAddressView;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AlertDialogUtils implements BaseConfig {

    /**
     * Does nothing for a null context or empty text, or when the text cannot be turned into HTML;
     * the dialog can only be closed with its close icon, since outside taps and Back are ignored.
     */
    public static void showRechargeGiveDetailDialog(Context context, String getvalue) {
        if (context == null || TextUtils.isEmpty(getvalue)) {
            return;
        }
        String jia = "";

        try {
            jia = ConvertUtil.getHtmlContent(getvalue);
        } catch (Exception e) {
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_recharge_detail_dialog, null);
        inflate.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM);
        dialogLayer.onClickToDismiss(R.id.vrdd_close_iv);
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }
            @Override
            public void onDismissed(Layer layer) {
            }
        });
        dialogLayer.show();
        // The container is looked up and filled after show(); the WebView loads the HTML with no
        // base URL and is added full width with wrap-content height.
        LinearLayout vrdd_container_ll = getView(R.id.vrdd_container_ll, inflate);
        WebView webView = new WebView(context);

        webView.loadDataWithBaseURL(null, jia, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Removes whatever the layout put in the container, so only the WebView is shown.
        vrdd_container_ll.removeAllViews();
        vrdd_container_ll.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds and shows the bottom recharge pay dialog and returns it so the caller can dismiss it
     * later. Payment goes to onPayClickListener with the pay type, item, looked-up masseur or
     * null, and chosen address or null.
     */
    public static DialogLayer showRechargePayDialog(BaseMVPActivity activity, RechargeItemInfo cvInfo, boolean isFacePay, OnRechargeClickListener onPayClickListener) {
        final RechargeMasseurSelection masseurSelection = new RechargeMasseurSelection();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_recharge_pay_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(activity)
                .contentView(inflate)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        dialogLayer.cancelableOnTouchOutside(false).compatSoftInput(true);
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
                // Clearing on dismiss bumps the generation, so lookups still in flight find the
                // selection stale and do not touch the closed dialog.
                masseurSelection.clear();
            }
            @Override
            public void onDismissed(Layer layer) {
            }
        });
        dialogLayer.show();
        ImageView vrpd_close_iv = getView(R.id.vrpd_close_iv, inflate);
        LinearLayout vrpd_main_ll = getView(R.id.vrpd_main_ll, inflate);
        TextView vrpd_money_tv = getView(R.id.vrpd_money_tv, inflate);
        LinearLayout vrpd_invite_ll = getView(R.id.vrpd_invite_ll, inflate);
        EditText vrpd_invite_et = getView(R.id.vrpd_invite_et, inflate);
        ImageView vrpd_delete_iv = getView(R.id.vrpd_delete_iv, inflate);
        TextView vrpd_check_tv = getView(R.id.vrpd_check_tv, inflate);
        LinearLayout vrpd_masseur_ll = getView(R.id.vrpd_masseur_ll, inflate);
        ImageView vrpd_header_iv = getView(R.id.vrpd_header_iv, inflate);
        TextView vrpd_name_tv = getView(R.id.vrpd_name_tv, inflate);
        LinearLayout vrpd_address_ll = getView(R.id.vrpd_address_ll, inflate);
        TextView vrpd_address_tv = getView(R.id.vrpd_address_tv, inflate);
        TextView vrpd_address_detail_name_tv = getView(R.id.vrpd_address_detail_name_tv, inflate);
        TextView vrpd_address_detail_address_tv = getView(R.id.vrpd_address_detail_address_tv, inflate);
        LinearLayout vrpd_address_detail_ll = getView(R.id.vrpd_address_detail_ll, inflate);
        TextView vrpd_access_tv = getView(R.id.vrpd_access_tv, inflate);
        TextView vrpd_xieyi_tv = getView(R.id.vrpd_xieyi_tv, inflate);
        TextView vrpd_submit_tv = getView(R.id.vrpd_submit_tv, inflate);
        RecyclerView vrpd_pay_list_rv = getView(R.id.vrpd_pay_list_rv, inflate);
        // The address row appears only when the item's address flag is exactly "1".
        vrpd_address_ll.setVisibility("1".equals(cvInfo.getIsAddress()) ? View.VISIBLE : View.GONE);

        vrpd_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgDialog(activity, "确定要放弃付款吗？", "升级会员，可获得优惠下单权益", "继续支付", "放弃", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Giving up clears the masseur selection before closing both this confirm
                        // dialog and the pay dialog.
                        masseurSelection.clear();
                        dialogInterface.dismiss();
                        dialogLayer.dismiss();
                    }
                });
            }
        });

        // “同意协议"选择框，默认为false；
        final boolean[] isAccess = {false};
        // 给"同意协议"选择框设置默认图标；
        vrpd_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_normal, 0, 0, 0);

        // “同意协议"选择框更换图标；
        vrpd_access_tv.setOnClickListener(view -> {
            // 设置同意协议选择状态的相反值 ；
            isAccess[0] = !isAccess[0];
            // 根据同意协议的选择状态，来判断 “同意协议”选择框更换什么图标；
            int resourcesId = isAccess[0] ? R.drawable.check_selected : R.drawable.check_normal;
            // 给"同意协议"选择框设置更换的图标；
            vrpd_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(resourcesId, 0, 0, 0);
        });

        // 充值说明；
        vrpd_xieyi_tv.setOnClickListener(view -> {
            GoUtils.GoPublicWebDesActivity(activity, "10", "充值说明");
        });
        //添加x宽度让外部dialog宽度全屏；
        vrpd_main_ll.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), -2));

        // 配置地址选择监听；
        final AddressInfo[] orderActiveInfo = {null};
        final OnRechargeAddressSelectListener addressSelectListener = new OnRechargeAddressSelectListener() {

            @Override
            public void onNewAddress() {
                // A newly added address is handed to onSelectAddress, so it becomes the order
                // address the same way as one picked from the list.
                showRechargeAddAddressDialog(activity, this::onSelectAddress);
            }

            @Override
            public void onSelectAddress(AddressInfo addressInfo) {
                // 订单临时保存的地址；
                orderActiveInfo[0] = addressInfo;
                vrpd_address_tv.setVisibility(View.GONE);
                vrpd_address_detail_ll.setVisibility(View.VISIBLE);
                vrpd_address_detail_address_tv.setText(addressInfo.getOrderShowAddress());
                vrpd_address_detail_name_tv.setText(addressInfo.getOrderShowName());
            }
        };

        IGetAddressView iGetAddressView = new IGetAddressView() {

            @Override
            public void onGetAddressList(ArrayList<AddressInfo> list) {
                // The address list can arrive after the page or this dialog is gone; showing a new
                // dialog then would attach to a dead window.
                if (activity.isFinishing() || activity.isDestroyed() || !inflate.isAttachedToWindow()) {
                    return;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (!ListUtils.isEmpty(list)) {
                    for (AddressInfo addressInfo : list) {
                        // Marks only the address whose id equals the one already chosen for this
                        // order; with no choice yet, or an empty id, nothing is marked.
                        addressInfo.setSelected(orderActiveInfo[0] != null && !TextUtils.isEmpty(orderActiveInfo[0].getId()) && TextUtils.equals(addressInfo.getId(), orderActiveInfo[0].getId()));
                    }
                }
                showRechargeAddressListDialog(activity, list, addressSelectListener);

            }

            @Override
            public void onError(int status, String msg) {
                activity.onError(status, msg);
            }
            @Override
            public String onCreateCaller(TreeMap<String, String> params) {
                return activity.onCreateCaller(params);
            }
            @Override
            public String onCreateCaller(TreeMap<String, String> params, String cacheAppend) {
                return activity.onCreateCaller(params, cacheAppend);
            }

            @Override
            public void onShowProgress(boolean isShow) {
                activity.onShowProgress(isShow);
            }
            @Override
            public void onShowProgress(boolean isShow, boolean cacheAppend) {
                activity.onShowProgress(isShow, cacheAppend);
            }

            @Override
            public TreeMap<String, String> onCreatePublicParams() {
                return activity.onCreatePublicParams();
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        GetAddressPresenterCompl addressPresenterCompl = new GetAddressPresenterCompl(iGetAddressView);
        //配置地址点击监听；
        vrpd_address_ll.setOnClickListener(view -> {
            //请求收货地址；
            addressPresenterCompl.getAddressList();
        });

        vrpd_money_tv.setText(ConvertUtil.float2moneyWithGrouping(cvInfo.getMoney()));

        //查询按钮监听
        vrpd_check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = vrpd_invite_et.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(activity, "请输入技师编号");
                    return;

                }
                // The check button looks up the code even below the 4-character threshold used
                // while typing.
                getMasseurInfo(activity, value, vrpd_name_tv, vrpd_header_iv, vrpd_masseur_ll, masseurSelection, dialogLayer);
                // 关闭软键盘
                CommonUtils.closeInput(activity, vrpd_invite_et);
                vrpd_invite_et.clearFocus();
            }
        });

        // The delete icon is shown only while the code field has text, both at start and after
        // each edit.
        vrpd_delete_iv.setVisibility(TextUtils.isEmpty(vrpd_invite_et.getText()) ? View.GONE : View.VISIBLE);

        vrpd_invite_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the previous masseur first, so submit never pays with a masseur
                // for a code no longer in the field.
                masseurSelection.clear();
                vrpd_masseur_ll.setVisibility(View.GONE);
                vrpd_delete_iv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                String toString = s.toString().trim();
                // Lookups start automatically only once the trimmed code has at least 4
                // characters; shorter input just keeps the row hidden. The check button can still
                // look up shorter codes.
                if (toString.length() >= 4) {
                    getMasseurInfo(activity, toString, vrpd_name_tv, vrpd_header_iv, vrpd_masseur_ll, masseurSelection, dialogLayer);
                } else if (toString.length() < 4) {
                    masseurSelection.clear();
                    vrpd_masseur_ll.setVisibility(View.GONE);
                }
            }
        });

        vrpd_delete_iv.setOnClickListener(view -> {
            masseurSelection.clear();
            // Setting empty text also fires afterTextChanged, which clears the selection and hides
            // the row again.
            vrpd_invite_et.setText("");
            vrpd_masseur_ll.setVisibility(View.GONE);
            CommonUtils.closeInput(activity, vrpd_invite_et);
        });

        //订单支付方式，列表显示，微信支付和支付宝支付
        List<PayTypeInfo> payTypeInfoList = new ArrayList<>();
        // Alipay is first and preselected, so a pay type is always chosen unless the user
        // deselects it; the ids passed to PayTypeInfo are what onPayClickListener receives as the
        // recharge type.
        payTypeInfoList.add(new PayTypeInfo(2, "支付宝支付", true));
        //微信支付仅在充值金额5W以内时显示
        if (cvInfo.getMoneyFloat() < 50000.00f) {
            payTypeInfoList.add(new PayTypeInfo(1, "微信支付", false));
        }

        //支持当面付时才显示
        if (isFacePay) {
            payTypeInfoList.add(new PayTypeInfo(6, "当面付", false));
        }
        OrderPayTypeAdapter orderPayTypeAdapter = new OrderPayTypeAdapter(payTypeInfoList);
        vrpd_pay_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        vrpd_pay_list_rv.setAdapter(orderPayTypeAdapter);
        orderPayTypeAdapter.notifyDataSetChanged();

        vrpd_pay_list_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row selects exactly that row and clears all others.
                for (int i = 0; i < payTypeInfoList.size(); i++) {
                    payTypeInfoList.get(i).setSel(i == position);
                }
                orderPayTypeAdapter.notifyDataSetChanged();
            }
        });

        vrpd_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays -1 if no row is selected; if several were, the last one wins.
                int sel = -1;
                for (int i = 0; i < payTypeInfoList.size(); i++) {
                    if (payTypeInfoList.get(i).isSel()) {
                        sel = i;
                    }
                }
                // The gift address check runs before the pay type check, so it is reported first.
                // getIsAddress() must not be null here, unlike the null-tolerant check used for
                // visibility above.
                if (cvInfo.getIsAddress().equals("1") && orderActiveInfo[0] == null) {
                    ToastUtils.show(activity, "请选择实物赠品收货地址");
                    return;
                } else if (sel == -1) {
                    ToastUtils.show(activity, "请选择支付方式");
                    return;
                }

                // Without ticking the agreement box, submitting opens the agreement dialog and
                // payment goes on only from its confirm button; sel is copied to a final local so
                // the listener can use it.
                if (!isAccess[0]) {
                    final int finalSel = sel;
                    showRechargeAgreeDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPayClickListener != null) {
                                // The masseur and address are read when confirm is pressed, not
                                // when the agreement dialog opened.
                                onPayClickListener.onClick(payTypeInfoList.get(finalSel).getPay_type(), cvInfo, masseurSelection.masseur, orderActiveInfo[0]);
                            }
                        }
                    });
                } else {
                    if (onPayClickListener != null) {
                        onPayClickListener.onClick(payTypeInfoList.get(sel).getPay_type(), cvInfo, masseurSelection.masseur, orderActiveInfo[0]);
                    }
                }
            }
        });
        return dialogLayer;
    }

    private static void getMasseurInfo(BaseMVPActivity activity, String empcodeValue, TextView vrpd_name_tv, ImageView vrpd_header_iv, LinearLayout vrpd_masseur_ll, RechargeMasseurSelection masseurSelection, DialogLayer dialogLayer) {
        // Starting a request bumps the generation, so any reply still in flight from an earlier
        // lookup fails isCurrent and is dropped; only the latest lookup may fill the masseur row.
        final long requestGeneration = masseurSelection.beginRequest();
        vrpd_masseur_ll.setVisibility(View.GONE);
        // The lookup sends the location and id of the first stored address for the current user;
        // this line assumes such an address exists.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("l_lng", addressInfo.getLng() + "");
        params.put("l_lat", addressInfo.getLat() + "");
        params.put("address_id", addressInfo.getId());
        params.put("empcode", empcodeValue);
        // Public params are merged before the caller value is built, so the caller is computed
        // over the full parameter set.
        params.putAll(activity.onCreatePublicParams());
        params.put("caller", activity.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MASSEUR_DETAIL, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                // A reply is ignored if a newer lookup, an edit of the code field, the delete
                // button or a dismissal has bumped the generation since this request began, or if
                // the dialog is no longer shown.
                if (!masseurSelection.isCurrent(requestGeneration) || !dialogLayer.isShown()) {
                    return;
                }
                activity.onShowProgress(false);
                // Status 1 with data fills the row; status 1 without data leaves it hidden and the
                // masseur null. Any other status clears the selection and shows the server's msg
                // if given.
                if (info.getStatus() == 1) {
                    if (null != info.getData()) {
                        masseurSelection.masseur = new MasseurInfo();
                        masseurSelection.masseur.fillThis(info.getData());
                        ImageUtils.showImage(activity, masseurSelection.masseur.getFaceUrl(), vrpd_header_iv);
                        vrpd_name_tv.setText("调理师：" + masseurSelection.masseur.getUserName());
                        vrpd_masseur_ll.setVisibility(View.VISIBLE);
                    }

                } else {
                    masseurSelection.clear();
                    if (null != info.getData() && info.getData().containsKey("msg")) {
                        String getValue = info.getData().getString("msg");
                        ToastUtils.show(activity, getValue);
                    }
                    vrpd_masseur_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg, int requestId) {
                // Same guard as onSuccess, so a stale failure cannot hide a row or clear a masseur
                // set by a newer request.
                if (!masseurSelection.isCurrent(requestGeneration) || !dialogLayer.isShown()) {
                    return;
                }
                activity.onShowProgress(false);
                vrpd_masseur_ll.setVisibility(View.GONE);
                masseurSelection.clear();
            }
        });

    }

    /**
     * Typed findViewById; returns null if the id is not inside root.
     */
    public static <A extends View> A getView(int id, View root) {
        return root.findViewById(id);
    }

    /**
     * Levels 3 and up share the top badge; 2 gets its own; anything lower, including 0 or
     * negative, gets the level-1 badge.
     */
    private static int getVipLevelDrawable(int level) {
        if (level >= 3) {
            return R.drawable.vip_l3;
        } else if (level == 2) {
            return R.drawable.vip_l2;
        }
        return R.drawable.vip_l1;
    }

    /**
     * Holds the looked-up masseur together with a counter; every clear() bumps the counter, so
     * callers can tell whether a reply belongs to the latest request. The masseur is non-null only
     * after the current request succeeded with data.
     */
    private static final class RechargeMasseurSelection {
        private long generation;
        private MasseurInfo masseur;

        void clear() {
            // Bumping here rather than in beginRequest alone means text edits, delete and
            // dismissal also invalidate pending replies.
            generation++;
            masseur = null;
        }

        long beginRequest() {
            clear();
            return generation;
        }

        boolean isCurrent(long requestGeneration) {
            return generation == requestGeneration;
        }
    }

    public interface OnAddBankCardListener {
        void onAddBankCard(String bankCardNumber);
    }

    public interface OnBankCardPayListener {
        void getSmsCodeTextView(TextView getSmcodeTv);

        void getSmsCodeCountTimer(CountTimer countTimer);

        void getBankCardPaySmsCode(BankCardInfo cardInfo, String userMsg, String orderId, String orderPrice);

        void onBankCardPaySubmit(String smsCode, int vailType);

        void onClosePayDialog();
    }

    public interface OnComboProjectSelectListener {
        void onComboProjectSelect(String id, String name);
    }

    public interface OnGetVipClickListener {
        // 立即领取
        void onClick();
        // 消失
        void onDismiss(boolean push);

    }

    public interface OnMallAddressSelectListener {
        void onSelectAddress(AddressInfo addressInfo);
    }

    public interface OnMallCarDialogListener {
        void onCarDialog(String name, boolean fixed, String content, String cancel);
    }

    public interface OnMallProductClickListener {
        void onClick();
    }

    public interface OnOrderPayClickListener {
        void onOrderPayClick(OrderInfo orderInfo, BankCardInfo cardInfo, String orderType);
    }

    public interface OnProjectActiveSelectListener {
        void onActiveSelect(DialogLayer dialogLayer, String startTime, String endTime);
    }

    public interface OnRechargeAddressSelectListener extends OnMallAddressSelectListener {
        void onNewAddress();
    }

    public interface OnRechargeClickListener {
        void onClick(int rechargeType, RechargeItemInfo rechargeInfo, MasseurInfo masseurInfo, AddressInfo addressInfo);
    }

    public interface OnRechargeItemClickListener {
        void onClick(String id);
    }

    public interface OnRecuperateListener {
        void onNextClick();
        void onUseBtnClick(ComboOrderDetail orderDetail);
        void onUnUseBtnClick();
    }

    public interface OnReservationTimeSelectListener {
        void onTimeSelected(int currIndex, int timeIndex, WorkDateInfo workDateInfo, WorkTimeInfo workTimeInfo);
        void onChangeMasseur();
    }

    public interface OnTextSelectListener {
        void onSelectText(String text);
    }

    public interface OnUserHealthClickListener {

        void onClickSbumit(List<DataInfo> list);
    }

    public interface OnUserNameCallback {
        void onUserName(double discount, String userName, EditText getMoneyEt, TextView submitTv);
    }

    public interface OnWdBalanceClickListener {
        void onClickSbumit();
    }

    public interface OnWdHaveRecordListener {
        void onClickCancel();

        void onClickReSubmit();
    }

    public interface OnWdOptionClickListener {
        void onClick(int type);
    }
}
