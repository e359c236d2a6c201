package pe.com.selnelia.util.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Gson converter of the Retrofit clients of the HTTP tasks.
 */
public class SDGsonConverterFactory {

    public static Converter.Factory createDefault() {
        return GsonConverterFactory.create();
    }
}
