/*
 * Shows a full-screen popup listing four rows, each with a rank code (0, 11, 21, 31), a name and a
 * selection image. The constructor inflates the layout, collects the rows into three parallel
 * lists and pads the header with a blank view reaching the bottom of the parent view, so the list
 * starts below it. A row click sends its code and displayed name to OnMasseurLevelClickListener,
 * marks that row and dismisses. setSelectRank(String) maps a code to its row for pre-selection
 * before showing.
 */
package com.minezo.yonghu.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.masseur.interfaces.OnMasseurLevelClickListener;

import java.util.ArrayList;
import java.util.List;

public class MasseurLevelPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View view;
    private boolean clickOutSideClose;
    private Context context;
    int showHeight;
    private int index = 0;

    public MasseurLevelPopupWindow(Activity context, int resid, View parent) {
        super(context);
        this.context = context;
        view = View.inflate(context, resid, null);
        // Spacer height is the parent's top within its own container plus its height: y 100 and
        // height 48 give 148 px. It is computed before getViews, which uses it.
        showHeight = (int) parent.getY() + parent.getHeight();
        getViews();

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);

        this.setFocusable(true);
        this.setOutsideTouchable(true);    //让popupwindow外部可点击，默认不可点击。

        this.setContentView(view);
        // Applies the size, animation and touch settings set above to the window.
        this.update();
        setClickDismiss();
    }

    public void clickOutSideClose(boolean b) {
        clickOutSideClose = b;
    }

    /**
     * 设置窗口点击事件，clickOutSideClose为true时点击即关闭窗口
     */
    public void setClickDismiss() {

        // clickOutSideClose starts false, so taps on the content root do nothing until
        // clickOutSideClose(true) is called; taps on rows go to their own listener.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickOutSideClose) {
                    dismiss();
                }
            }
        });
    }

    private LinearLayout view_masseur_main_ll;
    private LinearLayout view_masseur_headder_space_ll;

    private LinearLayout view_masseur_levle0_ll;
    private LinearLayout view_masseur_levle11_ll;
    private LinearLayout view_masseur_levle21_ll;
    private LinearLayout view_masseur_levle31_ll;

    /**
     * llList, tvList and ivList hold the rows in the same order, so the row index stored in
     * tag_two picks the matching name and image.
     */
    private List<LinearLayout> llList = new ArrayList<>();

    private TextView view_masseur_levle0_name_tv;
    private TextView view_masseur_levle11_name_tv;
    private TextView view_masseur_levle21_name_tv;
    private TextView view_masseur_levle31_name_tv;
    private List<TextView> tvList = new ArrayList<>();

    private ImageView view_masseur_levle0_sel_iv;
    private ImageView view_masseur_levle11_sel_iv;
    private ImageView view_masseur_levle21_sel_iv;
    private ImageView view_masseur_levle31_sel_iv;
    private List<ImageView> ivList = new ArrayList<>();

    private void getViews() {
        view_masseur_main_ll = (LinearLayout) getView(R.id.view_masseur_main_ll, view);
        view_masseur_headder_space_ll = (LinearLayout) getView(R.id.view_masseur_headder_space_ll, view);
        view_masseur_levle0_ll = (LinearLayout) getView(R.id.view_masseur_levle0_ll, view);
        // tag_one holds the rank code reported to the listener, and tag_two the row's index into
        // the lists.
        view_masseur_levle0_ll.setTag(R.id.tag_one, 0);
        view_masseur_levle0_ll.setTag(R.id.tag_two, 0);
        view_masseur_levle11_ll = (LinearLayout) getView(R.id.view_masseur_levle11_ll, view);
        view_masseur_levle11_ll.setTag(R.id.tag_one, 11);
        view_masseur_levle11_ll.setTag(R.id.tag_two, 1);
        view_masseur_levle21_ll = (LinearLayout) getView(R.id.view_masseur_levle21_ll, view);
        view_masseur_levle21_ll.setTag(R.id.tag_one, 21);
        view_masseur_levle21_ll.setTag(R.id.tag_two, 2);
        view_masseur_levle31_ll = (LinearLayout) getView(R.id.view_masseur_levle31_ll, view);
        view_masseur_levle31_ll.setTag(R.id.tag_one, 31);
        view_masseur_levle31_ll.setTag(R.id.tag_two, 3);

        llList.add(view_masseur_levle0_ll);
        llList.add(view_masseur_levle11_ll);
        llList.add(view_masseur_levle21_ll);
        llList.add(view_masseur_levle31_ll);

        view_masseur_levle0_name_tv = (TextView) getView(R.id.view_masseur_levle0_name_tv, view);
        view_masseur_levle11_name_tv = (TextView) getView(R.id.view_masseur_levle11_name_tv, view);
        view_masseur_levle21_name_tv = (TextView) getView(R.id.view_masseur_levle21_name_tv, view);
        view_masseur_levle31_name_tv = (TextView) getView(R.id.view_masseur_levle31_name_tv, view);

        tvList.add(view_masseur_levle0_name_tv);
        tvList.add(view_masseur_levle11_name_tv);
        tvList.add(view_masseur_levle21_name_tv);
        tvList.add(view_masseur_levle31_name_tv);

        view_masseur_levle0_sel_iv = (ImageView) getView(R.id.view_masseur_levle0_sel_iv, view);
        view_masseur_levle11_sel_iv = (ImageView) getView(R.id.view_masseur_levle11_sel_iv, view);
        view_masseur_levle21_sel_iv = (ImageView) getView(R.id.view_masseur_levle21_sel_iv, view);
        view_masseur_levle31_sel_iv = (ImageView) getView(R.id.view_masseur_levle31_sel_iv, view);

        ivList.add(view_masseur_levle0_sel_iv);
        ivList.add(view_masseur_levle11_sel_iv);
        ivList.add(view_masseur_levle21_sel_iv);
        ivList.add(view_masseur_levle31_sel_iv);

        for (LinearLayout layout : llList) {
            layout.setOnClickListener(this);
        }


        // Blank view of height showHeight filling the header, so the rows start below the parent
        // view.
        View vi = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight);
        vi.setLayoutParams(params);
        view_masseur_headder_space_ll.addView(vi);
    }

    private OnMasseurLevelClickListener onItemClickListener;

    public void setOnMasseurLevelClickListener(OnMasseurLevelClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Last code given to setSelectRank(String); starts as "0", the first row.
     */
    private String curRank = "0";

    @Override
    public void onClick(View v) {
        // With no listener set, a row click neither changes the selection nor dismisses.
        if (onItemClickListener != null) {
            int x = (int) v.getTag(R.id.tag_two);
            // Concatenating with "" turns the Integer tag into its text, e.g. 21 becomes "21".
            onItemClickListener.onMasseurLevelClick("" + v.getTag(R.id.tag_one), tvList.get(x).getText().toString());
            setSelectRank(x);
            dismiss();
        }
    }

    public void setSelectRank(String curRank) {
        this.curRank = curRank;
        // Any code other than 11, 21 or 31, including "0" or an unknown one, selects row 0.
        switch (this.curRank) {
            case "11":
                index = 1;
                break;
            case "21":
                index = 2;
                break;
            case "31":
                index = 3;
                break;

            default:
                index = 0;
        }
        setSelectRank(index);
    }

    public void setSelectRank(int position) {
        // The loop bound 4 matches the four rows in each list. The chosen row gets the green color
        // and the selected image; image resource 0 clears the others.
        for (int j = 0; j < 4; j++) {
            if (position == j) {
                tvList.get(j).setTextColor(context.getResources().getColor(R.color.c1_4cb848));
                ivList.get(j).setImageResource(R.drawable.masseur_level_selected);
            } else {
                tvList.get(j).setTextColor(context.getResources().getColor(R.color.c4_333333));
                ivList.get(j).setImageResource(0);
            }
        }
    }

    /**
     * Casts the found view to whatever type the caller expects, without a check.
     */
    public <A extends View> A getView(int id, View view) {
        return (A) view.findViewById(id);
    }

}
