/*
 * Filters the provider's contacts against a search query and exposes the matches in pages through
 * read-only state flows. Query text from setQuery is trimmed, deduplicated and debounced before
 * rebuildFilterAndReset runs. That method filters on a background dispatcher, then resets paging
 * on Main and fills up to 240 items. loadMoreIfNeeded appends further pages of 80. filteredList
 * and shownCount are only written on the main thread.
 */
package zallevio.client.app.compose.sharedui.contact

import zallevio.client.app.compose.core.utils.ContactInfo
import zallevio.client.app.compose.core.utils.ContactsProvider
import java.text.Normalizer
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactViewModel(private val provider: ContactsProvider) {
    private val queryState = MutableStateFlow("")
    private val query: StateFlow<String> = queryState
    internal val filteredContacts = MutableStateFlow<List<ContactInfo>>(emptyList())
    internal val loading = MutableStateFlow(false)
    internal val hasMore = MutableStateFlow(false)

    val contactsFlow: StateFlow<List<ContactInfo>> = filteredContacts
    val loadingFlow: StateFlow<Boolean> = loading
    val hasMoreFlow: StateFlow<Boolean> = hasMore

    private val pageSize = 80
    internal val minSize = 16

    private val fillTarget = pageSize * 3              // <-- pump until 240 items

    private var filteredList: List<ContactInfo> = emptyList()
    /**
     * shownCount counts the leading items of filteredList already copied into filteredContacts.
     */
    private var shownCount = 0

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    init {
        // Trimming before distinctUntilChanged means adding a trailing space does not start a new
        // filter.
        scope.launch {
            queryState.map { it.trim() }
                .distinctUntilChanged()
                .debounce(200)
                .collect { rebuildFilterAndReset() }
        }
    }

    fun setQuery(newText: String) {
        queryState.value = newText
    }

    /**
     * Example: with 200 matches and 160 shown, end is 200, so 40 items are appended and hasMore
     * turns false.
     */
    private fun loadNextPage() {
        val end = min(shownCount + pageSize, filteredList.size)
        if (end <= shownCount) {
            hasMore.value = false
            return
        }
        val nextPage = filteredList.subList(shownCount, end)
        filteredContacts.value = filteredContacts.value + nextPage
        shownCount = end
        hasMore.value = shownCount < filteredList.size
    }

    fun loadMoreIfNeeded() {
        scope.launch {
            loadNextPage()
            loading.value = false
        }
    }

    internal fun rebuildFilterAndReset() {
        loading.value = true
        // The contacts and query are read before switching threads, so the filter works on a fixed
        // snapshot.
        val base = provider.contacts.value
        val q = query.value
        scope.launch(Dispatchers.Default) {
            val result: List<ContactInfo> = q.trim()
                .takeIf { it.isNotEmpty() }
                ?.let { raw ->
                    val lower = raw.lowercase(Locale.ROOT)
                    // NFD splits accented letters into a base letter plus combining marks, and
                    // removing the marks leaves the base letters.
                    val normName =
                        Normalizer.normalize(lower, Normalizer.Form.NFD)
                            .replace("\\p{M}+".toRegex(), "")
                    // Keeping only digits lets a number typed with spaces or dashes match
                    // digitsKey; with no digits, only names are matched.
                    val digits = raw.filter { it.isDigit() }

                    if (digits.isEmpty()) base.filter { it.nameKey.orEmpty().contains(normName) }
                    else base.filter { it.nameKey.orEmpty().contains(normName) || it.digitsKey.contains(digits) }
                } ?: base

            withContext(Dispatchers.Main) {
                filteredList = result
                shownCount = 0
                filteredContacts.value = emptyList()
                // Example: with 500 matches the loop adds three pages and stops at 240 items; with
                // 50 matches, one page makes hasMore false.
                hasMore.value = filteredList.isNotEmpty()

                // Pump pages until filled
                while (hasMore.value && filteredContacts.value.size < min(fillTarget, filteredList.size)) {
                    loadNextPage()
                }

                loading.value = false
            }
        }
    }
}
