// Stand-in for the zloading library's loading-animation kinds (not available here). The
// loading dialog shows a plain progress indicator whatever the kind.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
