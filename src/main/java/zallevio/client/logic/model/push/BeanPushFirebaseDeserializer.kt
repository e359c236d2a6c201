/*
 * Deserializes BeanPushFirebase by building its own lenient Gson with
 * IgnoreFailureTypeAdapterFactory and parsing the element with it, leaving the supplied context
 * unused.
 */
package zallevio.client.logic.model.push

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.Strictness
import java.lang.reflect.Type

class BeanPushFirebaseDeserializer : JsonDeserializer<BeanPushFirebase> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BeanPushFirebase {
        // Built fresh on every call, so parsing does not depend on the caller's Gson
        // configuration.
        val gson = GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .registerTypeAdapterFactory(IgnoreFailureTypeAdapterFactory())
            .create()

        return gson.fromJson(json, BeanPushFirebase::class.java)
    }
}
