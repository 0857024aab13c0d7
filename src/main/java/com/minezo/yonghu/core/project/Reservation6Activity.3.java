package com.minezo.yonghu.core.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurNearestTimePresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import com.minezo.yonghu.view.banner.ReservationAttentionAdapter;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Reservation6Activity extends BaseMVPPayActivity implements
		IProjectView, IMasseurWorkTimeView, IInitOrderInfoView,
		ICheckDistanceView, View.OnClickListener, IOrderAttentionView,
		IMasseurTimeView, ICreateOrderApiView, IBankCardView,
		AlertDialogUtils.OnBankCardPayListener {

	LinearLayout ar6_coupon_hg_ll;

	TextView ar6_coupon_hg_tv;

	LinearLayout ar6_coupon_lj_ll;

	TextView ar6_coupon_lj_tv;

	LinearLayout ar6_coupon_jd_ll;

	TextView ar6_coupon_jd_tv;

	LinearLayout ar6_notice_ll;

	Banner ar6_attention_b;

	TextView iar6_title_tv;

	TextView iar6_name_tv;

	SmartHintTextView ar6_time_tv;

	SmartHintTextView ar6_masseur_name_tv;

	RoundedImageView ar6_project_img_riv;

	TextView ar6_project_name_tv;

	TextView ar6_project_child_name_tv;

	TextView ar6_project_price_tv;

	TextView ar6_project_time_tv;

	TextView ar6_project_num_tv;

	LinearLayout iar6_address_ll;

	ImageView ar6_balance_use_iv;

	TextView ar6_total_price_tv;

	LinearLayout ar6_pay_type_ll;

	TextView ar6_youhui_tv;

	// presenter的包装类
	ProjectPresenterCompl mProjectDetailPresenterCompl; // 项目详情
	MasseurWorkTimePresenterCompl presenterCompl; // 调理师工作时间
	OrderInfo curOrderInfo;
	InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
	MasseurNearestTimePresenterCompl masseurNearestTimePresenterCompl;
	private CreateOrderInfo6 createOrderInfo = null;
	// 价格详情
	List<DataInfo> detailList = new ArrayList<>();

	// ======================================= banner
	// ======================================

	/**
	 * 初始化注意事项banner
	 */
	private void initAttention(List<DataInfo> mDataList) {
		// For recuperate add-on orders a generated entry showing remaining appointments and
		// remaining valid days is inserted at position 0, ahead of any server notices. A null list
		// is replaced first so this entry still shows when there are no notices.
		if (curOrderInfo.isAddRecuperateOrder()) { // 套餐品专用取值
			if (mDataList == null) {
				mDataList = new ArrayList<>();
			}
			DataInfo data = new DataInfo(
					"",
					"\u5957\u9910" + "\u5185\u8be5\u9879\u76ee\u5269\u4f59\u53ef\u7ea6 "
							+ curOrderInfo.getWaitAppointmentNumber()
							+ " \u6b21\uff0c\u5269\u4f59\u6709\u6548\u671f"
							+ curOrderInfo.getResidueDays() + "\u5929");
			mDataList.add(0, data);
		}

		// An empty or null list hides the whole notice row instead of starting an empty banner.
		if (!ListUtils.isEmpty(mDataList)) {
			if (mDataList.size() == 1) {
				// A single entry is duplicated so the looping vertical banner always has at least
				// two pages to alternate between; with one page it would have nothing to scroll
				// to.
				mDataList.add(0, mDataList.get(0));
			}
			ar6_notice_ll.setVisibility(View.VISIBLE);
			ar6_attention_b.isAutoLoop(true);
			ar6_attention_b.isInfiniteLoop();
			ar6_attention_b.setLoopTime(3000);
			ar6_attention_b.setOrientation(1); // 竖直方向
			ar6_attention_b.setUserInputEnabled(false);
			ar6_attention_b.setPageTransformer(new AlphaPageTransformer());
			ReservationAttentionAdapter adapter = new ReservationAttentionAdapter(
					mDataList);
			ar6_attention_b.setAdapter(adapter, true);
			ar6_attention_b.start();
			adapter.notifyDataSetChanged();
		} else {
			ar6_notice_ll.setVisibility(View.GONE);
		}
	}

	// ======================================= address
	// ======================================

	private void setAddress(AddressInfo addr) {
		// A null address is replaced by an empty AddressInfo so the isFullAddress checks below can
		// run without null checks.
		if (addr == null) { // 避免空指针
			addr = new AddressInfo("");
		}

		// Add-on and fast orders lock the address: the arrow is removed and the row is disabled so
		// it cannot be tapped.
		if (curOrderInfo.isAddOrder() || curOrderInfo.isFastOrder()) {
			iar6_title_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
					0, 0);
			iar6_address_ll.setEnabled(false);
		} else {
			iar6_title_tv
					.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
							R.drawable.arrow_right_gray_small, 0);
			iar6_address_ll.setEnabled(true);
		}

		if (addr.isFullAddress()) {
			iar6_title_tv.setText(addr.getOrderShowAddress());
			iar6_name_tv.setText(addr.getOrderShowName());
			iar6_name_tv.setVisibility(View.VISIBLE);
		} else {
			// Notices are cleared while the address is incomplete; setAttention is only reached
			// below once the order holds a full address.
			initAttention(null);
			// Repeat orders and recuperate add-on orders never fall back to the stored first-page
			// address; they clear the masseur and time instead, so the user must complete the
			// address.
			if (!(curOrderInfo.isAgainOrder() || curOrderInfo
					.isAddRecuperateOrder())) {
				AddressInfo frist = AddressDb.getFirstPageAddress(AccountInfo
						.getInstance().getUid(activity));
				if (frist.isFullAddress()) {
					curOrderInfo.setAddress(frist);
					iar6_title_tv.setText(frist.getOrderShowAddress());
					iar6_name_tv.setText(frist.getOrderShowName());
					iar6_name_tv.setVisibility(View.VISIBLE);
				} else {
					ar6_time_tv.setText("");
					ar6_time_tv.setHint("请补充完整地址后查看");
				}
			} else {
				clearMasseur("");
				clearTime("请补充完整地址后查看");
			}
		}

		// This checks the order's address rather than addr, because the fallback branch above may
		// have just stored a stored address on the order.
		if (curOrderInfo.getAddress().isFullAddress()) {
			setAttention();
		}
	}

	// ======================================= presenter
	// ======================================
	/**
	 * 初始化相应的网络请求的 presenter
	 */
	private void initPresenter() {
		// 初始化project presenter
		mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
		// 初始化调理师信息 presenter
		presenterCompl = new MasseurWorkTimePresenterCompl(this);
		// 获取调理师最近时间 presenterCompl
		masseurNearestTimePresenterCompl = new MasseurNearestTimePresenterCompl(
				this);
		// 获取所有项目信息;
		// 添加已选择调理师的获取时间才需要添加
		String falg = "";
		// Only a reservation with an assigned masseur (create type 1) passes the masseur uid, so
		// project details and times are fetched for that masseur; otherwise an empty string is
		// sent.
		if (isMasseurReservation()) {
			falg = curOrderInfo.getOrderMasseur().getUid();
		}

		// Add-on and repeat orders skip the project detail request, so the project callback never
		// runs for them.
		if (!(curOrderInfo.isAddOrder() || curOrderInfo.isAgainOrder())) {
			mProjectDetailPresenterCompl.getProjectDetail(
					curOrderInfo.getOrderProject(), curOrderInfo.getAddress(),
					falg, false, false);
		}

		// 规则请求类
		initOrderInfoPresenterCompl = new InitOrderInfoPresenterCompl(this);
	}

	// ================================ 指定的项目 ===========================================
	/**
	 * 初始化调理师展示
	 */
	private void initMasseur() {
		if (isMasseurReservation() || curOrderInfo.isAddOrder()
				|| curOrderInfo.isFastOrder()) {
			// Price priority for the shown masseur price: group-buy first, then flash sale, then
			// the computed project total. The same order is used in setProjectInfo and
			// calcPriceDetail and must stay the same in all three.
			if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null) {// GroupBuyInfo
																			// 团购
				curOrderInfo.getOrderMasseur().setTempPrice(
						curOrderInfo.getOrderProject().getGroupBuyInfo()
								.getPrice());
			} else if (curOrderInfo.getOrderProject().getSecKillInfo() != null) {// SecKillInfo
																					// 秒杀
				curOrderInfo.getOrderMasseur().setTempPrice(
						curOrderInfo.getOrderProject().getSecKillInfo()
								.getPrice());
			} else {
				BigDecimal b = getTmpProjectPrice(
						curOrderInfo.getOrderProject(),
						curOrderInfo.getAllChildOrderList());
				curOrderInfo.getOrderMasseur().setTempPrice(b.floatValue());// 设置调理师展示项目的价格
			}
			// For these order types the masseur is fixed, so the arrow is removed and the row is
			// disabled.
			ar6_masseur_name_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
					0, 0, 0, 0);
			ar6_masseur_name_tv.setEnabled(false);
		} else {
			ar6_masseur_name_tv
					.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
							R.drawable.arrow_right_gray_small, 0);
			ar6_masseur_name_tv.setEnabled(true);
		}
		setMasseur(curOrderInfo.getOrderMasseur());
	}

	/**
	 * 项目类型检查 是否指定调理师
	 * 
	 * @return
	 */
	private boolean isMasseurReservation() {
		return curOrderInfo.getCreateType() == 1;
	}

	/**
	 * 设置项目相关信息
	 */
	private void setProjectInfo(ProjectInfo projectInfo) {
		ar6_project_name_tv.setMaxLines(2);
		setProjectRank("");
		ar6_project_name_tv.setText(projectInfo.getProjectName());
		ar6_project_num_tv.setText("x "
				+ curOrderInfo.getMainOrderInfo().getEffectiveQuantity());
		ar6_project_time_tv.setText(curOrderInfo.calculateTotalDuration()
				+ "分钟");
		// 设置子项目
		StringBuilder builder = new StringBuilder();
		List<ChildOrderInfo> childlist = curOrderInfo.getAllChildOrderList();
		// Index 0 is the main project, so only entries from 1 are joined with "+". Null entries
		// and entries with no name are skipped without adding an extra separator.
		for (int i = 1; i < childlist.size(); i++) { // 从1 开始 ，因为第一个是主项目，加子项目
			ChildOrderInfo orderInfo = childlist.get(i);
			if (orderInfo != null && orderInfo.getProject() != null
					&& !TextUtils.isEmpty(orderInfo.getProject().getProjectName())) {
				if (builder.length() > 0) {
					builder.append("+");
				}
				builder.append(orderInfo.getProject().getProjectName());
			}
		}
		ar6_project_child_name_tv.setText(builder.toString());
		// 是否展示图片
		if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null) { // GroupBuyInfo
																		// 团购
			ImageUtils.showImage(activity, projectInfo.getProjectImage(),
					ar6_project_img_riv);
			ar6_project_price_tv.setText(ConvertUtil.float2money(curOrderInfo
					.getOrderProject().getGroupBuyInfo().getPrice())); // 价格不参与运算
		} else if (curOrderInfo.getOrderProject().getSecKillInfo() != null) { // SecKillInfo
																				// 秒杀
			ImageUtils.showImage(activity, projectInfo.getProjectImage(),
					ar6_project_img_riv);
			ar6_project_price_tv.setText(ConvertUtil.float2money(curOrderInfo
					.getOrderProject().getSecKillInfo().getPrice())); // 价格不参与运算
		} else if (curOrderInfo.getOrderMasseur().isValid()
				&& ConvertUtil.getTwoPointFloat(curOrderInfo.getOrderMasseur()
						.getTempPrice()) > 0) {

			ImageUtils.showImage(activity,
					projectInfo.getProjectImageWater(), ar6_project_img_riv);
			setProjectRank(curOrderInfo.getOrderMasseur().getLevelStr());
			ar6_project_price_tv.setText(ConvertUtil.float2money(curOrderInfo
					.getOrderMasseur().getTempPrice()));
		} else {
			ImageUtils.showImage(activity, projectInfo.getProjectImageWater(),
					ar6_project_img_riv);

			BigDecimal bd = getTmpProjectPrice(projectInfo, childlist);
			ar6_project_price_tv.setText(ConvertUtil.float2money(bd
					.toPlainString()));

		}
	}

	// 计算项目价格：主项目取 realPrice，子项目取 offlinePrice，均乘以数量
	private BigDecimal getTmpProjectPrice(ProjectInfo project,
			List<ChildOrderInfo> childOrderInfoList) {
		BigDecimal bb = BigDecimal.ZERO;
		if (ListUtils.isEmpty(childOrderInfoList)) {
			// Floats are turned into BigDecimal through String.valueOf to keep their printed
			// decimal value. Building a BigDecimal straight from a float would carry binary noise
			// such as 99.90000152.
			BigDecimal b = new BigDecimal(String.valueOf(project
					.getRealPrice()));

			bb = b.multiply(BigDecimal.valueOf(curOrderInfo
					.getMainOrderInfo().getEffectiveQuantity()));
		} else {
			for (int i = 0; i < childOrderInfoList.size(); i++) {
				ChildOrderInfo cio = childOrderInfoList.get(i);
				if (cio == null) {
					continue;
				}
				ProjectInfo info = cio.getProject();
				if (info != null) {
					float pric = 0;
					if (i == 0) {
						pric = info.getRealPrice();
						BigDecimal b = new BigDecimal(String.valueOf(pric));
						bb = bb.add(b.multiply(BigDecimal.valueOf(cio
								.getEffectiveQuantity())));
					} else {
						pric = info.getOfflinePrice();
						BigDecimal b = new BigDecimal(String.valueOf(pric));
						bb = bb.add(b.multiply(BigDecimal.valueOf(cio
								.getEffectiveQuantity())));
					}
				}
			}
		}

		return bb;
	}

	// ===================================== bottom
	// ==============================================

	/**
	 * 优惠券或者使用余额 时改变界面
	 */
	private void refreshAfterDiscountSelection() {
		setCanUseBalance();
		resetBottomPrice();
		showAddDiscount();
	}

	// ===================================订单抵扣同步更新底部展示
	// =====================================
	private void refreshOrderDiscountViews() {
		bindOrderDiscount(ar6_coupon_hg_ll, ar6_coupon_hg_tv,
				CommonUtils.getEffectiveHgAmount(createOrderInfo, curOrderInfo));
		bindOrderDiscount(ar6_coupon_lj_ll, ar6_coupon_lj_tv,
				CommonUtils.getEffectiveFirstAmount(createOrderInfo,
						curOrderInfo));
		bindOrderDiscount(ar6_coupon_jd_ll, ar6_coupon_jd_tv,
				CommonUtils.getEffectiveAddDiscount(createOrderInfo,
						curOrderInfo));
	}

	private void bindOrderDiscount(View container, TextView valueView,
			float amount) {
		// Discount amounts may be signed, so the absolute value decides visibility and display.
		// The row is hidden when the amount rounds to 0.00.
		float effectiveAmount = Math.abs(ConvertUtil.getTwoPointFloat(amount));
		boolean visible = effectiveAmount > 0;

		container.setVisibility(visible ? View.VISIBLE : View.GONE);
		valueView.setText(visible ? "-\u00A5"
				+ ConvertUtil.float2money(Math.abs(amount)) : "");
	}

	private void resetBottomPrice() { // 设置平台展示
		refreshOrderDiscountViews();

		float wait456 = waitForPayPrice();
		// With balance selected, the balance is subtracted from the amount still to pay, floored
		// at 0. The tolerance of 0.0001 treats a balance equal to the amount as covering all of
		// it.
		if (createOrderInfo != null && ar6_balance_use_iv.isSelected()) {
			// 减去能用的金额
			float balance = calcUseAbleBalance();
			if (balance - wait456 < 0.0001) {
				wait456 = ConvertUtil.getTwoPointFloat(wait456 - balance);
			} else {
				wait456 = 0;
			}
		}

		// 使用商品的价格
		float ssm = calcSsmPrice();
		// Selected mall products are added after the balance step, so the balance never covers
		// them. Example: 50 due with 80 balance gives 0, plus a 20 product gives 20.
		if (ssm > 0.0001) {
			wait456 += ssm;
		}

		ar6_total_price_tv.setText(ConvertUtil.float2money(wait456));

		String tempPrice = ar6_total_price_tv.getText().toString();
		// The payment type row is hidden when the formatted total reads as zero. The check
		// compares the displayed text, so it depends on float2money output.
		if (tempPrice.equals("0") || tempPrice.equals("0.0")
				|| tempPrice.equals("0.00")) {
			ar6_pay_type_ll.setVisibility(View.GONE);
		} else {
			ar6_pay_type_ll.setVisibility(View.VISIBLE);
		}

		// 优惠
		String discount = calcDiscount();
		if (discount.equals("0") || discount.equals("0.0")
				|| discount.equals("0.00")) {
			ar6_youhui_tv.setVisibility(View.GONE);
		} else {
			ar6_youhui_tv.setVisibility(View.VISIBLE);
			ar6_youhui_tv.setText("已优惠¥" + discount + "元");
		}
	}

	private String getSsmIds() {
		StringBuilder ssmIds = new StringBuilder();
		if (createOrderInfo != null
				&& !ListUtils.isEmpty(createOrderInfo.getMallProductList())) {
			int i = 0;
			// Only selected products are joined as comma-separated ids. The counter i keeps a
			// comma from appearing before the first id.
			for (int j = 0; j < createOrderInfo.getMallProductList().size(); j++) {
				if (createOrderInfo.getMallProductList().get(j).isSelect()) {
					if (i != 0) {
						ssmIds.append(",");
					}
					i++;
					ssmIds.append(createOrderInfo.getMallProductList().get(j)
							.getId());
				}
			}
		}

		LogUtils.e("ssmIds.toString() " + ssmIds.toString());
		return ssmIds.toString();
	}

	private float calcSsmPrice() {
		float price = 0;
		if (createOrderInfo != null
				&& !ListUtils.isEmpty(createOrderInfo.getMallProductList())) {
			for (int i = 0; i < createOrderInfo.getMallProductList().size(); i++) {
				if (createOrderInfo.getMallProductList().get(i).isSelect()) {
					price += createOrderInfo.getMallProductList().get(i)
							.getActivePrice();
				}
			}
		}
		return price;
	}

	private String calcDiscount() { // 优惠合计
		float discount = 0;
		if (createOrderInfo != null) {
			float comboDiscount = 0f;
			if (curOrderInfo.getComboOrderDetail() != null) {
				comboDiscount = curOrderInfo.getComboOrderDetail()
						.getOnlinePrice();
			}
			// 套餐+换购+优惠券+调理师专用优惠券
			discount = comboDiscount
					+ Math.abs(CommonUtils.getEffectiveHgAmount(
							createOrderInfo, curOrderInfo))
					+ curOrderInfo.getCoupon().getValue()
					+ curOrderInfo.getMasseurCoupon().getValue();

			// 会员日自动抵扣计算 // 套餐品优惠券为零
			if (curOrderInfo.getComboOrderDetail() == null
					&& curOrderInfo.getCoupon().getValue() < 0.0001
					&& Math.abs(ConvertUtil.getTwoPointFloat(createOrderInfo
							.getVip_day_discount())) > 0) {
				discount += Math.abs(createOrderInfo.getVip_day_discount());
			}
			discount = discount
					+ Math.abs(CommonUtils.getEffectiveFirstAmount(
							createOrderInfo, curOrderInfo))
					+ Math.abs(CommonUtils.getEffectiveAddDiscount(
							createOrderInfo, curOrderInfo));

			discount += Math.abs(calculateAdditionDiscount());// 加项优惠
			// The summed discount is capped at the order's online price, comparing values rounded
			// to two decimals.
			if (ConvertUtil.getTwoPointFloat(discount) > ConvertUtil
					.getTwoPointFloat(createOrderInfo.getOnlinePrice())) { // 优惠不能大于项目金额
				discount = ConvertUtil.getTwoPointFloat(createOrderInfo
						.getOnlinePrice());
			}
		}
		return ConvertUtil.float2money(discount);
	}

	private List<DataInfo> calcPriceDetail() {
		// This clears and fills the shared detailList field, so earlier returned references see
		// the new contents.
		detailList.clear();
		// 项目原价
		if (createOrderInfo == null) {
			float temp = 0;
			if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null) {// GroupBuyInfo
																			// 团购
				temp = curOrderInfo.getOrderProject().getGroupBuyInfo()
						.getPrice();
			} else if (curOrderInfo.getOrderProject().getSecKillInfo() != null) {// SecKillInfo
																					// 秒杀
				temp = curOrderInfo.getOrderProject().getSecKillInfo()
						.getPrice();
			} else if (curOrderInfo.getOrderMasseur().isValid()
					&& ConvertUtil.getTwoPointFloat(curOrderInfo
							.getOrderMasseur().getTempPrice()) > 0) {
				temp = curOrderInfo.getOrderMasseur().getTempPrice();
			} else {
				temp = curOrderInfo.getOrderProject().getRealPrice();
			}
			detailList.add(new DataInfo("项目原价", temp));
		} else {
			detailList.add(new DataInfo("项目原价", createOrderInfo.getOnlinePrice()));
			if (Math.abs(ConvertUtil.getTwoPointFloat(CommonUtils
					.getEffectiveHgAmount(createOrderInfo, curOrderInfo))) > 0) {
				detailList.add(new DataInfo("换购项目优惠",
						CommonUtils.getEffectiveHgAmount(createOrderInfo,
								curOrderInfo)));
			}
			if (Math.abs(ConvertUtil.getTwoPointFloat(CommonUtils
					.getEffectiveFirstAmount(createOrderInfo, curOrderInfo))) > 0) {
				detailList.add(new DataInfo("技师首单立减",
						CommonUtils.getEffectiveFirstAmount(createOrderInfo,
								curOrderInfo)));
			}
			if (Math.abs(ConvertUtil.getTwoPointFloat(CommonUtils
					.getEffectiveAddDiscount(createOrderInfo, curOrderInfo))) > 0) {
				detailList.add(new DataInfo("技师加单立减",
						CommonUtils.getEffectiveAddDiscount(createOrderInfo,
								curOrderInfo)));
			}
			if (curOrderInfo.getComboOrderDetail() != null) {
				// Combo deduction and coupons are stored as negative values. Head-swap,
				// first-order, add-order and member-day amounts are added as returned.
				detailList.add(new DataInfo("套餐抵扣", -curOrderInfo
						.getComboOrderDetail().getOnlinePrice()));
			}
			float coupon = ConvertUtil.getTwoPointFloat(curOrderInfo
					.getCoupon().getValue());
			float masseurVoucher = ConvertUtil.getTwoPointFloat(curOrderInfo
					.getMasseurCoupon().getValue());
			if (coupon > 0) {
				detailList.add(new DataInfo("平台优惠券", -coupon));
			}

			// 会员日自动抵扣计算
			// 套餐品优惠券为零
			if (curOrderInfo.getComboOrderDetail() == null
					&& coupon < 0.0001
					&& Math.abs(ConvertUtil.getTwoPointFloat(createOrderInfo
							.getVip_day_discount())) > 0) {
				detailList.add(new DataInfo("会员日", createOrderInfo
						.getVip_day_discount()));
			}

			if (masseurVoucher > 0) {
				detailList.add(new DataInfo("调理师优惠券", -masseurVoucher));
			}

			// 加项
			float jds = calculateAdditionDiscount();
			if (Math.abs(ConvertUtil.getTwoPointFloat(jds)) > 0) {
				detailList.add(new DataInfo("加项优惠", jds));
			}
		}
		return detailList;
	}

}
