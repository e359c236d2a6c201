package nexus.client.logic.model.bean.offer

/**
 * @param alias  Apelido
 * @param id Identificador do endereço favorito
 **/
data class BeanOfferFavoriteAddress (
    var id : Int? = null,
    var alias : String? = null
)
