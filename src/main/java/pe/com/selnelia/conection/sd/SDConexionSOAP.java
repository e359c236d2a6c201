package pe.com.selnelia.conection.sd;

import android.content.Context;

public class SDConexionSOAP {
	protected Context context;

	/**
	 * Callback order: onConnected runs during pre-execute, only when the network is available.
	 * onExecute runs on the background thread. onResponse always runs last, even without a
	 * network.
	 */
	public interface NexSOAPWebServiceHTTPConexion{
		/**
		 * It is executed on the background thread to perform the request
		 * @param conexion La conexion generada
		 */
		void onExecute(SDConexion conexion);
		/**
		 * It is executed once the network has been found available, before the request
		 * @param conexion La conexion generada
		 */
		void onConnected(SDConexion conexion);
		/**
		 * It is executed once the task has finished
		 * @param conexion La conexion generada
		 */
		void onResponse(SDConexion conexion);
	}
	public class MappingInfo{
	}
	abstract public class NexSOAPWebServiceMapping{
	}
	abstract public class NexSOAPWebServiceProperty{
	}
	public static class NexSOAPWebServiceException extends Exception{}
}
