package com.zallevio.core.bean

import com.zallevio.common.CoreBean

/**
 * Starts as PROCESSING, the default status of BeanAsyncConnection.
 */
@CoreBean
enum class RequestStatus {
    PROCESSING, //Em processamento
    DONE, //Concluído com sucesso
    ERROR //Erro no processamento
}
