/*
 * Shows the user's login and VIP status text and offers login, VIP purchase and logout. The status
 * line is read again from the UserSession singleton on every resume and right after logout. This
 * means a login done on LoginActivity shows up on return. Buying first checks that a user is
 * logged in; if none is, it only offers the login screen.
 */
package cn.galvelor.kyyy.User;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.user.UserSession;
import cn.galvelor.app.UI.DialogView;
import cn.galvelor.kyyy.Base.BaseActivity;
import cn.galvelor.kyyy.Login.LoginActivity;
import cn.galvelor.kyyy.R;

/**
 * 用户页面：登录状态、登录/注册、购买会员、退出登录
 */
public class VipInfoActivity extends BaseActivity {

    public TextView statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vip_info);
        initViews();
        // Looked up after setContentView, because before that the layout holds no views.
        statusView = (TextView) findViewById(R.id.vip_status);
        setClickListener(R.id.vip_login);
        setClickListener(R.id.vip_buy);
        setClickListener(R.id.vip_logout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on return from LoginActivity, so a new login is shown without a
        // restart.
        refreshStatus();
    }

    private void refreshStatus() {
        statusView.setText(UserSession.getInstance().getStatusText());
    }

    private void buyVip() {
        // No order is requested without a login. The dialog's sure button, labelled 登录, opens
        // LoginActivity, and cancel just closes it.
        if (!UserSession.getInstance().isLoggedIn()) {
            DialogView dialogView = DialogView.createWithTitleAndTexts(this, "提示", getString(R.string.vip_login_tip), "取消", "登录");
            dialogView.setOnSureListener(new DialogView.SureListener() {
                @Override
                public void onSure() {
                    launchActivity(LoginActivity.class);
                }
            });
            dialogView.show();
            return;
        }
        // The loading indicator is shown before the order request starts.
        showLoading();
        requestOrderAndPay();
    }

    @Override
    public void onItemClick(int viewId) {
        // Handles the three ids passed to setClickListener in onCreate; any other id is ignored.
        switch (viewId) {
            case R.id.vip_login:
                launchActivity(LoginActivity.class);
                break;
            case R.id.vip_buy:
                buyVip();
                break;
            case R.id.vip_logout:
                // After clearing the session the screen stays open and no resume follows, so the
                // status is redrawn here.
                UserSession.getInstance().clear();
                refreshStatus();
                break;
            default:
                break;
        }
    }
}
