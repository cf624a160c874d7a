/*
 * Creates an account. onCreate inflates the register layout, wires three buttons and runs
 * PrivacyHelper.checkAgreement. The OK button runs submitRegister, which reads the phone field and
 * both password fields. validateInput reports the first problem as a toast, and only valid input
 * shows loading and sends the MD5 digest of the password to register. On success the account and
 * returned user data go into UserSession and the screen closes; code 2 shows the message that
 * points toward logging in, and any other reply shows a generic error toast.
 */
package cn.galvelor.kyyy.Login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.ApiResponse;
import app.ui.PrivacyHelper;
import app.log.AppUtils;
import app.user.UserSession;
import lib.common.base.config.AppState;
import cn.galvelor.app.Base.BaseFragmentActivity;
import cn.galvelor.app.Base.PricalyActivity;
import cn.galvelor.kyyy.Base.BaseActivity;
import cn.galvelor.kyyy.R;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * 注册
     */
    private void register(final String userName, final String password) {
        // The user name and hashed password are URL-encoded so reserved characters cannot alter
        // the query. The user_app value is the same fixed identifier that LoginActivity sends.
        String registerUrl = AppState.baseUrl + "register?user_app=" +
                "KAOYANYINGYU" + "&user_name=" + Uri.encode(userName) + "&password=" + Uri.encode(password);
        requestUrl(registerUrl, new BaseFragmentActivity.ResultCallback() {
            @Override
            public void onResult(int statusCode, String jsonResult) {
                ApiResponse response = new ApiResponse(jsonResult);
                if (response.isSuccess()) {
                    UserSession.getInstance().saveAccount(userName, password);
                    // Goes through the private helper, which forwards the data object to
                    // UserSession, just as LoginActivity does directly.
                    updateFromJson(response.getData());
                    AppUtils.showToast(getString(R.string.regiest_success));
                    finish();
                } else if (response.getCode() == 2) {
                    AppUtils.showToast(getString(R.string.regiest_to_login));
                } else {
                    showRegisterError();
                }
            }
        });
    }

    private void bindButtons() {
        setClickListener(R.id.register_login);
        setClickListener(R.id.register_ok);
        setClickListener(R.id.user_privacy);
    }

    private void openPrivacyPage() {
        Intent intent = new Intent(this, PricalyActivity.class);
        startActivity(intent);
    }

    private void showRegisterError() {
        AppUtils.showToast("注册错误，请检查用户信息");
    }

    private void submitRegister() {
        String userName = getTextTrimmed(R.id.register_phone_number);
        String passwordFirst = getTextTrimmed(R.id.register_password_one);
        String passwordSec = getTextTrimmed(R.id.register_password_two);
        // Validation runs before showLoading, so rejected input never leaves a loading indicator
        // on screen.
        if (validateInput(userName, passwordFirst, passwordSec)) {
            showLoading();
            register(userName, AppUtils.md5(passwordFirst));
        }
    }

    @Override
    public void onItemClick(int viewId) {
        switch (viewId) {
            case R.id.register_ok:
                submitRegister();
                break;
            case R.id.register_login:
                launchActivity(LoginActivity.class);
                // Finishing here keeps the login and register screens from piling up on the back
                // stack when the user switches between them.
                finish();
                break;
            case R.id.user_privacy:
                PrivacyHelper.openPrivacyPage(this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        bindButtons();
        initViews();
        PrivacyHelper.checkAgreement(this);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast: a
     * missing field, then mismatched passwords, then a phone number that is not exactly 11
     * characters. For example, two matching passwords with a 10-character number pass the first
     * two checks and fail the third.
     */
    private boolean validateInput(String phoneNum, String pwOne, String pwTwo) {
        if (phoneNum == null || pwOne == null || pwTwo == null) {
            AppUtils.showToast("请确保账户名和密码填写完整");
            return false;
        }
        if (!pwOne.equals(pwTwo)) {
            AppUtils.showToast("两次输入的密码不同");
            return false;
        }
        if (phoneNum.length() != 11) {
            AppUtils.showToast("手机号输入错误");
            return false;
        }
        return true;
    }


    private void updateFromJson(JSONObject jsonObject) {
        UserSession.getInstance().updateFromJson(jsonObject);
    }

}
