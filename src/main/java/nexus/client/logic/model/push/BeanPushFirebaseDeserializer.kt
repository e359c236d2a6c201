/*
 * A Gson deserializer that rebuilds BeanPushFirebase with its own lenient Gson instance, which has
 * IgnoreFailureTypeAdapterFactory registered, instead of using the supplied context.
 */
package nexus.client.logic.model.push

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class BeanPushFirebaseDeserializer : JsonDeserializer<BeanPushFirebase> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BeanPushFirebase {

        // A new Gson is built on every call, and typeOfT and context go unused.
        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapterFactory(IgnoreFailureTypeAdapterFactory())
            .create()

        return gson.fromJson(json, BeanPushFirebase::class.java)
    }
}
