/*
 * Converts objects to and from JSON with Gson. Byte arrays are written as Base64 strings by the
 * nested adapter and read back from either Base64 strings or JSON number arrays. Both fromJson
 * overloads print parse failures and return null, and every call builds a fresh Gson instance.
 */
package pe.com.dorravio.bean

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import pe.com.dorravio.NexusCore

@NexusCore
object BeanMapper {

    fun <T> fromJson(json: String?, jsonClass: Class<T>): T? {
        try {
            // This overload catches Throwable, so errors as well as exceptions end in a null
            // result. A null json also yields null.
            return GsonBuilder().registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayToBase64TypeAdapter()).create()
                .fromJson(json, jsonClass)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    inline fun <reified T> fromJson(json: String?): T? {
        try {
            // The reified TypeToken keeps generic arguments, so fromJson<List<Foo>>(json) returns
            // Foo elements rather than plain maps.
            val type: Type = object : TypeToken<T>() {}.type
            return GsonBuilder().registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayToBase64TypeAdapter()).create()
                .fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun toJson(bean: Any?, prettyPrint: Boolean = true): String {
        val gsonBuilder = if (prettyPrint) {
            // Only the compact branch registers the Base64 adapter. Pretty output writes byte
            // arrays as number arrays, which deserialize still accepts.
            GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().serializeNulls().create()
        } else {
            GsonBuilder().registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayToBase64TypeAdapter()).serializeSpecialFloatingPointValues().serializeNulls()
                .create()
        }
        return gsonBuilder.toJson(bean) ?: ""
    }

    class ByteArrayToBase64TypeAdapter : JsonSerializer<ByteArray?>, JsonDeserializer<ByteArray?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): ByteArray {
            if (json.isJsonArray) {
                val array = json.asJsonArray
                // Each element is read as one byte, so [1,2,3] gives the bytes 1, 2 and 3.
                return ByteArray(array.size()) { array.get(it).asByte }
            }
            return Base64.decode(json.asString, Base64.NO_WRAP)
        }

        override fun serialize(
            src: ByteArray?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
        }

    }

}
