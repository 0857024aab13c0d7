/*
 * Shows a product's detail as a full-screen dialog anchored to the bottom, with a
 * MallProductDetailFragment embedded in its container for the product in the MallCarInfo argument.
 * A close button dismisses it. The buy button calls the listener set through setOnSsmClick and
 * then dismisses. The detail fragment is added only on first creation, because after recreation
 * the child fragment manager restores it.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.mall.interfaces.SsmOnClickListener;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MallProductInfo;

/**
 * 描述：商城商品详情dialog
 */
public class MallProductDialogFragment extends DialogFragment {

    /**
     * Kept only in this field and not in the arguments, so after recreation it is null until set
     * again.
     */
    private SsmOnClickListener onSsmClickListener;

    public static MallProductDialogFragment newInstance(MallCarInfo carInfo) {
        MallProductDialogFragment fragment = new MallProductDialogFragment();
        Bundle args = new Bundle();
        // The car info travels in the arguments so it is still there when the dialog is recreated.
        args.putParcelable("MallCarInfo", carInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_mall_product_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The state-loss variant lets the close button work even after the fragment's state has
        // been saved.
        view.findViewById(R.id.vmpd_close_iv).setOnClickListener(v -> dismissAllowingStateLoss());

        view.findViewById(R.id.vmpd_buy_tv).setOnClickListener(v -> {
            // Without a listener the buy button does nothing, and the dialog does not close
            // either.
            if (onSsmClickListener != null) {
                onSsmClickListener.onClick();
                dismiss();
            }
        });

        // On recreation the child fragment manager restores the detail fragment, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState != null)
            return;

        Bundle bundle = getArguments();
        // If the arguments or the car info are missing, the container stays empty.
        MallCarInfo carInfo = bundle == null ? null : bundle.getParcelable("MallCarInfo");
        if (carInfo == null)
            return;

        MallProductDetailFragment fragment = MallProductDetailFragment.newInstance(new MallProductInfo(carInfo.getProductId()), false, carInfo);
        // The tag identifies the embedded detail fragment in the child fragment manager.
        getChildFragmentManager().beginTransaction().replace(R.id.vmpd_container_ll, fragment, "mall_product_dialog_detail").commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is sized here rather than at creation; it fills the screen, sits at the
        // bottom and gets a transparent background in place of the default dialog frame.
        Dialog dialog = getDialog();

        if (dialog == null || dialog.getWindow() == null)
            return;

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnSsmClick(SsmOnClickListener onSsmClickListener) {
        this.onSsmClickListener = onSsmClickListener;
    }
}
