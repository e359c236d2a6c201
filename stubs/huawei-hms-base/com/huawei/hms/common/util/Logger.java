// Stand-in for the logger of the Huawei HMS base SDK (com.huawei.hms.common.util), which no
// registry here serves: it writes to Android's log.
package com.huawei.hms.common.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
