/*
 * Base activity giving shared UI helpers: a reusable loading dialog, message dialogs, reading view
 * text and click wiring, plus an asynchronous GET helper. requestUrl sends the request with
 * OkHttp. The nested RequestCallback receives the result on a network thread and posts a Runnable
 * to the activity's handler, so the ResultCallback and any error toast run on that handler's
 * thread. The loadingDialog field is the state shared by the showLoading overloads, hideLoading
 * and those posted runnables; success and both error paths cancel it. Subclasses handle clicks by
 * overriding onItemClick after registering views with setClickListener.
 */
package cn.galvelor.app.Base;

import lib.common.base.AppResources;
import app.log.AppUtils;
import app.log.Logger;
import app.ui.widget.LoadingDialogBuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.galvelor.app.UI.DialogView;

import com.umeng.analytics.MobclickAgent;
import com.zyao89.view.zloading.Z_TYPE;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Receives the outcome of requestUrl on the handler's thread; in the shown code it is only
     * called on success, with CODE_OK and the raw response body.
     */
    public interface ResultCallback {
        /**
         *
         * @param returnCode : 返回码，请求成功时为 CODE_OK
         * @param message : 服务器返回的内容
         */
        abstract void onResult(int returnCode, String message);
    }

    public static final int DELAY_MS = 500;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_OK = 200;
    /**
     * Created when the activity object is constructed, so it is bound to the Looper of that
     * thread; RequestCallback posts every result through it to leave the OkHttp worker thread.
     */
    public Handler handler = new Handler();

    /**
     * Created by the first showLoading call and then reused; null means no loading dialog has been
     * shown yet, which hideLoading allows for.
     */
    public LoadingDialogBuilder loadingDialog = null;

    /**
     * These static entry points let the nested static RequestCallback runnables reach the private
     * error methods.
     */
    public static void dispatchNetworkError(BaseFragmentActivity activity) {
        activity.showNetworkError();
    }

    public static void dispatchServerError(BaseFragmentActivity activity) {
        activity.showServerError();
    }

    private void showServerError() {
        hideLoading();
        AppUtils.showToast("服务器错误");
    }

    public void showDialog(String message) {
        DialogView dialogView = DialogView.createSure(this, message);
        dialogView.show();
    }

    /**
     * On first use this builds the dialog with a red double-circle spinner and turns off
     * cancelling by an outside touch; later calls only replace the message before showing the same
     * instance.
     */
    public void showLoading(String message) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(this);
            this.loadingDialog.setLoadingType(Z_TYPE.DOUBLE_CIRCLE).setLoadingColor(Color.RED).setMessage(message).setTextSize(13.0F).setTextColor(Color.RED);
            this.loadingDialog.setOutsideCancelable(false);
        } else {
            this.loadingDialog.setMessage(message);
        }

        this.loadingDialog.show();
    }

    public void showLoadingById(int resourceId) {
        this.showLoading(this.getString(resourceId));
    }

    /**
     * Null views are ignored; otherwise the click is dispatched by view id to onItemClick, which
     * does nothing unless a subclass overrides it.
     */
    public void onClick(View view) {
        if (view != null) {
            this.onItemClick(view.getId());
        }

    }

    public void onItemClick(int id) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * initViews runs on every resume, before the framework's onResume, so the back view's listener
     * is bound again each time; the MobclickAgent onResume/onPause pair brackets the visible
     * period for analytics.
     */
    public void onResume() {
        this.initViews();
        super.onResume();
        Logger.log("MobclickAgent.onResume +" + this);
        MobclickAgent.onResume(this);
    }

    private void showNetworkError() {
        this.hideLoading();
        AppUtils.showToast("网络错误，请检查网络设置后重试");
    }

    /**
     * Does nothing if showLoading has never run, since the dialog is only created there.
     */
    public void hideLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }

    }

    public DialogView showTitledMessage(String title, String msg) {
        DialogView dialogView = DialogView.createSure(this, msg);
        dialogView.updateTitle(title);
        dialogView.show();
        return dialogView;
    }

    /**
     * Binds the view with id back_to_pre, when the current layout has one, so that it finishes
     * this activity; layouts without it are left untouched.
     */
    public final void initViews() {
        View text = this.findViewById(AppResources.IdRes.back_to_pre);
        if (text != null) {
            text.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BaseFragmentActivity.this.finish();
                }
            });
        }

    }

    public DialogView showMessage(String msg) {
        DialogView dialogView = DialogView.createSure(this.getActivity(), msg);
        dialogView.show();
        return dialogView;
    }

    /**
     * Returns null unless the view exists, is a TextView and holds at least one character;
     * whitespace is kept, so "  " is returned as is, unlike getTextTrimmed.
     */
    public String getTextOf(int resId) {
        View view = this.findViewById(resId);
        if (view != null && view instanceof TextView) {
            String rValue = ((TextView)view).getText().toString();
            if (rValue != null && rValue.length() > 0) {
                return rValue;
            }
        }

        return null;
    }

    /**
     * Routes the view's clicks through onClick to onItemClick; an id with no matching view is
     * ignored without notice.
     */
    public void setClickListener(int resId) {
        View view = this.findViewById(resId);
        if (view != null) {
            view.setOnClickListener(this);
        }

    }

    public DialogView showTitledDialog(String title, String msg) {
        DialogView dialogView = DialogView.createSure(this.getActivity(), msg);
        dialogView.setTitleText(title);
        dialogView.show();
        return dialogView;
    }

    /**
     * A new OkHttpClient is built for each call and the request is a plain GET; the call is
     * queued, so this returns at once and the outcome arrives later through RequestCallback.
     */
    public void requestUrl(String url, BaseFragmentActivity.ResultCallback callback) {
        Logger.log("" + url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = (new Request.Builder()).url(url).build();
        okHttpClient.newCall(request).enqueue(new BaseFragmentActivity.RequestCallback(this, callback));
    }

    /**
     * Maps server code strings to user messages: "-1" gives a toast, the other listed codes open a
     * dialog, and any other code, such as "3", shows nothing. errorCode must not be null, since
     * equalsIgnoreCase is called on it.
     */
    public void handleErrorCode(String errorCode) {
        if (errorCode.equalsIgnoreCase("-1")) {
            AppUtils.showToast("网络错误，请检查网络后重试");
        } else if (errorCode.equalsIgnoreCase("-2")) {
            this.showMessage("服务器错误，请加入QQ群（123456789），并联系管理员获取帮助");
        } else if (errorCode.equalsIgnoreCase("2")) {
            this.showMessage("用户已经存在，请选择登录");
        } else if (errorCode.equalsIgnoreCase("5")) {
            this.showMessage("用户不存在，请先注册");
        } else if (errorCode.equalsIgnoreCase("4")) {
            this.showMessage("密码错误，请加入QQ群（123456789），并联系管理员找回密码");
        }

    }

    /**
     * Unlike showLoading(String), an existing dialog is reused without resetting its text, so a
     * message set by an earlier showLoading(String) call stays visible.
     */
    public void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(this);
            this.loadingDialog.setLoadingType(Z_TYPE.DOUBLE_CIRCLE).setLoadingColor(Color.RED).setMessage(this.getString(AppResources.StringRes.com_loading)).setTextSize(13.0F).setTextColor(Color.RED);
            this.loadingDialog.setOutsideCancelable(false);
        }

        this.loadingDialog.show();
    }

    public void launchActivity(Class clazz) {
        this.startActivity(new Intent(this.getActivity(), clazz));
    }

    /**
     * Trims before the emptiness check, so a view holding only spaces yields null; otherwise the
     * trimmed text is returned.
     */
    public String getTextTrimmed(int textId) {
        View view = this.findViewById(textId);
        if (view != null && view instanceof TextView) {
            String rValue = ((TextView)view).getText().toString().trim();
            if (rValue != null && rValue.length() != 0) {
                return rValue;
            }
        }

        return null;
    }

    /**
     * Returns this activity itself, so helpers written against Activity can be called the same way
     * here.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Static, so it holds the activity only through the explicit field and not through an implicit
     * outer reference.
     */
    private static class RequestCallback implements Callback {
        protected final BaseFragmentActivity activity;
        protected BaseFragmentActivity.ResultCallback callback;

        public RequestCallback(BaseFragmentActivity activity, BaseFragmentActivity.ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        /**
         * Runs on an OkHttp thread, so the error handling is posted to the activity's handler
         * rather than done here.
         */
        public void onFailure(Call call, IOException e) {
            this.activity.handler.post(new RequestCallback.NetworkErrorRunnable(this));
        }

        /**
         * The body is read and logged before the status check, so error bodies are logged too; any
         * 2xx status counts as success and every other status takes the server-error path.
         */
        public void onResponse(Call call, Response response) throws IOException {
            String message = response.body().string();
            Logger.log("URL Back : " + message);
            if (response.isSuccessful()) {
                this.activity.handler.post(new RequestCallback.SuccessRunnable(this, message));
            } else {
                this.activity.handler.post(new RequestCallback.ServerErrorRunnable(this));
            }

        }

        private static class ServerErrorRunnable implements Runnable {
            protected final RequestCallback requestCallback;

            public ServerErrorRunnable(RequestCallback requestCallback) {
                this.requestCallback = requestCallback;
            }

            /**
             * Shows the server-error toast and cancels loading only when a ResultCallback was
             * supplied; the callback itself is not invoked.
             */
            public void run() {
                if (this.requestCallback.callback != null) {
                    BaseFragmentActivity.dispatchServerError(this.requestCallback.activity);
                }

            }
        }

        private static class SuccessRunnable implements Runnable {
            protected final RequestCallback requestCallback;
            protected final String message;

            public SuccessRunnable(RequestCallback requestCallback, String message) {
                this.requestCallback = requestCallback;
                this.message = message;
            }

            /**
             * Loading is hidden even when no callback was given; the body is passed on with
             * CODE_OK, not with the actual HTTP status.
             */
            public void run() {
                this.requestCallback.activity.hideLoading();
                if (this.requestCallback.callback != null) {
                    this.requestCallback.callback.onResult(CODE_OK, this.message);
                }

            }
        }

        private static class NetworkErrorRunnable implements Runnable {
            protected final RequestCallback requestCallback;

            public NetworkErrorRunnable(RequestCallback requestCallback) {
                this.requestCallback = requestCallback;
            }

            /**
             * Same shape as ServerErrorRunnable: when a callback is present, loading is hidden and
             * the network-error toast is shown; the callback is not invoked.
             */
            public void run() {
                if (this.requestCallback.callback != null) {
                    BaseFragmentActivity.dispatchNetworkError(this.requestCallback.activity);
                }

            }
        }
    }

    /**
     * Source-only marker annotation with no members; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetention {
    }
}
