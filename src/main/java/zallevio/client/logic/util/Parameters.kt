package zallevio.client.logic.util

object Parameters {
    /**
     * Trimmed and case-insensitive; a missing key or other text, like "on", is false.
     */
    fun getBoolean(param: LinkedHashMap<String, String>, key: String) =
        param[key]?.trim()?.lowercase() in listOf("1", "true", "yes", "y")

    /**
     * Overflow or non-numeric text falls back to default.
     */
    fun getInt(param: LinkedHashMap<String, String>, key: String, default: Int): Int =
        param[key]?.trim()?.toIntOrNull() ?: default

    /**
     * "a| b ||c" gives [a, b, c].
     */
    fun getList(param: LinkedHashMap<String, String>, key: String): List<String> =
        param[key]?.split("|")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    fun getLong(param: LinkedHashMap<String, String>, key: String, default: Long): Long =
        param[key]?.trim()?.toLongOrNull() ?: default

    fun getString(param: LinkedHashMap<String, String>, key: String): String =
        param[key]?.trim() ?: ""
}
