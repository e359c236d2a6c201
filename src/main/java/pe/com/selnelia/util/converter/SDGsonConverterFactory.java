/*
 * A Retrofit converter factory that hands every request and response body conversion to one
 * GsonConverterFactory built with Gson's default settings; clients get it through createDefault.
 */
package pe.com.selnelia.util.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Gson converter of the Retrofit clients of the HTTP tasks (Gson's own factory does the work).
 */
public class SDGsonConverterFactory extends Converter.Factory {

    /**
     * Built once per factory instance, so every converter this factory returns shares the same
     * default Gson setup.
     */
    private final GsonConverterFactory gson = GsonConverterFactory.create();

    /**
     * Each call builds a new factory with its own Gson delegate.
     */
    public static SDGsonConverterFactory createDefault() {
        return new SDGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
