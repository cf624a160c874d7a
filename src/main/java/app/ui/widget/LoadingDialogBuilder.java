/*
 * Collects colour, text and cancel settings through chained setters and applies them when show
 * builds the Dialog from layout_loading_dialog. Colour and text style are applied only when the
 * dialog is first made, while the message and the cancel flag are applied on every show. cancel
 * closes whatever dialog exists.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvelor.kyyy.R;

import com.zyao89.view.zloading.Z_TYPE;

/**
 * 加载中对话框：进度指示和一行文字。setter 可链式调用，在 show 时生效。
 */
public class LoadingDialogBuilder {
    private final Context context;
    private Dialog dialog;
    /**
     * loadingColor, textSize and textColor stay 0 until set. They are read only when show first
     * builds the dialog, so setting them after that has no effect.
     */
    private int loadingColor;
    private String message;
    private float textSize;
    private int textColor;
    /**
     * Drives both back-key cancelling and touch-outside cancelling in show.
     */
    private boolean outsideCancelable = true;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The animation kind; the dialog shows a plain progress bar whatever the kind.
     */
    public LoadingDialogBuilder setLoadingType(Z_TYPE loadingType) {
        return this;
    }

    public LoadingDialogBuilder setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialogBuilder setTextSize(float size) {
        this.textSize = size;
        return this;
    }

    public LoadingDialogBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public LoadingDialogBuilder setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    /**
     * The dialog is made on the first call and reused; each call shows the current message.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_view);
            dialog.setContentView(R.layout.layout_loading_dialog);
            ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.loading_progress);
            // setIndeterminateTintList requires API level 21 or above.
            progress.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
            TextView messageView = (TextView) dialog.findViewById(R.id.loading_message);
            // textSize is interpreted in sp units.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            messageView.setTextColor(textColor);
        }
        dialog.setCancelable(outsideCancelable);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        ((TextView) dialog.findViewById(R.id.loading_message)).setText(message);
        dialog.show();
    }

    public void cancel() {
        // Before the first show there is no dialog, so cancel does nothing.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
