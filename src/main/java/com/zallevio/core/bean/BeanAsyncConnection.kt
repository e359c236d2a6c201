package com.zallevio.core.bean

import com.zallevio.common.CoreBean

/**
 * Resultado de uma chamada assíncrona.
 */
@CoreBean
data class BeanAsyncConnection<T>(
    var request_id: String? = null,
    var status: RequestStatus = RequestStatus.PROCESSING,
    var result: T? = null,
    var error: BeanConnection? = null,
    var trip_id: String? = null,
    var driver_id: String? = null,
    var created_at: String? = null,
    var finished_at: String? = null
)
