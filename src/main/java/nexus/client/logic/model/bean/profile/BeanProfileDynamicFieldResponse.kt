package nexus.client.logic.model.bean.profile

/*
* Representation of  dynamic field response api end point.
* */
data class BeanProfileDynamicFieldResponse(
    var description: String? = null,
    var id: Int? = null,
    var isRequired: Boolean? = null,
    var name: String? = null,
    var order: Int? = null,
    var type: String? = null,
    var values: List<BeanProfileDynamicFieldValue>? = null
)
