/*
 * Runs an exam on one paper. The paper is fetched from the QuestionBank singleton by the name
 * passed in EXTRA_PAGER_NAME, prepared, and its children are handed to the parent's horizontal
 * question pager. Each settled page updates the title and resets the previously shown question
 * view. Submitting, from the button or the back key, asks for confirmation, then releases the
 * paper, shows the result dialog and turns the submit button into an exit button. On destroy the
 * bank's sections are refreshed and the paper is prepared again.
 */
package cn.galvelor.kyyy.Pager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.exam.QuestionBank;
import app.exam.paper.ExamPaper;
import app.exam.node.ItemKind;
import app.pager.dialog.ExamResultDialog;
import cn.galvelor.app.UI.DialogView;
import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

public class ExamTestActivity extends QuestionPagerActivity {


    /**
     * 正在展示的题目
     */
    public PagerItemViewInterface currentExamView = null;
    /**
     * 跳转判定：试题
     */
    public static final String EXTRA_PAGER_NAME = "exam_pager_name";
    /**
     * 试卷
     */
    public ExamPaper examPaper;
    /**
     * 标题
     */
    public TextView titleView;
    /**
     * 判定题目是否已完成
     */
    public boolean submitted = false;

    private void loadPaper() {
        String namePager = getIntent().getStringExtra(EXTRA_PAGER_NAME);
        examPaper = QuestionBank.getInstance().getPaper(namePager);
        // prepare runs before the children reach the pager. onDestroy calls it again, so the paper
        // is left prepared after this screen closes.
        examPaper.prepare();
        setQuestions(R.id.recycler_view, examPaper.getChildren());
    }

    private void bindSubmitButton() {
        findViewById(R.id.submit_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubmit();
            }
        });
    }

    private void bindTitleView() {
        titleView = (TextView) findViewById(R.id.title);
    }

    private void bindExitButton() {
        // Reuses the submit_pager view, replacing both its label and its click listener, so after
        // submission the button only closes the screen.
        TextView view = (TextView) findViewById(R.id.submit_pager);
        view.setText("退出");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showResultDialog() {
        // Set before the dialog appears, so from then on the back key finishes the screen instead
        // of asking for another submission.
        submitted = true;
        ExamResultDialog resultDialog = ExamResultDialog.show(examPaper, getActivity());
        resultDialog.setOnDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                // Rebinding every page lets each question view redraw from the paper's state after
                // release.
                refreshQuestions();
            }
        });
    }

    private void confirmSubmit() {
        DialogView dialogView = DialogView.createSureAndCancel(getActivity(), R.string.submit_pager);
        dialogView.updateTitle(null);
        dialogView.show();
        dialogView.setOnSureListener(new DialogView.SureListener() {
            @Override
            public void onSure() {
                doSubmit();
            }
        });
    }

    private void doSubmit() {
        // release runs before the dialog is built, so ExamResultDialog reads the paper in its
        // released state.
        examPaper.release();
        showResultDialog();
        bindExitButton();
    }

    public void startExam() {
        // Position 1 is the second page; the scroll speed comes from the parent's
        // SmoothScrollLayoutManager.
        recyclerView.smoothScrollToPosition(1);
    }

    @Override
    public void onQuestionSelected(int index) {
        ItemKind itemKind = questions.get(index);
        titleView.setText(itemKind.getTitle());

        // The old view is reset before currentExamView is replaced. getItemView can return null
        // when the page has no bound holder, and resetCurrentView skips null.
        resetCurrentView();
        currentExamView = getItemView(index);
    }

    @Override
    public void onBackPressed() {
        if (submitted) {
            finish();
        } else {
            // Before submission the back key never leaves directly; it goes through the same
            // confirmation as the submit button.
            confirmSubmit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_exam);
        bindTitleView();
        loadPaper();
        bindSubmitButton();
    }

    @Override
    public void onDestroy() {
        QuestionBank.getInstance().refreshSections();
        examPaper.prepare();
        super.onDestroy();
    }

    private void resetCurrentView() {
        // 重置之前的题目状态
        if (currentExamView != null) {
            currentExamView.onReset();
        }

    }
}
