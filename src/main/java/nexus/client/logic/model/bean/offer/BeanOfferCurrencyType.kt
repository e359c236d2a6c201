package nexus.client.logic.model.bean.offer

/**
 * @param code  Código
 * @param id Identificador da Moeda
 * @param name Nome da Moeda
 * @param symbol Símbolo da Moeda
 **/
data class BeanOfferCurrencyType (
    var code : String? = null,
    var id: Int? = null,
    var name : String? = null,
    var symbol : String? = null
)
