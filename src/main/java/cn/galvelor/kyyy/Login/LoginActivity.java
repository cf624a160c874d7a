/*
 * Signs a user in with a phone-number user name and password. onCreate inflates the login layout
 * and wires two buttons, and onItemClick sends the OK button to submitLogin. submitLogin validates
 * the trimmed fields, shows a loading message and passes the MD5 digest of the password to login.
 * login sends the request and branches on the reply code in a callback. On success the account and
 * the returned data go into the UserSession singleton and the screen closes; the register button
 * swaps this screen for RegisterActivity.
 */
package cn.galvelor.kyyy.Login;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.ApiResponse;
import app.log.AppUtils;
import app.user.UserSession;
import lib.common.base.config.AppState;
import cn.galvelor.app.Base.BaseFragmentActivity;
import cn.galvelor.app.UI.DialogView;
import cn.galvelor.kyyy.Base.BaseActivity;
import cn.galvelor.kyyy.R;

public class LoginActivity extends BaseActivity {

    /**
     * Both values are URL-encoded so that characters such as & or spaces cannot break the query
     * string. The password arriving here is already the MD5 digest, and that digest is also what
     * saveAccount stores.
     */
    private void login(final String userName,final String password){
        requestUrl(AppState.baseUrl + "login?user_app=KAOYANYINGYU&user_name=" + Uri.encode(userName) + "&password=" + Uri.encode(password), new BaseFragmentActivity.ResultCallback() {
            @Override
            public void onResult(int statusCode, String jsonResult) {
                hideLoading();
                ApiResponse response = new ApiResponse(jsonResult);
                // Only the success branch finishes the activity. Codes 4 and 8 and every other
                // failure leave the form open for another attempt.
                if (response.isSuccess()) {
                    UserSession.getInstance().saveAccount(userName, password);
                    UserSession.getInstance().updateFromJson(response.getData());
                    AppUtils.showToast(getString(R.string.login_success));
                    finish();
                } else if (response.getCode() == 4) {
                    AppUtils.showToast(getString(R.string.login_no_user));
                } else if (response.getCode() == 8) {
                    showForgotPasswordDialog();
                } else {
                    AppUtils.showToast(getString(R.string.login_error));
                }
            }
        });
    }

    private void submitLogin() {
        final String userName = getTextTrimmed(R.id.login_phone_number);
        final String password = getTextTrimmed(R.id.login_password_one);

        // Null from getTextTrimmed, or a user name that is not exactly 11 characters long, rejects
        // the input before any loading indicator or request starts.
        if (userName != null && password != null && userName.length() == 11) {
            showLoadingById(R.string.login_ing);
            login(userName, AppUtils.md5(password));
        } else {
            AppUtils.showToast(getString(R.string.login_input_error));
        }
    }

    private void bindButtons() {
        setClickListener(R.id.login_regist);
        setClickListener(R.id.login_ok);
    }

    private void showForgotPasswordDialog() {
        DialogView dialogView = DialogView.createSure(getActivity(), getString(R.string.login_forgether));
        dialogView.updateTitle(getString(R.string.login_error_password));
        dialogView.show();
    }

    @Override
    public void onItemClick(int viewId) {
        switch (viewId) {
            case R.id.login_ok:
                submitLogin();
                break;
            case R.id.login_regist:
                launchActivity(RegisterActivity.class);
                // Finishing here keeps the login screen from staying behind RegisterActivity on
                // the back stack.
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        initViews();
        bindButtons();
    }

}
