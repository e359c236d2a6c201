package pe.com.renlerel.retrofit;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Payment methods on the taxi server.
 */
public interface IServicePayment {

    /** The client's payment info; the client id travels in the bean's value. */
    @POST("api/payment/wmGetPaymentInfo")
    Call<BeanGeneric> getMethodPayment(@Body BeanGeneric request);

    @POST("api/payu/wmRegistrarTarjeta")
    Call<BeanGeneric> saveMethodPayment(@Body BeanCardPaymentInfo card);

    @POST("api/payu/wmActualizarTarjeta")
    Call<BeanGeneric> updateMethodPayment(@Body BeanCardPaymentInfo card);

    @POST("api/payment/wmRevokePaymentInfo")
    Call<BeanGeneric> deleteMethodPayment(@Body BeanCardPaymentInfo card);
}
