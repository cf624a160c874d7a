/*
 * Shows every question in one category, chosen by an int extra, in the inherited question pager,
 * and keeps a "current/total" counter in a text view. onCreate must set the layout before the
 * views are bound, because bindQuestionViews looks its views up in that layout. The chapter is
 * marked unchecked while the screen is open. On destroy it is marked checked and openAll is called
 * on it.
 */
package cn.galvelor.kyyy.Type;

import app.exam.QuestionBank;
import app.paper.chapter.Chapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.galvelor.kyyy.Pager.QuestionPagerActivity;
import cn.galvelor.kyyy.R;

public class TypeDetailActivity extends QuestionPagerActivity {

    public static final String TYPE_EXTRA = "Type";
    public Chapter questionSet = null;
    public TextView indexText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_type_detail);
        loadChapter();
        bindQuestionViews();
    }

    @Override
    public void onDestroy() {
        questionSet.setChecked(true);
        questionSet.openAll();
        super.onDestroy();
    }

    private void loadChapter() {
        Intent intent = getIntent();
        // A missing extra falls back to category 0.
        int typeId = intent.getIntExtra(TYPE_EXTRA,0);
        questionSet = QuestionBank.getInstance().getCategory(typeId);
        questionSet.setChecked(false);
    }

    private void bindQuestionViews() {
        indexText = (TextView) findViewById(R.id.ques_index);

        setQuestions(R.id.recycler_view, questionSet.getChildren());
        // The counter starts at 1 of N. An empty chapter reads "1/0".
        indexText.setText("1/" + questionSet.getChildren().size());
    }

    @Override
    public void onQuestionSelected(int index) {
        // index is zero-based, so index 2 in a chapter of 10 shows "3/10".
        indexText.setText(index + 1 + "/" + questionSet.getChildren().size());
    }
}
