/*
 * Page view for a click-to-fill cloze. It shows the article spannable and lists the sub-questions
 * through an OptionAdapter. This view's listener is handed to the adapter as its clickListener,
 * and each call redraws the article so chosen answers can show in it. setViewData calls super
 * first, then binds the question and refreshes.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.item.ClozeQuestion;
import app.exam.node.ItemKind;
import app.pager.adapter.OptionAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 点选式填空
 */
public class V_YY_UseSelectView extends PagerItemViewInterface {


    public ClozeQuestion useSelectQuestion;
    public TextView articleText;
    public ListView questionList;
    /**
     * Created on the first showOptions call and reused afterwards.
     */
    public OptionAdapter adapter = null;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick(V_YY_UseSelectView.this);
        }
    };

    public V_YY_UseSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        articleText = (TextView) findViewById(R.id.pager_article);
        questionList = (ListView) findViewById(R.id.ques_read_understand_questions);
    }

    @Override
    public void setViewData(ItemKind question) {
        super.setViewData(question);
        useSelectQuestion = (ClozeQuestion) question;
        refreshView();
    }

    /**
     * Redraws only the article; the list is not notified here.
     */
    private static void onItemClick(V_YY_UseSelectView ui) {
        ui.showArticle();
    }

    private void showArticle() {
        articleText.setText(useSelectQuestion.getArticleSpannable());
    }

    private void showOptions() {
        if (adapter == null) {
            adapter = new OptionAdapter(LayoutInflater.from(getContext()), useSelectQuestion.getSubQuestions());
            // Set before the list receives the adapter, so the listener is in place before the
            // list shows any rows.
            adapter.clickListener = itemClickListener;
            questionList.setAdapter(adapter);
        } else {
            // Later refreshes keep the first adapter and its sub-question list and only signal a
            // data change.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshView() {
        showArticle();
        showOptions();
    }
}
