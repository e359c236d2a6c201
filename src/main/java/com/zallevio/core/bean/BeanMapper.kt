package com.zallevio.core.bean

import android.util.Base64
import com.zallevio.common.Core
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

/**
 * Classe para conversão de beans em JSON e vice-versa.
 */
@Core
object BeanMapper {

    //*****************************************************************************************************************
    //                                           MÉTODOS PRINCIPAIS
    //*****************************************************************************************************************
    /**
     * Método para converter o objeto em JSON.
     *
     * @param   bean        Objeto a ser serializado.
     *
     * @return  Objeto em formato JSON.
     */
    fun toJson(bean: Any?, prettyPrint: Boolean = true): String {
        // Only the compact branch registers the Base64 adapter. There a byte array becomes one
        // unwrapped Base64 string, so bytes 1, 2, 3 become "AQID". Pretty output keeps Gson's
        // default array of numbers.
        val gson: Gson =
            if (prettyPrint) {
                // NaN and Infinity are written as literals instead of making Gson throw. Null
                // fields are kept as null entries rather than dropped.
                GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .setPrettyPrinting()
                    .serializeNulls()
                    .create()
            } else {
                GsonBuilder()
                    .registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayToBase64TypeAdapter())
                    .serializeSpecialFloatingPointValues()
                    .serializeNulls()
                    .create()
            }

        // A null bean yields the text null, not an empty string.
        return gson.toJson(bean) ?: ""
    }

    /**
     * Método para converter o JSON em objeto.
     *
     * @param   json        Objeto em JSON.
     *
     * @return  Objeto convertido.
     */
    inline fun <reified T> fromJson(json: String?): T? {
        // Returns null both for null or empty input and for any parse failure. Only the printed
        // stack trace shows which one happened.
        return try {
            val type = object : TypeToken<T>() {}.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Método para converter o JSON em objeto.
     *
     * @param   json        JSON.
     * @param   jsonClass   Classe a ser convertida.
     *
     * @return  Objeto convertido.
     */
    fun <T> fromJson(json: String?, jsonClass: Class<T>): T? {
        // This catches Throwable, so errors such as a stack overflow on deeply nested input also
        // return null instead of propagating.
        return try {
            val gson = Gson()
            gson.fromJson(json, jsonClass)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    //*****************************************************************************************************************
    //                                         CLASSES E MÉTODOS AUXILIARES
    //*****************************************************************************************************************
    /**
     * Classe para serialização de Base64 de/para string e vice-versa.
     */
    class ByteArrayToBase64TypeAdapter : JsonSerializer<ByteArray?>, JsonDeserializer<ByteArray?> {

        //*************************************************************************************************************
        //                                       MÉTODOS PRINCIPAIS
        //*************************************************************************************************************
        /**
         * Método para desserialização de string em Base64 para bytes.
         *
         * @param   json
         * @param   typeOfT
         * @param   context
         *
         * @return  Bytes decodificados do Base64.
         */
        public override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ByteArray =
            Base64.decode(json.asString, Base64.NO_WRAP)

        /**
         * Método para serialização do objeto.
         *
         * @param   src
         * @param   typeOfSrc
         * @param   context
         *
         * @return  Elemento JSON com a string em Base64.
         */
        public override fun serialize(src: ByteArray?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(android.util.Base64.encodeToString(src, Base64.NO_WRAP))
    }
}
