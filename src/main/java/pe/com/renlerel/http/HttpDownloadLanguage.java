/*
 * Downloads the language file for a given language code from a fixed language service using Apache
 * HttpClient, as an HttpConexion task. The request carries the client code and the last stored
 * download date, and metadata comes back in the response headers. downloadLanguage keeps the body
 * stream and the update date in fields and stores the parsed beanrespuesta header as the tag.
 * onRequestFinished then dispatches that tag with the bean's own code and message.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanRespuesta;
import pe.com.renlerel.util.Util;

@SuppressWarnings("WeakerAccess")
public class HttpDownloadLanguage extends HttpConexion {
	private String language;
	private Context context;
	private InputStream inputStream;
	/**
	 * Raw JSON taken from the beanrespuesta response header, which is parsed into the
	 * BeanRespuesta tag.
	 */
	private String beanRespuestaJson;
	/**
	 * Value of the fechaactualizacion response header; it stays null when the header is absent.
	 */
	private String fechaActualizacion;

	// Funcion encargada de obtener el archivo de idiomas desde el servicio web
	protected void downloadLanguage() {
		HttpClient httpClient = null;
		try {
			Util.getNexusProductCode(this.context);
			String nexusClientCode = Util.getNexusClientCode(this.context);
			String dateDownloadLanguage=SDPreference.getMultiProcessString(context,"key_DateDownloadLanguage");
			// The stored date is URL-encoded so that characters such as spaces and slashes survive
			// in the query string; an empty date is sent as an empty FechaActualizacion value.
			if(!dateDownloadLanguage.isEmpty()){
				dateDownloadLanguage=URLEncoder.encode(dateDownloadLanguage,"UTF-8");
			}
			String nexusServerURL ="http://203.0.113.10/wsrestfcomunidad_desarrollo/Idioma/download.ashx?CodCliente=" + nexusClientCode
					+ "&CodProducto=APPCONANDR&FechaActualizacion="+dateDownloadLanguage+"&Lang=" + this.language;

			Log.i(this.getClass().getSimpleName(), "suConnectHttp-Envio:" +nexusServerURL);

			httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(nexusServerURL);

			// Execute HTTP GET request
			HttpResponse response = httpClient.execute(request);

			Header[] arrHeader = response.getAllHeaders();
			// Header names are compared case-sensitively, so only the lowercase beanrespuesta and
			// fechaactualizacion headers are picked up; when a header repeats, the last value
			// wins.
			for (Header h : arrHeader) {
				if (h.getName().equals("beanrespuesta"))
					this.beanRespuestaJson = h.getValue();
				else if (h.getName().equals("fechaactualizacion"))
					this.fechaActualizacion = h.getValue();
			}
			this.inputStream = response.getEntity().getContent();
			BeanRespuesta respuesta = new BeanRespuesta();
			respuesta = BeanMapper.fromJson(this.beanRespuestaJson, BeanRespuesta.class);
			this.setTag(respuesta);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(this.getClass().getSimpleName(), "Error: " + ex.getMessage());
			this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + ex.getMessage());
		} finally {
			// Shutting down the connection manager in finally releases its connections whether the
			// request succeeded or failed.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	public void runHttpRequest() {
		this.downloadLanguage();
	}

	@Override
	public void onRequestFinished() {
		if (this.getTag() != null) {
			BeanRespuesta respuesta = (BeanRespuesta) this.getTag();
			// Success and failure codes from the server both travel through dispatchError, mapped
			// by fromCode from the response's own code.
			this.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(respuesta.getCodigo()), respuesta.getMensaje());
		}
	}

	@Override
	public boolean checkPreconditions() {
		if ( !SDPhone.isNetworkAvailable(this.context) ) {
			// Unlike the other requests, a missing network here only shows a toast and dispatches
			// no error.
			SDToast.show(this.context,"En estos momentos su equipo no tiene buena se\u00f1al, vuelva a intentar");
			return false;
		}
		return true;
	}

	public HttpDownloadLanguage(Context context, String language, ConfiguracionLib.EnumTypeActivity typeActivity, int idProgress) {
		super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, idProgress);
		this.context = context;
		this.language = language;
	}
}
