/*
 * Page view for a writing task. It shows the title, loads the task image into the ImageView
 * through Universal Image Loader, and shows the analysis only once the question is checked.
 * setViewData refreshes before calling super, so the views are filled before the base class stores
 * the item and wires submit.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import app.exam.item.ImageQuestion;
import app.exam.node.ItemKind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 写作
 */
public class V_YY_WritingView extends PagerItemViewInterface {


    public TextView titleText;
    public TextView analysisText;
    public ImageView imageView;
    public ImageQuestion writingQuestion;


    public V_YY_WritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.question_write_title);
        imageView = (ImageView) findViewById(R.id.question_write_image);
        analysisText = (TextView) findViewById(R.id.ques_write_analysis);
    }

    @Override
    public void setViewData(ItemKind question) {
        writingQuestion = (ImageQuestion) question;
        refreshView();
        super.setViewData(question);
    }

    private void showAnalysis() {
        if (writingQuestion.isChecked()) {
            analysisText.setVisibility(View.VISIBLE);
            analysisText.setText(writingQuestion.getAnalysis());
        } else
            analysisText.setVisibility(View.GONE);

    }

    private void showTitle() {
        titleText.setText(writingQuestion.getTitleText());
    }

    private void showImage() {
        // ImageLoader must have been initialised with a configuration before displayImage is
        // called. The load runs asynchronously, so the image may appear after refreshView returns.
        ImageLoader.getInstance().displayImage(
                writingQuestion.getImageUrl(),
                imageView
        );
    }

    @Override
    public void refreshView() {
        showTitle();
        showImage();
        showAnalysis();
    }
}
