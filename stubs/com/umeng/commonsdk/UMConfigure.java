// Stand-in for the Umeng common SDK's UMConfigure (analytics service, not available here):
// accepts the set-up calls and does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String appKey) {
    }
}
