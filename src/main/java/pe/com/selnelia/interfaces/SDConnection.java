package pe.com.selnelia.interfaces;

import pe.com.selnelia.conection.sd.SDConexion;
import pe.com.selnelia.util.ConfiguracionLib;

/**
 * This interface is used as a helper for connection data management consisting on set Error Messages, Requests, register and remove a task for a connection, set the response status and set the Done status of that connection.
 *
 */
public interface SDConnection {
	/**
	 * Every call is keyed by task id. SDConexion calls registerTask first, then setRequestUrl,
	 * then markDone and removeTask on completion.
	 */
	void setErrorMessage(String errorMsg, long id);
	void registerTask(SDConexion conexion, long id);
	void removeTask(long id);
	SDConexion getTask(long id);
	void setRequestUrl(String url, long id);
	void markDone(long id);
	void setResponseStatus(ConfiguracionLib.EnumServerResponse okResponse, long id);
}
