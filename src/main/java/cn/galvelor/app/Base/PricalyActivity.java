/*
 * Screen that loads the page at PRIVACY_URL into a WebView and shows two buttons. The agree button
 * records agreement via AppUtils.setAgreed and closes the screen; the cancel button only closes
 * it, so BaseMainActivity shows its privacy dialog again the next time it is created.
 */
package cn.galvelor.app.Base;

import lib.common.base.AppResources;
import app.log.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class PricalyActivity extends Activity {
    public static final String PRIVACY_URL = "http://www.privacy.example/KYYY/kyyy-privacy.html";

    public PricalyActivity() {
    }

    /**
     * The layout must be set first, because bindButtons and loadPrivacyPage use the views they
     * look up in it without null checks.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.LayoutRes.layout_pricaly);
        this.bindButtons();
        this.loadPrivacyPage();
    }

    private void bindButtons() {
        this.findViewById(AppResources.IdRes.pricaly_agree).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.setAgreed();
                PricalyActivity.this.finish();
            }
        });
        this.findViewById(AppResources.IdRes.pricaly_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PricalyActivity.this.finish();
            }
        });
    }

    private void loadPrivacyPage() {
        WebView webView = (WebView)this.findViewById(AppResources.IdRes.webview);
        webView.loadUrl(PRIVACY_URL);
    }
}
