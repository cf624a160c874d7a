/*
 * Shows a privacy agreement dialog until the agreement flag in AppUtils is stored. checkAgreement
 * reads the flag and opens the dialog only while it is false; the dialog's cancel callback stores
 * the flag, and its sure callback opens PricalyActivity.
 */
package app.ui;

import app.R;
import app.log.AppUtils;
import app.log.Logger;

import android.app.Activity;
import android.content.Intent;

import cn.galvelor.app.Base.PricalyActivity;
import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.app.UI.DialogView;

public class PrivacyHelper {

	public static void checkAgreement(Activity activity){
		boolean isAgree = AppUtils.isAgreed();
		Logger.log("isAgree : " + isAgree);
		if(!isAgree){
			showPrivacyDialog(activity);
		}
	}
	
	public static void openPrivacyPage(final Activity activity){
		Intent intent = new Intent(activity,PricalyActivity.class);
		activity.startActivity(intent);
	}
	
	public static void showPrivacyDialog(final Activity activity){
		final DialogView dialog = DialogView.createWithButtons(activity,R.string.pricaly_detail_str, R.string.pricaly_agree, R.string.pricaly_detail);
		dialog.updateTitle("用户协议和隐私权政策");
		// Agreement is recorded in the cancel callback; the sure callback below only opens
		// PricalyActivity here, so the dialog appears again on the next checkAgreement.
		dialog.setOnCancelListener(new DialogView.CancelListener() {
			@Override
			public void onCancel() {
			  AppUtils.setAgreed();
			}
		});
		dialog.setOnSureListener(new DialogView.SureListener() {
			
			@Override
			public void onSure() {
				Intent intent = new Intent(activity,PricalyActivity.class);
				activity.startActivity(intent);
			}
		});
		dialog.setSureTextColor(BaseMainApplication.getInstance().getResources().getColor(R.color.dialog_content_color));
		dialog.show();   
	}
}
