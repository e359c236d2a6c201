package zallevio.client.app.compose.sharedui.contact

// Kind 0 builds the DisposableEffect result of the search sheet; any other kind forwards the query text.
class ContactSearchHandler(
    private val viewModel: ContactViewModel,
    private val kind: Int,
) : Function1<
    Any?,
    Any?,
    > {
    /**
     * Any kind but 0 casts p1 to String, so a non-string argument throws.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> ContactsSearchDisposer(viewModel)
            else -> {
                viewModel.setQuery(p1 as String)
                Unit
            }
        }
    }
}
