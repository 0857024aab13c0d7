/*
 * Shows one question by inflating view_question into itself; setView then writes the numbered
 * title and rebuilds the answers as padded TextViews, coloured and selected by each answer's
 * isSelect flag. The view keeps no selection of its own. A tap only passes the question and answer
 * position to the callback, and the display changes once the caller updates the answers and calls
 * setView again.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.LabelInfo;
import com.minezo.yonghu.model.QuestionInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

/**
 * One survey question with its answers; a tapped answer goes to the callback, which updates the
 * selection and calls setView() to redraw.
 */
public class QuestionView extends LinearLayout {
    private final TextView titleTv;
    private final LinearLayout answersLl;
    private QuestionInfo questionInfo;
    private QuestionCallback callback;
    private int questionIndex;

    public interface QuestionCallback {
        void onAnswerClick(QuestionInfo questionInfo, int position);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_question, this, true);
        titleTv = (TextView) findViewById(R.id.vq_title_tv);
        answersLl = (LinearLayout) findViewById(R.id.vq_answers_ll);
    }

    public void setQuestionCallback(QuestionInfo questionInfo, QuestionCallback callback) {
        this.questionInfo = questionInfo;
        this.callback = callback;
        setView();
    }

    public void setQuestionIndex(int index) {
        questionIndex = index;
        setView();
    }

    public void setView() {
        if (questionInfo == null) {
            return;
        }
        // questionIndex is zero-based, so index 0 shows as "1." before the title.
        titleTv.setText((questionIndex + 1) + "." + questionInfo.getTitle());
        // Removing the old rows first means repeated calls rebuild the list instead of appending
        // duplicates.
        answersLl.removeAllViews();
        List<LabelInfo> answers = questionInfo.getAnswerList();
        for (int i = 0; answers != null && i < answers.size(); i++) {
            LabelInfo answer = answers.get(i);
            TextView tv = new TextView(getContext());
            // Converts 8 dp to pixels using the screen density; for example, density 2.0 gives 16
            // px of padding.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(answer.getTitle());
            tv.setSelected(answer.isSelect());
            tv.setTextColor(CommonUtils.getColor(answer.isSelect() ? R.color.color_green : R.color.color_333333));
            // position is copied into a final local so each listener reports its own answer index.
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onAnswerClick(questionInfo, position);
                }
            });
            answersLl.addView(tv);
        }
    }
}
