/*
 * Wraps the Gson adapter for each type so that a value that fails to read becomes null instead of
 * failing the whole parse. Writing passes straight to the wrapped adapter unchanged.
 */
package zallevio.client.logic.model.push

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class IgnoreFailureTypeAdapterFactory : TypeAdapterFactory {

    private fun <T> createCustomTypeAdapter(delegate: TypeAdapter<T>): TypeAdapter<T> = object : TypeAdapter<T>() {


        override fun write(outJson: JsonWriter?, value: T) {
            delegate.write(outJson, value)
        }

        // Values that fail to parse are skipped and read as null
        override fun read(inJson: JsonReader): T? {
            return try {
                delegate.read(inJson)
            } catch (e: Exception) {
                // Skipping moves the reader past the value that failed, so parsing can continue
                // with the next one.
                inJson.skipValue()
                null
            }

        }
    }

    /**
     * getDelegateAdapter skips this factory, so the wrapper never wraps itself.
     */
    override fun <T> create(
        gson: Gson,
        type: TypeToken<T>
    ): TypeAdapter<T> = createCustomTypeAdapter(gson.getDelegateAdapter(this, type)!!)
}
