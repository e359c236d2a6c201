package nexus.client.logic.model.bean.offer

/**
 * @param description  Descrição
 * @param id Identificador
 * @param name Nome
 **/
data class BeanOfferCategoryType (
    var description : String? = null,
    var id : Int? = null,
    var name : String? = null
)
