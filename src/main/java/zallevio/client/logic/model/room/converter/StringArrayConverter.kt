/*
 * Converts between a list of strings and one JSON text column so the list can be stored as a
 * single value.
 */
package zallevio.client.logic.model.room.converter

import androidx.room.TypeConverter

import com.google.gson.Gson

class StringArrayConverter {
    @TypeConverter
    fun fromList(value: List<String>?): String? {
        // Null and empty lists both store as null.
        return if (value.isNullOrEmpty()) null else Gson().toJson(value)
    }

    @TypeConverter
    fun toList(value: String?): List<String> {
        // A null or empty column reads back as an empty list.
        return if (value.isNullOrEmpty()) emptyList() else Gson().fromJson(value, Array<String>::class.java).toList()
    }
}
