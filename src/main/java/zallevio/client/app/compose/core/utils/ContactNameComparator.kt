/*
 * Sorts ContactInfo items by name using the given Collator's locale-aware rules.
 */
package zallevio.client.app.compose.core.utils

import java.text.Collator

class ContactNameComparator(private val collator: Collator) : Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        // Converte para ContactInfo e compara pelo nome
        val name1 = (o1 as ContactInfo).name
        val name2 = (o2 as ContactInfo).name
        return collator.compare(name1, name2)
    }
}
