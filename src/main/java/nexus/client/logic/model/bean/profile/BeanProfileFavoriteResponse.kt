package nexus.client.logic.model.bean.profile

/*
* Representation of favorite response api end point.
* */

data class BeanProfileFavoriteResponse(
    var id: Int? = null
)
