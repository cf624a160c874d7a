/*
 * Base class for the question page views: a RelativeLayout that finds an optional submit button
 * after inflation. On setViewData it stores the item and, when the item is a BaseQuestion, wires
 * submission. A submit calls the question's submit, lets the subclass redraw through refreshView,
 * then hides the button. Helpers render a string with bold black spans over "Directions:", over
 * one substring, or over several substrings. Submit wiring happens only through super.setViewData.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI;

import app.exam.item.BaseQuestion;
import app.exam.node.ItemKind;
import app.log.Logger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvelor.kyyy.R;

/**
 * 各类题目视图的基类
 */
public abstract class PagerItemViewInterface extends RelativeLayout {

    /**
     * The last item passed to setViewData, which the submit logic reads.
     */
    public ItemKind question;

    /**
     * Null when the layout has no view with id submit; setupSubmit then does nothing.
     */
    public View submitButton;

    public PagerItemViewInterface(Context context) {
        super(context);
    }

    public PagerItemViewInterface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerItemViewInterface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagerItemViewInterface(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        submitButton = findViewById(R.id.submit);
    }


    public void setViewData(ItemKind question) {
        this.question = question;
        setupSubmit();
    }

    /**
     * 高亮 Directions
     */
    public void highlightDirections(TextView tv, String src) {
        // Only the first occurrence is styled. In "Read. Directions: x", pos is 6 and the span
        // covers 6 to 17.
        int pos = src.indexOf("Directions:");
        // Without the marker the string is shown plain, with no spans.
        if (pos < 0) {
            tv.setText(src);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(src);
        //  加粗
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        builder.setSpan(bss, pos, "Directions:".length() + pos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 黑色
        builder.setSpan(new ForegroundColorSpan(Color.BLACK),
                pos, pos + "Directions:".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(builder);
    }


    public void highlightText(TextView tv, String src, String text) {
        // Same as highlightDirections but for any substring; only its first occurrence is styled.
        int pos = src.indexOf(text);
        if (pos < 0) {
            tv.setText(src);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(src);
        //  加粗
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        builder.setSpan(bss, pos, text.length() + pos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 黑色
        builder.setSpan(new ForegroundColorSpan(Color.BLACK),
                pos, pos + text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(builder);
    }

    /**
     * 加粗几个字段
     */
    public void highlightTexts(TextView tv, String src, String[] inners) {
        SpannableStringBuilder builder = new SpannableStringBuilder(src);
        // Each string is searched in src on its own, so a repeated string marks only its first
        // occurrence. Strings that are not found are logged and skipped.
        for (int i = 0; i < inners.length; i++) {
            String text = inners[i];
            int pos = src.indexOf(text);
            if (pos < 0) {
                Logger.log("没找到:" + text);
                continue;
            }
            Logger.log("设置粗黑 ： " + text + " , " + pos + " -> " + text.length());
            //  加粗
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            builder.setSpan(bss, pos, text.length() + pos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 黑色
            builder.setSpan(new ForegroundColorSpan(Color.BLACK),
                    pos, pos + text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }


    /**
     * Empty hook that subclasses may override.
     */
    public void onReset() {

    }

    private void setupSubmit() {
        // Needs both a button and a BaseQuestion. Otherwise the button keeps its earlier listener
        // and visibility.
        if (submitButton != null && question instanceof BaseQuestion) {

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmit(PagerItemViewInterface.this);
                }
            });
            // 按理说到这里的 item，必然是题目，但是这里安全一点
            submitButton.setVisibility(((BaseQuestion) question).isDone() ? View.GONE : View.VISIBLE);
        }
    }

    private static void onSubmit(PagerItemViewInterface ui) {
        ui.submitAnswer();
    }

    private void submitAnswer() {
        if (question instanceof BaseQuestion) {
            ((BaseQuestion) question).submit();
            // refreshView runs before the button is hidden, so subclasses redraw from the
            // submitted state.
            refreshView();
            submitButton.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing here; subclasses override it to redraw from their bound question.
     */
    public void refreshView() {
    }
}
