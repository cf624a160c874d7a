/*
 * Base for the app's main screen. On creation it requests whichever of the subclass's required
 * permissions are still missing, resets the shared AppState, and shows a privacy dialog until
 * agreement has been recorded. Leaving with the back button takes two presses within DELAY_MS.
 */
package cn.galvelor.app.Base;

import lib.common.base.AppResources;
import lib.common.base.config.AppState;
import app.log.AppUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.galvelor.app.UI.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面基类
 */
public abstract class BaseMainActivity extends BaseFragmentActivity {

    public static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Set at construction, so a back press within 500 ms of the activity being created already
     * exits.
     */
    public long startTime = System.currentTimeMillis();

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.checkPermissions();
        AppState.getManager().reset();
        if (!AppUtils.isAgreed()) {
            this.showPrivacyDialog();
        }
    }

    /**
     * A press more than DELAY_MS (500 ms) after startTime shows a toast and restarts the window.
     * For example, with startTime 0, a press at 1000 shows the toast and sets startTime to 1000; a
     * press at 1300 comes 300 ms later and exits.
     */
    public void onBackPressed() {
        if (System.currentTimeMillis() - this.startTime > DELAY_MS) {
            AppUtils.showToast("双击退出");
            this.startTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Overridden with an empty body, so the grant results are not acted on here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void requestPermissionsIfNeeded(String[] permissions) {
        // Runtime permissions exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(this.filterDeniedPermissions(permissions), REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Keeps only the permissions that checkSelfPermission reports as not granted; for example {P1,
     * P2} with P1 granted yields {P2}, and below API 23 the result is an empty array.
     */
    private String[] filterDeniedPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            int length = permissions.length;

            for(int i = 0; i < length; ++i) {
                String permission = permissions[i];
                // Only permissions not yet granted are kept for the request.
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }

            return list.toArray(new String[list.size()]);
        } else {
            return new String[0];
        }
    }

    private void checkPermissions() {
        this.requestPermissionsIfNeeded(this.getRequiredPermissions());
    }

    public abstract String[] getRequiredPermissions();

    public abstract String getExtraInfo();

    /**
     * 显示隐私协议对话框
     */
    private void showPrivacyDialog() {
        // The cancel listener records agreement through AppUtils.setAgreed, while the sure
        // listener opens PricalyActivity instead; the dialog's text and both button labels come
        // from string resources.
        DialogView privacyDialog = DialogView.createWithButtons(this, AppResources.StringRes.pricaly_detail_str, AppResources.StringRes.pricaly_agree, AppResources.StringRes.pricaly_detail);
        privacyDialog.setOnCancelListener(new DialogView.CancelListener() {
            public void onCancel() {
                AppUtils.setAgreed();
            }
        });
        privacyDialog.setOnSureListener(new DialogView.SureListener() {
            public void onSure() {
                launchPrivacyPage(BaseMainActivity.this);
            }
        });
        privacyDialog.setSureTextColor(this.getResources().getColor(AppResources.ColorRes.dialog_content_color));
        privacyDialog.show();
    }

    /**
     * Static bridge so the anonymous listener can reach the private openPrivacyPage.
     */
    public static void launchPrivacyPage(BaseMainActivity activity) {
        activity.openPrivacyPage();
    }

    private void openPrivacyPage() {
        this.startActivity(new Intent(this, PricalyActivity.class));
    }
}
