/*
 * Abstract base fragment that offers a confirm dialog leading to VipInfoActivity and calls the
 * subclass's refreshData after each resume.
 */
package app.exam.ui;

import app.ui.ActivityFragment;

import cn.galvelor.app.UI.DialogView;
import cn.galvelor.kyyy.User.VipInfoActivity;

/**
 * Base of the list fragments: tells when an item needs VIP and reloads the list on every resume.
 */
public abstract class VipPromptFragment extends ActivityFragment {

    public void showVipDialog() {
        // The cancel button only closes the dialog. The sure button opens VipInfoActivity, and
        // then DialogView dismisses the dialog itself.
        DialogView dialogView = DialogView.createWithTitleAndTexts(getActivity(), "会员专享",
                "该内容需要开通会员后才能使用，是否前往用户中心开通会员？", "取消", "去开通");
        dialogView.setOnSureListener(new DialogView.SureListener() {
            @Override
            public void onSure() {
                openActivity(VipInfoActivity.class);
            }
        });
        dialogView.show();
    }

    /**
     * Runs on every resume, so a list shows what changed while another screen was open.
     */
    public abstract void refreshData();

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so it also runs on the first resume after creation, not only
        // when the user returns.
        refreshData();
    }
}
