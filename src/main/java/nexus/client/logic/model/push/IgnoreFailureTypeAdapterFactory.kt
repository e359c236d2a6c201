/*
 * Wraps every Gson type adapter so that a value failing to parse reads as null instead of aborting
 * the whole document; writing passes straight through.
 */
package nexus.client.logic.model.push

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Adaptador de série para ignorar falhas nas propriedades
 * do objeto, evitando assim falhas no Parse do Json
 */
class IgnoreFailureTypeAdapterFactory : TypeAdapterFactory {
    private fun <T> createCustomTypeAdapter(delegate: TypeAdapter<T>): TypeAdapter<T> {
        return object : TypeAdapter<T>() {
            override fun write(outJson: JsonWriter?, value: T?) {
                delegate.write(outJson, value)
            }
            override fun read(inJson: JsonReader): T? {
                return try {
                    delegate.read(inJson)
                } catch (e: Exception) {
                    // Moves the reader on past a value before returning null, so the enclosing
                    // read can continue.
                    inJson.skipValue()
                    null
                }
            }
        }
    }

    /**
     * Gson asks this factory for each type; getDelegateAdapter returns the adapter Gson would
     * otherwise use, skipping this factory so it does not wrap itself.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        return createCustomTypeAdapter(gson.getDelegateAdapter(this, type)!!)
    }
}
