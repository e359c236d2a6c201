/*
 * Base result bean carrying a numeric server-response code and a message, plus static Gson helpers
 * for converting objects to and from JSON. The code is stored as an int but exposed as a
 * ConfiguracionLib.EnumServerResponse through getCode and fromCode, so callers set and read it
 * only through the enum.
 */
package pe.com.selnelia.bean;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import pe.com.selnelia.util.ConfiguracionLib;

public class BeanMapper {
    protected int idResultado;
    protected String resultado;

    public BeanMapper() {
        // Starts at ALGUNERROR, so a bean never filled in by the server reads as a failure rather
        // than a success.
        idResultado = ConfiguracionLib.EnumServerResponse.ALGUNERROR.getCode();
        resultado = "";
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String result, Class<T> classOfT) {
        // Builds a fresh Gson with default settings on each call; the generic cast is unchecked.
        return (T) new Gson().fromJson(result, classOfT);
    }

    public static String toJson(Object object) {
        return toJson(object, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String result, Type type) {
        return (T) new Gson().fromJson(result, type);
    }

    /**
     * true gives pretty-printed output with nulls written out. false gives compact output where
     * byte arrays become a single Base64 string, so new byte[]{1, 2, 3} is written as "AQID"
     * instead of Gson's default number array [1,2,3].
     */
    public static String toJson(Object object, boolean defaultSerializer) {
        Gson gson;
        if (defaultSerializer) {
            gson = new GsonBuilder().setPrettyPrinting()
                    .serializeNulls()
                    .create();
        } else {
            gson = new GsonBuilder()
                    .registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
                    .serializeNulls()
                    .create();
        }

        return gson.toJson(object);
    }

    public static void toJsonLog(Context mContext,Object object){
        // Always uses the pretty-printed form, logged at debug level with the context's class
        // simple name as the tag.
        String strJson = toJson(object,true);
        Log.d(mContext.getClass().getSimpleName(),strJson);
    }

    public ConfiguracionLib.EnumServerResponse getEnumIdResultado() {
        return ConfiguracionLib.EnumServerResponse.fromCode(idResultado);
    }

    public String getResultado() {
        return resultado;
    }

    public void setEnumIdResultado(ConfiguracionLib.EnumServerResponse value) {
        idResultado = value.getCode();
    }

    public void setResultado(String value) {
        resultado = value;
    }

    /**
     * Registered only by the compact toJson path; NO_WRAP keeps the Base64 text on one line, and
     * deserialize reverses it when a Gson carrying this adapter reads the JSON.
     */
    public static class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>,JsonDeserializer<byte[]> {
        public byte[] deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return Base64.decode(jsonElement.getAsString(),Base64.NO_WRAP);
        }

        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(android.util.Base64.encodeToString(src, android.util.Base64.NO_WRAP));
        }
    }
}
