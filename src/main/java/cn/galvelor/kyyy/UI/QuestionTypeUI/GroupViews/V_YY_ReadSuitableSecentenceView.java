/*
 * Page view for a choose-the-suitable-sentence question. It shows the article, one transparent
 * button per option text and, once checked, the full answer text in the wrong-answer colour.
 * Tapping a button stores its text as the pending selection and opens a dialog over the sentence
 * options. Choosing entry which writes that text as the user answer of sub-question which, then
 * redraws only the article. setViewData calls super first, so the base class stores the item and
 * wires submit before the views are filled.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.item.SentenceSelectQuestion;
import app.exam.node.ItemKind;
import app.exam.question.QuestionBase;
import app.exam.ui.SubjectPrefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 选择合适的句子
 */
public class V_YY_ReadSuitableSecentenceView extends PagerItemViewInterface {


    public TextView articleText;
    public LinearLayout optionsLayout;
    public SentenceSelectQuestion suitableQuestion;
    /**
     * Text of the last tapped option button, read when a dialog entry is chosen. It is null until
     * a button is tapped.
     */
    public String selectedAnswer;

    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the option text, set in showOptions.
            selectedAnswer = ((String) v.getTag());
            onOptionClick(V_YY_ReadSuitableSecentenceView.this);
        }
    };


    public V_YY_ReadSuitableSecentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        articleText = (TextView) findViewById(R.id.group_suitable_article);
        optionsLayout = (LinearLayout) findViewById(R.id.group_all_questions);
    }

    @Override
    public void setViewData(ItemKind question) {
        super.setViewData(question);
        suitableQuestion = (SentenceSelectQuestion) question;
        refreshView();
    }

    private void showArticle() {
        articleText.setText(suitableQuestion.getArticleSpannable());
    }

    private void showOptions() {
        // Clearing first stops repeated refreshes from stacking duplicate buttons and analysis
        // text.
        optionsLayout.removeAllViews();
        int length = suitableQuestion.getOptionTexts().size();
        for (int i = 0; i < length; i++) {
            // 创建一个 button
            Button view = new Button(getContext());
            view.setOnClickListener(optionClickListener);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setText(suitableQuestion.getOptionTexts().get(i));
            // The button's own text is reused as its tag, so the click handler needs no index.
            view.setTag(suitableQuestion.getOptionTexts().get(i));
            optionsLayout.addView(view);
        }

        // The analysis is added below the buttons, and only for a checked question.
        if (suitableQuestion.isChecked()) {
            TextView textView = new TextView(getContext());
            textView.setText(suitableQuestion.getAllText());
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(SubjectPrefs.COLOR_WRONG);
            optionsLayout.addView(textView);
        }
    }

    private static void onOptionClick(V_YY_ReadSuitableSecentenceView ui) {
        ui.showChoiceDialog();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        showArticle();
        showOptions();
    }

    private void showChoiceDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(getContext());

        Dialog dialog = builder.setTitle("选择段落")
                .setItems(suitableQuestion.getSentenceOptions(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog position doubles as the sub-question index. The sentence
                        // options and sub-questions must therefore line up by position; a position
                        // past the end of the sub-question list throws.
                        QuestionBase question = getSuitableQuestion(V_YY_ReadSuitableSecentenceView.this).getSubQuestions().get(which);
                        question.setUserAnswer(getSelectedAnswer(V_YY_ReadSuitableSecentenceView.this));
                        // Only the article is redrawn. The buttons and analysis keep their state
                        // until the next refreshView.
                        refreshArticle(V_YY_ReadSuitableSecentenceView.this);

                    }
                })
                .create();
        dialog.show();
    }

    private static SentenceSelectQuestion getSuitableQuestion(V_YY_ReadSuitableSecentenceView ui) {
        return ui.suitableQuestion;
    }

    private static void refreshArticle(V_YY_ReadSuitableSecentenceView ui) {
        ui.showArticle();
    }
    private static String getSelectedAnswer(V_YY_ReadSuitableSecentenceView ui) {
        return ui.selectedAnswer;
    }


}
