/*
 * Shows the result screen after an online top-up, with the status bar set up and a fixed title.
 * Its back action returns to MainActivity, asking it to open tab 3, and finishes this screen.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.minezo.yonghu.R;

public class OnlinePaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_paysuccess_layout);
        ButterKnife.bind(activity);
        init();
    }

    private void init(){
        this.initStatusBar(true);
        setTitle("充值结果");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_main = new Intent(activity, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing
                // MainActivity; the "tab" extra is what MainActivity reads to choose the tab.
                intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent_main.putExtra("tab", 3);
                startActivity(intent_main);
                finish();
            }
        });
    }
}
