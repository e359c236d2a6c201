package com.zallevio.core.activity.interfaces

/**
 * Marker interface with no members, so implementers take on no obligations.
 */
interface IPermission
