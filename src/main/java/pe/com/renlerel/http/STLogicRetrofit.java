package pe.com.renlerel.http;

import java.util.Map;

import pe.com.renlerel.bean.BeanWompiRegistrarTokenAcceptanceResponse;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenRequest;
import pe.com.renlerel.bean.BeanWompiRegistrarTokenResponse;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The HTTP calls of the older tasks (Retrofit); each task builds it on its own base URL.
 */
public interface STLogicRetrofit {

    /** Culqi: tokenizes a card. */
    @POST("v2/tokens")
    Call<BeanCulquiCard> registrarToken(@HeaderMap Map<String, String> headers, @Body BeanCulquiCard card);

    /** Wompi: the merchant data of a public key, with its presigned acceptance token. */
    @GET("merchants/{publicKey}")
    Call<BeanWompiRegistrarTokenAcceptanceResponse> getAcceptanceTokenWompi(@HeaderMap Map<String, String> headers,
                                                                            @Path("publicKey") String publicKey);

    /** Wompi: tokenizes a card. */
    @POST("tokens/cards")
    Call<BeanWompiRegistrarTokenResponse> createTokenCardWompi(@HeaderMap Map<String, String> headers,
                                                               @Body BeanWompiRegistrarTokenRequest card);
}
