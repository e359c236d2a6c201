/*
 * Fetches a QR payload for a driver id from the app server as an HttpConexion task, storing the
 * body of a 200 reply as the tag. The request blocks and uses 60-second read and connect timeouts.
 * checkPreconditions refuses to run without a network, and onRequestFinished signals completion
 * through dispatchError with the code-2 response only when a tag was stored.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
public class HttpDownloadQRBanColombia extends HttpConexion {

	private String idConductor;
	private Context context;

	protected void downloadQrCode() {
		try {
			String serverURL = Util.getServerUrl(this.context);
			OkHttpClient client = new OkHttpClient.Builder()
					.readTimeout(60, TimeUnit.SECONDS)
					.connectTimeout(60, TimeUnit.SECONDS)
					.build();

            // The driver id is serialized as JSON only for this log line; the raw string is what
            // goes to the service call.
            Log.i(this.getClass().getSimpleName(), "idConductor: " + BeanMapper.toJson(this.idConductor));
            Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(serverURL)
					.addConverterFactory(SDGsonConverterFactory.createDefault())
					.client(client)
					.build();

			STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
			// The wildcard type leaves the body untyped here, so code reading the tag must cast it
			// to whatever type the service method declares.
			Call<?> call = service.downloadQRBanColombia(this.idConductor);
			Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
			Response<?> response = call.execute();
			if (response.code() == 200) {
				this.setTag(response.body());
			} else {
				// A non-200 status is logged with its error body and dispatched with only the
				// numeric code; reading the error body can itself throw, which lands in the catch
				// block.
				Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
				this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
		}
	}

	@Override
	public void runHttpRequest() {
		this.downloadQrCode();
	}

	@Override
	public void onRequestFinished() {
		// A 200 reply with a null body leaves the tag null, so nothing is dispatched on
		// completion.
		if (this.getTag() != null) {
			this.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(2), "");
		}
	}

	@Override
	public boolean checkPreconditions() {
		if ( !SDPhone.isNetworkAvailable(this.context) ) {
			this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, this.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
			return false;
		}
		return true;
	}

	public HttpDownloadQRBanColombia(Context context, String _idConductor, ConfiguracionLib.EnumTypeActivity typeActivity, int idProgress) {
		super(context, "Descargando QRBanColombia ...", typeActivity, idProgress, false);
		this.context = context;
		this.idConductor = _idConductor;
	}

}
