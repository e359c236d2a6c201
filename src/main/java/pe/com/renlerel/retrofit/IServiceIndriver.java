/*
 * Four POSTs to the taxi server's service API, each sending its bean as the request body.
 */
package pe.com.renlerel.retrofit;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.indriver.BeanAsignarPorOferta;
import pe.com.renlerel.bean.indriver.response.BeanMetrajePuntosResponse;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Services where drivers offer a fare for the client's trip and the client picks an offer.
 */
public interface IServiceIndriver {

    /**
     * Sends the service detail bean; the reply is a BeanGeneric.
     */
    @POST("api/service/wmActualizarTarifaOferta")
    Call<BeanGeneric> wmActualizarTarifaOferta(@Body BeanServicioDet servicio);

    /**
     * Sends the assignment bean; the reply is a BeanRptaServicio.
     */
    @POST("api/service/wmAsignarPorOferta")
    Call<BeanRptaServicio> wmAsignarPorOferta(@Body BeanAsignarPorOferta asignacion);

    /**
     * Uses BeanGeneric for both request and reply.
     */
    @POST("api/service/wmConsultarEstadoOferta")
    Call<BeanGeneric> wmConsultarEstadoOferta(@Body BeanGeneric request);

    /**
     * Sends the fare request bean and reads a BeanMetrajePuntosResponse.
     */
    @POST("api/service/wmObtenerMetrajePuntos")
    Call<BeanMetrajePuntosResponse> wmObtenerMetrajePuntos(@Body BeanSolicitarTarifa solicitud);
}
