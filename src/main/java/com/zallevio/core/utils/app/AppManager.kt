package com.zallevio.core.utils.app

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object AppManager {
    /** True only when every permission is granted (also for none). */
    fun permissionCheck(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
