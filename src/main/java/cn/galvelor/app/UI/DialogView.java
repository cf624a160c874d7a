/*
 * Custom Dialog built from layout_dialog_view with a title, content text and two buttons. The
 * static factories set texts and button visibility, and callers attach optional listeners. Both
 * click handlers call their listener if one is set and then dismiss, so a listener runs before the
 * dialog closes and never needs to dismiss it.
 */
package cn.galvelor.app.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.galvelor.kyyy.R;

/**
 * 通用提示对话框：标题、内容，一个或两个按钮。点击按钮先回调对应的监听，再关闭对话框。
 */
public class DialogView extends Dialog {

    public interface SureListener {
        void onSure();
    }

    public interface CancelListener {
        void onCancel();
    }

    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button sureButton;
    private SureListener sureListener;
    private CancelListener cancelListener;

    public DialogView(Context context) {
        super(context, R.style.dialog_view);
        setContentView(R.layout.layout_dialog_view);
        // The views are looked up right after setContentView, so every factory and setter can use
        // them at once.
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        sureButton = (Button) findViewById(R.id.dialog_sure);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button only dismisses the dialog.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onSure();
                }
                dismiss();
            }
        });
    }

    /**
     * 只有确定按钮
     */
    public static DialogView createSure(Context context, String content) {
        DialogView dialogView = new DialogView(context);
        dialogView.contentView.setText(content);
        // Only the sure button stays visible. No title text is set here.
        dialogView.cancelButton.setVisibility(View.GONE);
        return dialogView;
    }

    /**
     * 取消和确定按钮，默认按钮文字
     */
    public static DialogView createSureAndCancel(Activity activity, int contentRes) {
        DialogView dialogView = new DialogView(activity);
        // Takes a string resource id. Both buttons keep the texts from the layout.
        dialogView.contentView.setText(contentRes);
        return dialogView;
    }

    public static DialogView createWithButtons(Activity activity, int contentRes, int cancelTextRes, int sureTextRes) {
        // Builds on createSureAndCancel, then replaces both button texts with resource strings.
        DialogView dialogView = createSureAndCancel(activity, contentRes);
        dialogView.cancelButton.setText(cancelTextRes);
        dialogView.sureButton.setText(sureTextRes);
        return dialogView;
    }

    public static DialogView createWithTitleAndTexts(Activity activity, String title, String content, String cancelText, String sureText) {
        DialogView dialogView = new DialogView(activity);
        dialogView.titleView.setText(title);
        dialogView.contentView.setText(content);
        dialogView.cancelButton.setText(cancelText);
        dialogView.sureButton.setText(sureText);
        return dialogView;
    }

    /**
     * 设置标题并显示，null 则隐藏标题
     */
    public void updateTitle(String title) {
        // Unlike setTitleText, this also changes visibility, so a title hidden by null comes back
        // on the next non-null call.
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setSureTextColor(int color) {
        sureButton.setTextColor(color);
    }

    public void setOnSureListener(SureListener listener) {
        // A new listener replaces the previous one, and null removes it.
        this.sureListener = listener;
    }

    public void setOnCancelListener(CancelListener listener) {
        // This overloads Dialog.setOnCancelListener with this class's own CancelListener type. It
        // is called only from the cancel button, not when the dialog is cancelled by the back key
        // or an outside touch.
        this.cancelListener = listener;
    }
}
