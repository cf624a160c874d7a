/*
 * Pages through the wrong questions of one type, chosen by the TYPE_EXTRA int in the launching
 * intent. On create it finds the matching WrongQuestionSet in QuestionBank, marks it unchecked and
 * hands its children to the pager. onQuestionSelected keeps the "current/total" counter in step
 * with the page. On destroy the set is marked checked again and openAll is called, so the
 * unchecked state lasts only while this screen is open.
 */
package cn.galvelor.kyyy.Wrong;

import app.exam.QuestionBank;
import app.paper.wrongset.WrongQuestionSet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.galvelor.kyyy.Pager.QuestionPagerActivity;
import cn.galvelor.kyyy.R;

/**
 * Paged view over one type's wrong questions, with a "current/total" counter above the pager.
 */
public class WrongDetailActivity extends QuestionPagerActivity {

    /**
     * Intent key for the question type, read as an int. When the key is absent the type defaults
     * to 0.
     */
    public static final String TYPE_EXTRA = "Wrong_Question_Type";
    public WrongQuestionSet questionSet = null;
    public TextView indexText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_type_detail);
        // Runs after setContentView, because bindQuestionViews looks up views in that layout. It
        // also needs questionSet to be chosen first.
        loadWrongSet();
        bindQuestionViews();
    }

    @Override
    public void onDestroy() {
        // Undoes the setChecked(false) from loadWrongSet before the activity goes away.
        questionSet.setChecked(true);
        questionSet.openAll();
        super.onDestroy();
    }

    private void loadWrongSet() {
        int type = getIntent().getIntExtra(TYPE_EXTRA, 0);
        // Every set is compared with the type; when several match, the last one found is kept.
        for (WrongQuestionSet set : QuestionBank.getInstance().getSections()) {
            if (set.getType() == type) {
                questionSet = set;
            }
        }
        // Kept unchecked while this screen is open, so every question has its submit button
        questionSet.setChecked(false);
    }

    private void bindQuestionViews() {
        indexText = (TextView) findViewById(R.id.ques_index);
        setQuestions(R.id.recycler_view, questionSet.getChildren());
        indexText.setText("1/" + questionSet.getChildren().size());
    }

    @Override
    public void onQuestionSelected(int index) {
        // index is 0-based and the int sum is done before the string join. For example, index 2 of
        // 5 questions gives 2 + 1 = 3 and the text "3/5".
        indexText.setText(index + 1 + "/" + questionSet.getChildren().size());
    }
}
