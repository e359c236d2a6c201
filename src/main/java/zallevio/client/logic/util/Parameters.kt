/*
 * Typed readers over a string map. Each trims the value and falls back to false, the given
 * default, an empty list or an empty string when the key is missing or the value can't be parsed.
 */
package zallevio.client.logic.util

object Parameters {
    /**
     * Case-insensitive: " Yes " gives true, while "2" or a missing key gives false.
     */
    fun getBoolean(param: Map<String, String>, key: String) =
        param[key]?.trim()?.lowercase() in listOf("1", "true", "yes", "y")

    fun getInt(param: Map<String, String>, key: String, default: Int = 0): Int =
        param[key]?.trim()?.toIntOrNull() ?: default

    /**
     * Pipe-separated, with blanks dropped: "a| |b" gives [a, b].
     */
    fun getList(param: Map<String, String>, key: String): List<String> =
        param[key]?.split("|")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    fun getLong(param: Map<String, String>, key: String, default: Long = 0L): Long =
        param[key]?.trim()?.toLongOrNull() ?: default

    fun getString(param: Map<String, String>, key: String): String =
        param[key]?.trim() ?: ""
}
