/*
 * Shows favorites and recents only for a blank query, and never while adding a favorite.
 */
package zallevio.client.app.compose.features.search.viewmodel

internal class SearchViewModelShowFavsAndRecents {
    suspend operator fun invoke(
        query: String,
        mode: SearchMode
    ): Boolean {
        if(mode is SearchMode.AddFavorite)
            return false
        return query.isBlank()
    }
}
