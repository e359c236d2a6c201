package com.zallevio.core.activity.interfaces

/**
 * Runtime permissions of a screen: check, rationale and request.
 */
interface IPermission {
    fun onPermissionsCheck(vararg permissions: String): Boolean
    fun onPermissionsDenied(vararg permissions: String): Boolean
    fun onPermissionsRequest(request: Int, vararg permissions: String)
}
