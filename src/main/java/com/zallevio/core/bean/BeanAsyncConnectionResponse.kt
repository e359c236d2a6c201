package com.zallevio.core.bean

import com.zallevio.common.CoreBean

/**
 * Resposta de uma chamada assíncrona, com o ID da requisição e o seu status.
 */
@CoreBean
data class BeanAsyncConnectionResponse(
    var request_id: String?,
    var status: RequestStatus
)
