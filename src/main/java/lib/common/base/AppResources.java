/*
 * Copies the app's R ids into static fields grouped by kind: view ids, strings, colours and
 * layouts. Shared base code can then refer to AppResources.IdRes and similar classes instead of
 * the app's R directly. Each field only holds the same int as its R counterpart.
 */
package lib.common.base;

import cn.galvelor.kyyy.R;

/**
 * The app's resources that the shared base classes (BaseFragmentActivity, BaseMainActivity,
 * PricalyActivity) use.
 */
public class AppResources {

    /**
     * View ids for the back button, the privacy page's agree and cancel buttons, and its web view.
     */
    public static class IdRes {
        public static final int back_to_pre = R.id.back_to_pre;
        public static final int pricaly_agree = R.id.pricaly_agree;
        public static final int pricaly_cancel = R.id.pricaly_cancel;
        public static final int webview = R.id.webview;
    }

    public static class StringRes {
        public static final int com_loading = R.string.com_loading;
        public static final int pricaly_detail_str = R.string.pricaly_detail_str;
        public static final int pricaly_agree = R.string.pricaly_agree;
        public static final int pricaly_detail = R.string.pricaly_detail;
    }

    public static class ColorRes {
        public static final int dialog_content_color = R.color.dialog_content_color;
    }

    public static class LayoutRes {
        public static final int layout_pricaly = R.layout.layout_pricaly;
    }
}
