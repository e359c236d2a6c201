package nexus.client.logic.model.bean.profile

/*
* Representation of  cost center response api end point.
* */
data class BeanProfileCostCenterResponse(
    var description: String? = null,
    var enable: Boolean? = null,
    var id: Int? = null,
    var name: String? = null
)
