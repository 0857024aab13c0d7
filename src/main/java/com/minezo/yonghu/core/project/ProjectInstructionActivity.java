/*
 * Shows purchase notes: the "instruction" intent extra is placed unchanged into one TextView under
 * the order-notes title.
 */
package com.minezo.yonghu.core.project;

import android.os.Bundle;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;

/**
 * 项目购买须知
 */
public class ProjectInstructionActivity extends BaseMVPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        //获取传递过来的值
        String instruction = getIntent().getStringExtra("instruction");
        ((TextView) getView(R.id.ai_instruction_tv)).setText(instruction);
        initGoBack();
        setTitle("下单须知");
    }
}
