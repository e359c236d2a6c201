package nexus.client.logic.model.bean.offer

/**
 * @param id Identificador
 * @param name  Nome
 * @param value Valor
 **/
data class BeanOfferDetailsPrice (
    var id : Int? = null,
    var name : String? = null,
    var value : String? = null
)
