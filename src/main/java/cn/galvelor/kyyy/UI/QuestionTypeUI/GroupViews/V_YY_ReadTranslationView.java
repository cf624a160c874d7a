/*
 * Page view for a translation question. It shows the article spannable and, once the question is
 * checked, its full answer text. setViewData calls super first, so the base class stores the item
 * and wires submit; then the cast field is set and the view is refreshed. After a submit, the base
 * class calls refreshView, which checks the state again and shows or hides the analysis.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.item.TranslationQuestion;
import app.exam.node.ItemKind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 翻译
 */
public class V_YY_ReadTranslationView extends PagerItemViewInterface {


    public TranslationQuestion translationQuestion;
    public TextView articleText;
    public TextView analysisText;

    public V_YY_ReadTranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        articleText = (TextView) findViewById(R.id.pager_article);
        analysisText = (TextView) findViewById(R.id.pager_anlaysis);
    }

    @Override
    public void setViewData(ItemKind question) {
        super.setViewData(question);
        translationQuestion = (TranslationQuestion) question;
        refreshView();
    }

    private void showArticle() {
        articleText.setText(translationQuestion.getArticleSpannable());
    }

    private void showAnalysis() {
        if (translationQuestion.isChecked()) {
            analysisText.setVisibility(View.VISIBLE);
            // Visibility is set before the text, but both take effect in the same pass, so the
            // order does not matter.
            analysisText.setText(translationQuestion.getAllText());
        } else
            analysisText.setVisibility(View.GONE);

    }

    @Override
    public void refreshView() {
        showArticle();
        showAnalysis();
    }
}
