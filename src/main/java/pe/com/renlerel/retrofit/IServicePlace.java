package pe.com.renlerel.retrofit;

import java.util.Map;

import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Places and favourites on the taxi server. The places answer lists its rows in BeanGeneric's
 * list; a saved favourite's id comes back in its value.
 */
public interface IServicePlace {

    /** Places matching "q" near "latitud"/"longitud". */
    @GET("api/place/getPlaces")
    Call<BeanGeneric> getPlaces(@QueryMap Map<String, String> params);

    /** The coordinates of the place "place_id". */
    @GET("api/place/getPlaceLatLng")
    Call<BeanGeneric> getPlaceLatLng(@QueryMap Map<String, String> params);

    @POST("api/favorito/saveFavorito")
    Call<BeanGeneric> saveFavorito(@Body BeanFavorito favorito);

    @POST("api/favorito/updateFavorito")
    Call<BeanGeneric> updateFavorito(@Body BeanFavorito favorito);
}
