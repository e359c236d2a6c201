package nexus.client.logic.model.bean.profile

/*
* Representation of  dynamic field value response api end point.
* */
data class BeanProfileDynamicFieldValue(
    var code: String? = null,
    var value: String? = null
) {
    /**
     * Returns only value, never code; a null value gives an empty string.
     */
    override fun toString(): String {
        return value ?: ""
    }
}
