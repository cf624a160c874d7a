/*
 * Shows one choice question as a title, up to four option rows and an analysis line, and redraws
 * all of them from the ChoiceQuestion whenever it may have changed. onFinishInflate finds the
 * views and tags each option row with its index. setSelectData then stores the question and draws
 * it. A tap on an option records the choice on the question, redraws, and passes the tap on to the
 * cell listener with this whole view as its source. The question object, not the views, holds the
 * state, so a redraw from it always restores the row.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.QuestionViews;

import app.exam.question.ChoiceQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvelor.kyyy.R;

/**
 * 单个选择题的 ui：题干和四个选项，选项颜色按状态显示
 */
public class QuestionSelectView extends LinearLayout {

    /**
     * Must be set through setSelectData before the first option tap or redraw, since both read it
     * without a null check.
     */
    public ChoiceQuestion selectQuestion;
    public TextView titleText;
    public TextView analysisText;
    public TextView[] optionTexts;
    /**
     * Optional listener of the surrounding list. It is called with this view, not with the tapped
     * option row.
     */
    public View.OnClickListener cellClickListener = null;

    /**
     * The tag holds the option index set in onFinishInflate.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The choice is stored before refreshView, and the cell listener runs last. That way
            // the listener already sees the updated question and the redrawn row.
            selectQuestion.selectOption((Integer) v.getTag());
            refreshView();
            if (cellClickListener != null) {
                cellClickListener.onClick(QuestionSelectView.this);
            }
        }
    };

    public QuestionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.select_title);
        analysisText = (TextView) findViewById(R.id.select_analysis);
        // Rows A to D get indices 0 to 3. These are the same indices used for the tags and for
        // options[i] in refreshView.
        optionTexts = new TextView[]{
                (TextView) findViewById(R.id.select_option_a),
                (TextView) findViewById(R.id.select_option_b),
                (TextView) findViewById(R.id.select_option_c),
                (TextView) findViewById(R.id.select_option_d)};
        for (int i = 0; i < optionTexts.length; i++) {
            optionTexts[i].setTag(i);
            optionTexts[i].setOnClickListener(optionClickListener);
        }
    }

    /**
     * A row shown again (its page back from the pager's pool) redraws from its question, which
     * may have been judged while the row was away.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selectQuestion != null) {
            refreshView();
        }
    }

    public void setSelectData(ChoiceQuestion question) {
        selectQuestion = question;
        refreshView();
    }

    public void setSelectCellClickListener(View.OnClickListener listener) {
        cellClickListener = listener;
    }

    /**
     * Needs onFinishInflate to have run and selectQuestion to be set. The loop reads
     * options[0..3], so the question's options array must have at least four slots, with null
     * marking an unused one.
     */
    private void refreshView() {
        titleText.setText(selectQuestion.getDisplayText());
        for (int i = 0; i < optionTexts.length; i++) {
            // A question with fewer than four options leaves the rest empty
            if (selectQuestion.options[i] == null) {
                optionTexts[i].setVisibility(View.GONE);
            } else {
                optionTexts[i].setVisibility(View.VISIBLE);
                optionTexts[i].setText(selectQuestion.buildOptionText(i));
            }
        }
        // After judging, the right answer and the analysis are shown below the options
        if (selectQuestion.isAnswered()) {
            analysisText.setVisibility(View.VISIBLE);
            analysisText.setText(selectQuestion.getAnswerSummary());
        } else {
            analysisText.setVisibility(View.GONE);
        }
    }
}
