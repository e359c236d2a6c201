/*
 * Lets Room store a string list as one JSON array text column and read it back as a list.
 */
package nexus.client.logic.model.room.converter

import androidx.room.TypeConverter
import com.google.gson.Gson

internal class StringArrayConverter {
    /**
     * Null and empty lists both store as an empty string, and toList reads that back as an empty
     * list.
     */
    @TypeConverter
    fun fromList(value: List<String>?): String =
        if (!value.isNullOrEmpty()) Gson().toJson(value) else ""
    @TypeConverter
    fun toList(value: String?): List<String> = if (!value.isNullOrEmpty()) Gson().fromJson(value, Array<String>::class.java).toList() else listOf()
}
