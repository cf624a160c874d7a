/*
 * Page view for a paper's title item. After inflation it finds the title and description views and
 * wires the start button. setViewData then fills both texts from a TitleItem. A press starts the
 * exam only when the hosting context is an ExamTestActivity; in any other host the click does
 * nothing. refreshView is empty, so the texts change only through setViewData.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.node.ItemKind;
import app.exam.paper.TitleItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvelor.kyyy.Pager.ExamTestActivity;
import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

/**
 * 试卷标题 ui
 */
public class V_YY_ExamTitleView extends PagerItemViewInterface {

    public TextView titleText;
    public TextView describeText;

    public View.OnClickListener startExamListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof ExamTestActivity)
                ((ExamTestActivity) context).startExam();
        }
    };

    public V_YY_ExamTitleView(Context context) {
        super(context);
    }

    public V_YY_ExamTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V_YY_ExamTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public V_YY_ExamTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.pager_name);
        describeText = (TextView) findViewById(R.id.pager_describe);
        // The layout must contain pager_button. Without it findViewById returns null and
        // setOnClickListener throws a NullPointerException.
        View view = findViewById(R.id.pager_button);
        view.setOnClickListener(startExamListener);
    }

    @Override
    public void setViewData(ItemKind question) {
        // Any item that is not a TitleItem throws ClassCastException here. This override does not
        // call super.setViewData, so the base question field and the submit button are left
        // untouched.
        TitleItem item = (TitleItem) question;
        titleText.setText(item.getHeading());
        describeText.setText(item.getDescription());
    }

    @Override
    public void refreshView() {
    }
}
