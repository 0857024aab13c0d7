package com.minezo.yonghu.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.mall.adapter.MallCarAttrAdapter;
import com.minezo.yonghu.core.mall.adapter.MallCarAttrMultilAdapter;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.MallProductInfo;
import com.minezo.yonghu.model.MallProjectAttDetailInfo;
import com.minezo.yonghu.model.MallProjectSpecDetailInfo;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AlertDialogUtils implements BaseConfig {

    /**
     * Holds the chosen specification for whichever dialog is open. Because it is static, every
     * open dialog and every listener below shares it, so it is reset each time the dialog is
     * built.
     */
    private static MallProjectSpecDetailInfo selSpecDetailInfo;

    public interface OnMallCarDialogListener {
        void onCarDialog(String num, boolean cert, String productId, String buySpecsId);
    }

    // Bottom dialog for choosing a mall product's specification, quantity and credit usage
    public static DialogLayer showMallProjectSpecDialog(final Context context, final MallProductInfo info,
                                                        boolean hideCredit, final OnMallCarDialogListener onMallCarDialogListener) {
        // Clears any choice left by an earlier dialog. Without this, submit and the quantity
        // buttons would act on a spec from another product.
        selSpecDetailInfo = null;
        final View view = LayoutInflater.from(context).inflate(R.layout.view_mall_car, null);
        final DialogLayer layer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // Tapping the cancel icon or the outer root dismisses the dialog.
        layer.onClickToDismiss(R.id.vmc_cancel_iv, R.id.vmc_main_rl);
        layer.show();

        // Giving the body a click listener, even a null one, makes it consume taps. A tap inside
        // the card therefore does not reach the root's dismiss-on-click.
        getView(R.id.vmc_body_cv, view).setOnClickListener(null);

        RoundedImageView vmcImageRiv = getView(R.id.vmc_image_riv, view);
        final TextView vmcPriceTv = getView(R.id.vmc_price_tv, view);
        final TextView vmcPriceCreditTv = getView(R.id.vmc_price_credit_tv, view);
        final TextView vmcSelectTv = getView(R.id.vmc_select_tv, view);
        final LinearLayout vmcAttr1Ll = getView(R.id.vmc_attr1_ll, view);
        final TextView vmcAttr1TitleTv = getView(R.id.vmc_attr1_title_tv, view);
        final RecyclerView vmcAttr1Rv = getView(R.id.vmc_attr1_rv, view);
        final LinearLayout vmcAttr2Ll = getView(R.id.vmc_attr2_ll, view);
        final TextView vmcAttr2TitleTv = getView(R.id.vmc_attr2_title_tv, view);
        final RecyclerView vmcAttr2Rv = getView(R.id.vmc_attr2_rv, view);
        final TextView vmcMaxBuyNumTv = getView(R.id.vmc_max_buy_num_tv, view);
        final ImageView vmcSubIv = getView(R.id.vmc_sub_iv, view);
        final TextView vmcBuyNumTv = getView(R.id.vmc_buy_num_tv, view);
        final ImageView vmcPlusIv = getView(R.id.vmc_plus_iv, view);
        final LinearLayout vmcCreditLl = getView(R.id.vmc_credit_ll, view);
        // This only sets the initial state. Spec clicks and the credit setup below change this row
        // again based on the product's credit flag and this parameter.
        if (hideCredit) {
            vmcCreditLl.setVisibility(View.GONE);
        } else {
            vmcCreditLl.setVisibility(View.VISIBLE);
        }
        final TextView vmcCreditNumTv = getView(R.id.vmc_credit_num_tv, view);
        final SwitchCompat vmcCreditSwitchSc = getView(R.id.vmc_credit_switch_sc, view);
        final TextView vmcSubmitTv = getView(R.id.vmc_submit_tv, view);

        vmcSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit behaves by attribute count. With none, the product's own spec id is sent.
                // With one or two, a chosen spec is required. Any other count does nothing.
                if (info.getAttributeList().size() == 0) {
                    if (onMallCarDialogListener != null) {
                        boolean isCredit = false;
                        // The credit flag is reported only when the product allows credit.
                        // Otherwise it stays false whatever the switch shows.
                        if (info.isCertOpen()) {
                            isCredit = vmcCreditSwitchSc.isChecked();
                        }
                        onMallCarDialogListener.onCarDialog(vmcBuyNumTv.getText().toString().trim(), isCredit, info.getId(),
                                info.getProductSpecsId());
                    }
                } else if (info.getAttributeList().size() == 1) {
                    boolean isCredit = false;
                    if (info.isCertOpen()) {
                        isCredit = vmcCreditSwitchSc.isChecked();
                    }
                    if (selSpecDetailInfo == null) {
                        ToastUtils.show(context, "请选择规格");
                    } else {
                        onMallCarDialogListener.onCarDialog(vmcBuyNumTv.getText().toString().trim(), isCredit, info.getId(),
                                selSpecDetailInfo.getSpecId());
                    }
                } else if (info.getAttributeList().size() == 2) {
                    boolean isCredit = false;
                    if (info.isCertOpen()) {
                        isCredit = vmcCreditSwitchSc.isChecked();
                    }
                    if (selSpecDetailInfo == null) {
                        ToastUtils.show(context, "请选择规格");
                    } else {
                        onMallCarDialogListener.onCarDialog(vmcBuyNumTv.getText().toString().trim(), isCredit, info.getId(),
                                selSpecDetailInfo.getSpecId());
                    }
                }
            }
        });

        if (info.getAttributeList().size() == 0) {
            vmcSelectTv.setText("已选：默认型号 | 库存" + info.getAllStock());
            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
            vmcAttr1Ll.setVisibility(View.GONE);
            vmcAttr2Ll.setVisibility(View.GONE);
        } else if (info.getAttributeList().size() == 1) {
            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
            vmcAttr1Ll.setVisibility(View.VISIBLE);
            vmcAttr2Ll.setVisibility(View.GONE);
            vmcAttr1TitleTv.setText(info.getAttributeList().get(0).getTitle());
            final List<MallProjectAttDetailInfo> dataList = info.getAttributeList().get(0).getList();
            for (int i = 0; i < dataList.size(); i++) {
                // For a single attribute, spec entries are looked up by the option's position as a
                // string ("0", "1", ...). Each option then gets a one-element list holding its
                // spec, so the adapter can draw per-option sale and stock state.
                MallProjectSpecDetailInfo detailInfo = info.getSpec().get(String.valueOf(i));
                List<MallProjectSpecDetailInfo> temp = new ArrayList<>();
                temp.add(detailInfo);
                dataList.get(i).setList(temp);
            }
            final MallCarAttrAdapter adapter = new MallCarAttrAdapter(dataList);
            vmcAttr1Rv.setLayoutManager(RecyclerUtils.getFlexBoxManager(context));
            vmcAttr1Rv.setNestedScrollingEnabled(false);
            vmcAttr1Rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            vmcAttr1Rv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks are matched by the option's id, not its position. Only options whose
                    // id is a key in the spec map react; any other click is ignored, and the
                    // selection and price stay unchanged.
                    String key = dataList.get(position).getId();
                    if (info.getSpec().containsKey(key)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (i == position) {
                                // Clicking the selected option again clears it. Every other option
                                // is always cleared, so at most one stays selected.
                                dataList.get(i).setSelect(!dataList.get(i).isSelect());
                            } else {
                                dataList.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Set before the select check below. When the option was just deselected,
                        // the else branch puts this back to null.
                        selSpecDetailInfo = info.getSpec().get(key);
                        // Any change of spec resets the quantity to 1. The text watcher then
                        // recomputes the button states against the new spec's limit.
                        vmcBuyNumTv.setText("1");
                        if (dataList.get(position).isSelect()) {
                            // The credit row is shown only when the product allows credit and the
                            // caller did not ask to hide it. When the switch is on, the offset
                            // price plus the credit amount is shown instead of the plain price.
                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (selSpecDetailInfo != null) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                }
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                            vmcSelectTv.setText("已选：" + dataList.get(position).getTitle() + " | 库存" + selSpecDetailInfo.getStock());
                        } else {
                            selSpecDetailInfo = null;
                            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                    vmcCreditNumTv.setText("可用：" + AccountInfo.getInstance().getIntegralNum());
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } else if (info.getAttributeList().size() == 2) {
            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
            vmcAttr1Ll.setVisibility(View.VISIBLE);
            vmcAttr2Ll.setVisibility(View.VISIBLE);
            vmcAttr1TitleTv.setText(info.getAttributeList().get(0).getTitle());
            vmcAttr2TitleTv.setText(info.getAttributeList().get(1).getTitle());

            final List<MallProjectAttDetailInfo> dataList1 = info.getAttributeList().get(0).getList();
            final List<MallProjectAttDetailInfo> dataList2 = info.getAttributeList().get(1).getList();
            final List<MallProjectSpecDetailInfo> specList1 = new ArrayList<>();
            final List<MallProjectSpecDetailInfo> specList2 = new ArrayList<>();
            final MallCarAttrMultilAdapter adapter1 = new MallCarAttrMultilAdapter(dataList1);
            vmcAttr1Rv.setLayoutManager(RecyclerUtils.getFlexBoxManager(context));
            vmcAttr1Rv.setNestedScrollingEnabled(false);
            vmcAttr1Rv.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

            final MallCarAttrMultilAdapter adapter2 = new MallCarAttrMultilAdapter(dataList2);
            vmcAttr2Rv.setLayoutManager(RecyclerUtils.getFlexBoxManager(context));
            vmcAttr2Rv.setNestedScrollingEnabled(false);
            vmcAttr2Rv.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();

            vmcAttr1Rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                    // specList1 is filled only after an option in the second attribute is chosen.
                    // It then holds one combination per first-attribute option, and options that
                    // are not on sale or have no stock cannot be picked. While it is empty, every
                    // option can be clicked.
                    if (!ListUtils.isEmpty(specList1)) {
                        MallProjectSpecDetailInfo detailInfo = specList1.get(position);
                        if (detailInfo != null) {
                            if (!detailInfo.isSale()) {
                                return;
                            }
                            if (detailInfo.getStock() <= 0) {
                                ToastUtils.show(context, "库存不足");
                                return;
                            }
                        }
                    }
                    // Rebuilt from scratch on each click, so combinations from the previous
                    // first-attribute choice never remain.
                    specList2.clear();
                    int pIndex = -1;
                    for (int i = 0; i < dataList1.size(); i++) {
                        if (i == position) {
                            dataList1.get(i).setSelect(!dataList1.get(i).isSelect());
                            if (dataList1.get(i).isSelect()) {
                                pIndex = position;
                            }
                        } else {
                            dataList1.get(i).setSelect(false);
                        }
                    }
                    if (pIndex != -1) {
                        String fId = dataList1.get(pIndex).getId();
                        String fTitle = dataList1.get(pIndex).getTitle();
                        for (String key : info.getSpec().keySet()) {
                            // Two-attribute spec keys take the form "firstId_secondId". With first
                            // id "12", this collects keys such as "12_5" and "12_7": every
                            // combination that starts with the chosen first option.
                            if (key.startsWith(fId)) {
                                specList2.add(info.getSpec().get(key));
                            }
                        }
                        // Lets the second list mark which of its options are on sale or in stock
                        // for the chosen first option.
                        adapter2.setSpecList(specList2);

                        String desc = "";
                        String sId = "";
                        // Finds the option, if any, already chosen in the second attribute. Both
                        // ids are needed to form the full key.
                        for (int i = 0; i < dataList2.size(); i++) {
                            if (dataList2.get(i).isSelect()) {
                                sId = dataList2.get(i).getId();
                                desc = dataList2.get(i).getTitle();
                            }
                        }
                        if (!TextUtils.isEmpty(desc)) {
                            // The full spec exists only once both attributes are chosen. The key
                            // is the two ids joined by "_", e.g. "12_5".
                            selSpecDetailInfo = info.getSpec().get(fId + "_" + sId);
                            vmcSelectTv.setText("已选：" + fTitle + ";" + desc + " | 库存" + selSpecDetailInfo.getStock());
                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (selSpecDetailInfo != null) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                }
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                        } else {
                            // Only the first attribute is chosen, so the stock shown is the
                            // product total and the price is the product price.
                            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            if (info.isCertOpen() && !hideCredit) {
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Deselecting the first attribute drops the combined spec and clears the
                        // second list's availability marks.
                        selSpecDetailInfo = null;
                        adapter2.setSpecList(new ArrayList<MallProjectSpecDetailInfo>());
                        vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                        vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                        if (info.isCertOpen() && !hideCredit) {
                            if (vmcCreditSwitchSc.isChecked()) {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                vmcPriceCreditTv.setVisibility(View.VISIBLE);
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        } else {
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    // Redraws both lists, because selection flags and availability marks may have
                    // changed in each.
                    adapter.notifyDataSetChanged();
                    // Reset after every change, as in the single-attribute case, so the quantity
                    // can never exceed a newly chosen spec's limit.
                    vmcBuyNumTv.setText("1");
                }
            });

            vmcAttr2Rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                    // Mirrors the first list: specList2 is filled only after a first-attribute
                    // option is chosen.
                    if (!ListUtils.isEmpty(specList2)) {
                        MallProjectSpecDetailInfo detailInfo = specList2.get(position);
                        if (detailInfo != null) {
                            if (!detailInfo.isSale()) {
                                return;
                            }
                            if (detailInfo.getStock() <= 0) {
                                ToastUtils.show(context, "库存不足");
                                return;
                            }
                        }
                    }
                    // Rebuilt from the second attribute's side. The suffix match below collects
                    // every first option paired with the chosen second option.
                    specList1.clear();
                    int pIndex = -1;
                    for (int i = 0; i < dataList2.size(); i++) {
                        if (i == position) {
                            dataList2.get(i).setSelect(!dataList2.get(i).isSelect());
                            if (dataList2.get(i).isSelect()) {
                                pIndex = position;
                            }
                        } else {
                            dataList2.get(i).setSelect(false);
                        }
                    }
                    if (pIndex != -1) {
                        String fId = dataList2.get(pIndex).getId();
                        String fTitle = dataList2.get(pIndex).getTitle();
                        for (String key : info.getSpec().keySet()) {
                            // With second id "5", this matches keys such as "12_5" and "13_5".
                            if (key.endsWith(fId)) {
                                specList1.add(info.getSpec().get(key));
                            }
                        }
                        adapter1.setSpecList(specList1);

                        String desc = "";
                        String sId = "";
                        for (int i = 0; i < dataList1.size(); i++) {
                            if (dataList1.get(i).isSelect()) {
                                sId = dataList1.get(i).getId();
                                desc = dataList1.get(i).getTitle();
                            }
                        }
                        if (!TextUtils.isEmpty(desc)) {
                            // The key order stays first id then second id, even though the click
                            // came from the second list.
                            selSpecDetailInfo = info.getSpec().get(sId + "_" + fId);
                            // The label keeps the first attribute before the second, whichever
                            // list was clicked.
                            vmcSelectTv.setText("已选：" + desc + ";" + fTitle + " | 库存" + selSpecDetailInfo.getStock());

                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (selSpecDetailInfo != null) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                }
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                        } else {
                            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            if (info.isCertOpen() && !hideCredit) {
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        selSpecDetailInfo = null;
                        adapter1.setSpecList(new ArrayList<MallProjectSpecDetailInfo>());
                        vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                        vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));

                        if (info.isCertOpen() && !hideCredit) {
                            if (vmcCreditSwitchSc.isChecked()) {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                vmcPriceCreditTv.setVisibility(View.VISIBLE);
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        } else {
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    vmcBuyNumTv.setText("1");
                }
            });
        }

        // The quantity starts at 1, so decreasing is disabled from the outset.
        vmcSubIv.setEnabled(false);
        int maxBuyNum = info.getMaxBuyNumber();
        // selSpecDetailInfo was cleared at the start and no click can have happened yet, so the
        // product-level limit applies here.
        if(selSpecDetailInfo != null){
            maxBuyNum = selSpecDetailInfo.getMaxBuyNumber();
        }
        // With a limit of 1 or less, the quantity can never leave 1.
        if (maxBuyNum <= 1) {
            vmcPlusIv.setEnabled(false);
        }

        vmcSubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Products with attributes need a spec before the quantity can change. Products
                // without attributes use the product limit directly.
                if (info.getAttributeList().size() != 0 && selSpecDetailInfo == null) {
                    ToastUtils.show(context, "请选择规格");
                } else {
                    int maxNum = info.getMaxBuyNumber();
                    if(selSpecDetailInfo != null){
                        maxNum = selSpecDetailInfo.getMaxBuyNumber();
                    }
                    // Guards the case where the limit is 1 or less. Staying within 1 and the limit
                    // otherwise relies on the watcher disabling the buttons.
                    if(maxNum <= 1){
                        return;
                    }
                    // The text is only ever set to whole numbers by this method, so it can be
                    // parsed directly.
                    int num = Integer.parseInt(vmcBuyNumTv.getText().toString());
                    vmcBuyNumTv.setText(String.valueOf(num - 1));
                }
            }
        });
        vmcPlusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getAttributeList().size() != 0 && selSpecDetailInfo == null) {
                    ToastUtils.show(context, "请选择规格");
                } else {
                    int maxNum = info.getMaxBuyNumber();
                    if(selSpecDetailInfo != null){
                        maxNum = selSpecDetailInfo.getMaxBuyNumber();
                    }
                    if(maxNum <= 1){
                        return;
                    }
                    int num = Integer.parseInt(vmcBuyNumTv.getText().toString());
                    vmcBuyNumTv.setText(String.valueOf(num + 1));
                }
            }
        });

        // Keeps the minus and plus buttons in line with the quantity after every change, including
        // the resets to 1.
        vmcBuyNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the same text that the buttons and the spec resets write.
                int num = Integer.parseInt(vmcBuyNumTv.getText().toString());

                // Uses the chosen spec's limit when one exists, otherwise the product's limit.
                int maxNum = info.getMaxBuyNumber();
                if(selSpecDetailInfo != null){
                    maxNum = selSpecDetailInfo.getMaxBuyNumber();
                }
                if(maxNum <= 1){
                    vmcSubIv.setEnabled(false);
                    vmcPlusIv.setEnabled(false);
                }else {
                    // At 1, only increasing is allowed. At the limit, only decreasing is allowed,
                    // e.g. limit 3 with num 3 disables plus. In between, both are allowed.
                    if(num == 1){
                        vmcSubIv.setEnabled(false);
                        vmcPlusIv.setEnabled(true);
                    }else if(num == maxNum){
                        vmcPlusIv.setEnabled(false);
                        vmcSubIv.setEnabled(true);
                    }else {
                        vmcPlusIv.setEnabled(true);
                        vmcSubIv.setEnabled(true);
                    }
                }
            }
        });

        ImageUtils.showImage(context, info.getImage(), vmcImageRiv);
        // The quantity label adds the purchase note in full-width brackets only when one is
        // present.
        vmcMaxBuyNumTv.setText(TextUtils.isEmpty(info.getPurchaseTitle()) ? "数量" : "数量" + "（" + info.getPurchaseTitle() + "）");
        // Credit is on by default when allowed, so the first price shown is the offset price plus
        // credit.
        if (info.isCertOpen() && !hideCredit) {
            vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
            vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
            vmcPriceCreditTv.setVisibility(View.VISIBLE);
            vmcCreditLl.setVisibility(View.VISIBLE);
            vmcCreditNumTv.setText("可用：" + info.getUserCredit());
            // Checked before the listener is attached, so this initial state does not trigger a
            // price refresh.
            vmcCreditSwitchSc.setChecked(true);
            vmcCreditSwitchSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With attributes, prices come from the chosen spec if there is one, otherwise
                    // from the product. Without attributes, product prices are always used.
                    if (info.getAttributeList().size() == 2 || info.getAttributeList().size() == 1) {
                        if (isChecked) {
                            if (selSpecDetailInfo != null) {
                                vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                            } else {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                            }
                            vmcPriceCreditTv.setVisibility(View.VISIBLE);
                        } else {
                            if (selSpecDetailInfo != null) {
                                vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                            } else {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            }
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    } else {
                        if (isChecked) {
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                            vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                            vmcPriceCreditTv.setVisibility(View.VISIBLE);
                        } else {
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
            vmcPriceCreditTv.setVisibility(View.GONE);
            vmcCreditLl.setVisibility(View.GONE);
        }
        return layer;
    }
}
