/*
 * Shows an exam result in a dialog with the paper's name, score and an explanatory note. The
 * static show method opens the dialog first, because onCreate sets the content view and binds the
 * text views, and only then fills them from the paper. The close button dismisses the dialog and
 * finishes the host activity, while the detail button's action is supplied by the caller.
 */
package app.pager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.exam.paper.ExamPaper;

import cn.galvelor.kyyy.R;

public class ExamResultDialog extends Dialog {

    public TextView titleView;
    public TextView scoreView;
    public TextView describeView;

    public TextView scoreDetailView;

    public Activity activity;
    public ExamResultDialog(Activity activity)
    {
        super(activity , R.style.alert_dialog);
        this.activity = activity;
    }



    private void bindViews()
    {
        titleView = findViewById(R.id.pager_title);
        scoreView = findViewById(R.id.pager_score);
        describeView = findViewById(R.id.pager_describe);
        scoreDetailView = findViewById(R.id.pager_score_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exampager_result);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        bindViews();

        setupButtons();

    }

    private void setupButtons()
    {
        findViewById(R.id.negtive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ExamResultDialog.this.dismiss();
                // Also closes the activity that opened the dialog.
                activity.finish();
            }
        });

    }



    public void setOnDetailClickListener(View.OnClickListener listener)
    {
        // Looks the button up in the content view, so call this only after show; before onCreate
        // runs there is no view to find.
        findViewById(R.id.positive).setOnClickListener(listener);
    }

    private void bindResult(ExamPaper paper)
    {

        bindViews();
        titleView.setText(paper.getPagerName());
        scoreView.setText("得分:" + paper.getScorePercent());
        describeView.setText("(此分数是预估分数，根据您的阅读和应用题预估的)");

    }

    public static ExamResultDialog show(ExamPaper paper , Activity activity)
    {
        ExamResultDialog dialog = new ExamResultDialog(activity);
        // show triggers onCreate, which must run before bindResult can find its views.
        dialog.show();
        dialog.bindResult(paper);
        return dialog;
    }
}
