/*
 * Page view for an ordering question. It shows the article, then the sorted answer string, in
 * which each sub-question's answer label becomes a clickable span. Tapping a span opens a dialog
 * of paragraph labels; picking one sets that sub-question's user answer and rebuilds the spans.
 * The analysis shows only once the question is checked. setViewData refreshes before calling
 * super, so the views are filled before the base class stores the item and wires submit.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.item.SortQuestion;
import app.exam.node.ItemKind;
import app.exam.question.QuestionBase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 排序
 */
public class V_YY_ReadOrderView extends PagerItemViewInterface {

    public TextView articleText;
    public TextView orderText;
    public TextView analysisText;
    /**
     * Set in setViewData. Every display method reads it, so none of them may run before data is
     * bound.
     */
    public SortQuestion orderQuestion;


    public V_YY_ReadOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        articleText = (TextView) findViewById(R.id.ques_paragraph_article);
        orderText = (TextView) findViewById(R.id.group_order_text);
        analysisText = (TextView) findViewById(R.id.group_order_analysis);
    }

    @Override
    public void setViewData(ItemKind question) {
        orderQuestion = (SortQuestion) question;
        refreshView();
        super.setViewData(question);
    }

    private void showArticle() {
        articleText.setText(orderQuestion.getArticle());
    }

    /**
     * 为各段标签设置点击
     */
    private void setupParagraphSpans() {
        // Span positions come from searching this string, so every answer label must occur in it.
        String sortedAnswer = orderQuestion.buildSortedAnswer();
        SpannableStringBuilder builder = new SpannableStringBuilder(sortedAnswer);
        for (int i = 0; i < orderQuestion.getSubQuestions().size(); i++) {
            QuestionBase question = orderQuestion.getSubQuestions().get(i);

            // indexOf finds only the first occurrence. For "B C A" and label "C", start is 2 and
            // end is 3. A missing label gives start -1 and setSpan throws. Two sub-questions with
            // the same label both mark the same first spot.
            int start = sortedAnswer.indexOf(question.getAnswerLabel()) ;
            int end = start + question.getAnswerLabel().length();

            builder.setSpan(new ParagraphClickSpan(i),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what routes taps to ClickableSpans. Without it the spans are drawn
        // but do not respond.
        orderText.setMovementMethod(LinkMovementMethod.getInstance());
        orderText.setText(builder);
    }

    public class ParagraphClickSpan extends ClickableSpan {

        /**
         * Position in getSubQuestions(), captured when the spans are built.
         */
        public int paragraphIndex;

        public ParagraphClickSpan(int num) {
            paragraphIndex = num;
        }

        @Override
        public void onClick(@NonNull View widget) {
            onParagraphClick(V_YY_ReadOrderView.this, paragraphIndex);
        }
    }

    private static void onParagraphClick(V_YY_ReadOrderView ui, int paragraphIndex) {
        ui.showParagraphDialog(paragraphIndex);
    }

    private static void refreshParagraphSpans(V_YY_ReadOrderView ui) {
        ui.setupParagraphSpans();
    }

    private void showAnalysis() {
        // The analysis appears only after checking. GONE also frees its layout space.
        if (orderQuestion.isChecked()) {
            analysisText.setText(orderQuestion.getAllText());
            analysisText.setVisibility(View.VISIBLE);
        } else
            analysisText.setVisibility(View.GONE);
    }

    @Override
    public void refreshView() {
        showArticle();
        setupParagraphSpans();
        showAnalysis();

    }

    private void showParagraphDialog(final int paragraphIndex) {
        AlertDialog.Builder builder;

        // On Lollipop and later the dialog uses the AppCompat light alert theme; on older versions
        // it uses the context's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(getContext());

        Dialog dialog = builder.setTitle("选择段落")
                .setItems(orderQuestion.getParagraphLabels(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // paragraphIndex picks the tapped sub-question and which picks the label
                        // from the same array the dialog lists. Tapping span 2 and then choosing
                        // entry 0 gives sub-question 2 the first label.
                        QuestionBase question = getOrderQuestion(V_YY_ReadOrderView.this).getSubQuestions().get(paragraphIndex);
                        question.setUserAnswer(getOrderQuestion(V_YY_ReadOrderView.this).getParagraphLabels()[which]);
                        // Rebuilding re-reads buildSortedAnswer, so the new order shows. The
                        // article and analysis are not redrawn.
                        refreshParagraphSpans(V_YY_ReadOrderView.this);
                    }
                })
                .create();
        dialog.show();
    }

    private static SortQuestion getOrderQuestion(V_YY_ReadOrderView ui) {
        return ui.orderQuestion;
    }
}
