/*
 * Runs the in-app VIP purchase through Alipay: requestOrderAndPay fetches an order string from the
 * server, parseOrderResponse checks its success flag, startAlipay runs PayTask.payV2 on a worker
 * thread, and payHandler receives the result back as a PAY_MESSAGE. A status of "9000" marks the
 * user as VIP in UserSession. Any other status shows a titled failure message, and a bad order
 * response shows a toast. The static forwarding methods let the anonymous callbacks reach the
 * activity's loading and host-activity helpers.
 */
package cn.galvelor.kyyy.Base;

import app.common.base.pay.PayResult;
import app.log.AppUtils;
import app.log.Logger;
import app.user.UserSession;
import lib.common.base.config.AppState;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.galvelor.app.Base.BaseFragmentActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends BaseFragmentActivity {
    /**
     * Value of Message.what that startAlipay sets and payHandler matches; messages with any other
     * what value only hide the loading indicator.
     */
    public static final int PAY_MESSAGE = 1;

    public static void dismissDialog(BaseActivity baseActivity) {
        baseActivity.hideLoading();
    }

    public static Activity getHostActivity(BaseActivity baseActivity) {
        return baseActivity.getActivity();
    }

    public static void dismissProgress(BaseActivity baseActivity) {
        baseActivity.hideLoading();
    }

    private void showOrderError() {
        AppUtils.showToast("获取订单信息失败");
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the activity, where the UI calls below must run. The lint suppression covers
     * the anonymous Handler keeping a reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Loading is hidden for every message, before the what check.
            BaseActivity.dismissProgress(BaseActivity.this);
            if (message.what == BaseActivity.PAY_MESSAGE) {
                PayResult payResult = new PayResult((Map<String, String>) message.obj);
                String resultMemo = payResult.getResultMemo();
                String resultStatus = payResult.getResultStatus();
                Logger.log("支付返回值:" + resultMemo + " , " + resultStatus + " (" + payResult + ")");
                // "9000" is the status of a successful payment
                if (TextUtils.equals(resultStatus, "9000")) {
                    UserSession.getInstance().setVip(true);
                } else {
                    BaseActivity.this.showTitledMessage("购买失败", "如果您需要其他购买方式，请联系QQ群管理员获取帮助（QQ群：123456789）");
                }
            }
        }
    };

    public void requestOrderAndPay() {
        // The callback ignores statusCode: it always hides the loading dialog and passes the body
        // on for parsing.
        this.requestUrl(AppState.baseUrl + "/getalikey?user_app=KAOYANYINGYU&user_id="
                + UserSession.getInstance().getUserId() + "&user_name=" + UserSession.getInstance().getUserName(), new ResultCallback() {
            @Override
            public void onResult(int statusCode, String response) {
                BaseActivity.dismissDialog(BaseActivity.this);
                BaseActivity.handleAliKeyResponse(BaseActivity.this, response);
            }
        });
    }

    public static void handleAliKeyResponse(BaseActivity baseActivity, String response) {
        baseActivity.parseOrderResponse(response);
    }

    private void startAlipay(String str) {
        Logger.log("请求支付订单：" + str);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(BaseActivity.getHostActivity(BaseActivity.this));
                // payV2 waits until the Alipay flow finishes, which is why it runs off the UI
                // thread. Its result map is posted to payHandler rather than handled here.
                Map<String, String> result = payTask.payV2(str, true);
                Message msg = new Message();
                msg.what = PAY_MESSAGE;
                msg.obj = result;
                payHandler.sendMessage(msg);
                Logger.log("Msg : " + msg.obj);
            }
        }).start();
    }

    /**
     * A null or non-JSON body lands in the catch and gives the same toast as a response whose
     * success flag is false or missing; optBoolean returns false when the flag is missing.
     */
    private void parseOrderResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optBoolean("success")) {
                startAlipay(object.optString("data"));
            } else {
                showOrderError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showOrderError();
        }
    }
}
