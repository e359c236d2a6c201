/*
 * Describes one menu entry with six nullable fields, all null unless set.
 */
package nexus.client.logic.model.bean.access.common

data class BeanClientMenu(
    var code: String? = null, var companyId: String? = null, var description: String? = null,
    var href: String? = null, var menuType: Int? = null, var name: String? = null
)
