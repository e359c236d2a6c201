/*
 * Sends the client user bean to the server's master-data endpoint and reports the outcome through
 * HttpConexion's dispatchResult and dispatchError. checkPreconditions stops the request with an
 * out-of-coverage message when there is no network, and runHttpRequest performs the blocking call.
 * A customer id makes a round trip through the multi-process preference PREF_KEY_HEADERS: it is
 * read and sent as the Customer-Id header, and any Customer-Id the server returns overwrites it.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
public class HttpDescMaestClienteData extends HttpConexion {

	private BeanClienteUsuario clienteUsuario;
	private Context context;

	/**
	 * Each call builds a fresh OkHttp client with 60-second read and connect timeouts and a new
	 * Retrofit instance on the configured server URL. It then executes synchronously, so it blocks
	 * the calling thread until a reply or an exception arrives.
	 */
	protected void sendClientData() {
		try {
			String serverURL = Util.getServerUrl(this.context);
			OkHttpClient client = new OkHttpClient.Builder()
					.readTimeout(60, TimeUnit .SECONDS)
					.connectTimeout(60, TimeUnit.SECONDS)
					.build();

			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(serverURL)
					.addConverterFactory(SDGsonConverterFactory.createDefault())
					.client(client)
					.build();
			STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
			Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(this.clienteUsuario));
			String strHeaders=SDPreference.getMultiProcessString(context,"PREF_KEY_HEADERS");
			Map<String,String> headers=new HashMap<>();
			// An empty stored id means none is known yet, so no Customer-Id header is sent on that
			// request.
			if(!strHeaders.isEmpty()){
				headers.put("Customer-Id", strHeaders);
			}

			Call<BeanClienteUsuario> call = service.desMaestrosClienteData(headers, this.clienteUsuario);
			Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
			if (this.clienteUsuario != null)
				Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(this.clienteUsuario));
			Response<BeanClienteUsuario> response = call.execute();
			// Only status 200 counts as success: the body's result id and text are dispatched, and
			// the body is kept as the tag for later reading.
			if (response.code() == 200) {
				Log.e("Retrofit", response.body().getIdResultado() + " - " + response.body().getResultado());
				this.dispatchResult(response.body().getIdResultado(), response.body().getResultado());
				this.setTag(response.body());
				String strJsonBean=BeanMapper.toJson(response.body());

				Headers responseHeaders=response.headers();
				String customerId = responseHeaders.get("Customer-Id");
				Log.e("Tomas", "suConnectHttp: "+responseHeaders);
				// The stored id is replaced only when the server sends the header, so a response
				// without it leaves the previous value in place.
				if(customerId!=null)
					SDPreference.putMultiProcessString(context,"PREF_KEY_HEADERS", customerId);

				Log.e("TAG", "suConnectHttp: "+response.headers());

				Log.i(this.getClass().getSimpleName(), "RESPONSE bean cliente : " + strJsonBean);
			} else {
				// Any other status, including other 2xx codes such as 201, is reported as an error
				// that carries only the numeric code.
				Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
				this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, from a network failure to a missing body, ends here and shows the
			// generic try-again resource text instead of the exception message.
			this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente) );
		}
	}

	@Override
	public void runHttpRequest() {
		this.sendClientData();
	}

	@Override
	public void onRequestFinished() {

	}

	@Override
	public boolean checkPreconditions() {
		if ( !SDPhone.isNetworkAvailable(this.context) ) {
			this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, this.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
			return false;
		}
		return true;
	}

	public HttpDescMaestClienteData(Context context, BeanClienteUsuario objClienteUsuario,
			ConfiguracionLib.EnumTypeActivity typeActivity, int idProgress) {
		super(context, context.getString(pe.com.renlerel.R.string.mp_login_http_verificar_datos), typeActivity, idProgress, false);
		this.context = context;
		this.clienteUsuario = objClienteUsuario;
	}

}
