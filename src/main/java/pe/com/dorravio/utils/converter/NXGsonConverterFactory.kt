package pe.com.dorravio.utils.converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** The Gson converter of the Retrofit clients. */
object NXGsonConverterFactory {
    @JvmStatic
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
