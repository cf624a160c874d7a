/*
 * Page view for reading comprehension. It shows the article and lists its sub-questions in a
 * ListView through an OptionAdapter. setViewData refreshes before calling super, so the views are
 * filled before the base class stores the item and wires submit.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.item.ReadingQuestion;
import app.exam.node.ItemKind;
import app.pager.adapter.OptionAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 短文阅读
 */
public class V_YY_ReadUnderStandView extends PagerItemViewInterface {


    public TextView articleText;
    public ReadingQuestion understandQuestion;
    public ListView questionList;
    /**
     * Created on the first refresh and then reused.
     */
    public BaseAdapter adapter = null;

    public V_YY_ReadUnderStandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        articleText = (TextView) findViewById(R.id.ques_read_understand_article);
        questionList = (ListView) findViewById(R.id.ques_read_understand_questions);
    }

    @Override
    public void setViewData(ItemKind question) {
        understandQuestion = (ReadingQuestion) question;
        refreshView();
        super.setViewData(question);
    }

    private void showArticle() {
        articleText.setText(understandQuestion.getArticle());
    }

    private void showQuestions() {
        // The first refresh builds the adapter over this question's sub-question list. Later
        // refreshes only call notifyDataSetChanged, so the adapter keeps the list it was built
        // with.
        if (adapter == null) {
            adapter = new OptionAdapter(LayoutInflater.from(getContext()), understandQuestion.getSubQuestions());
            questionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshView() {
        showArticle();
        showQuestions();
    }
}
