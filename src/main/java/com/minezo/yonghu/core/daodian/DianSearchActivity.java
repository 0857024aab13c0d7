/*
 * Store search screen that hosts DianSearchFragment in the shared container layout. The "CityInfo"
 * extra is handed on unchanged as the fragment's argument. The normal title bar is replaced by a
 * search bar. The trimmed query is pushed to the fragment on each non-empty text change and on the
 * search button, and the back control finishes the activity.
 */
package com.minezo.yonghu.core.daodian;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.daodian.fragment.DianSearchFragment;
import com.minezo.yonghu.model.CityInfo;

/**
 * Only the search UI lives here; results are shown and loaded by the fragment.
 */
@Deprecated
public class DianSearchActivity extends BaseMVPActivity {
    TextView searchTv;
    EditText editText;
    /**
     * Created in initViews; both text listeners call setMasseurName on it, so it must exist before
     * they fire.
     */
    DianSearchFragment dianSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        initStatusBar(true);
        initViews();
    }

    private void initViews() {
        initStatusBar(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dianSearchFragment = new DianSearchFragment();

        // Passed through as is, so a missing extra reaches the fragment as a null argument.
        CityInfo cityInfo = getIntent().getParcelableExtra("CityInfo");
        Bundle bundle = new Bundle();
        bundle.putParcelable("CityInfo", cityInfo);
        dianSearchFragment.setArguments(bundle);

        // Hides the standard title bar and shows the search bar within the same container layout.
        getView(R.id.common_titlebar_main_rl).setVisibility(View.GONE);
        getView(R.id.common_titlebar_search_main_ll).setVisibility(View.VISIBLE);
        editText = (EditText) getView(R.id.masseur_search_et);
        editText.setHint("请输入门店名称");
        searchTv = (TextView) getView(R.id.masseur_search_btn_tv);
        getView(R.id.tv_masseur_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        transaction.add(R.id.common_container_ll, dianSearchFragment, "dianSearchFragment");
        transaction.show(dianSearchFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();

        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text sends nothing, so the fragment keeps its last keyword; the
                // search button sends even an empty query.
                if (!TextUtils.isEmpty(s)) {
                    dianSearchFragment.setMasseurName(editText.getText().toString().trim());
                }
            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianSearchFragment.setMasseurName(editText.getText().toString().trim());
            }
        });
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }
}
