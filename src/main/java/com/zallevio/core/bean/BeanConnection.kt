/*
 * Carries the error details of a connection; every field is nullable and defaults to null.
 */
package com.zallevio.core.bean

import com.zallevio.common.CoreBean

/**
 * BeanAsyncConnection uses this type for its error field.
 */
@CoreBean
data class BeanConnection(
    var id: String? = null,
    var code: Int? = null,
    var detail: String? = null,
    var location: String? = null,
    var status: String? = null,
    var statusCode: Int? = null
)
