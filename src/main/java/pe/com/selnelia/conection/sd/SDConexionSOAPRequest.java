/*
 * Adapts SDConexion to a SOAP listener: checkConnection calls onConnected, performRequest calls
 * onExecute and onRequestDone calls onResponse; owner and listener must be set before the task
 * runs.
 */
package pe.com.selnelia.conection.sd;

import pe.com.selnelia.R;
import pe.com.selnelia.interfaces.SDConnection;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.device.SDPhone;

class SDConexionSOAPRequest extends SDConexion{
	SDConexionSOAP owner;
	SDConexionSOAP.NexSOAPWebServiceHTTPConexion listener;
	SDConexionSOAPRequest(SDConnection delegate, long id, String url){
		super(delegate, id, url);
	}
	@Override
	public void performRequest(){
		listener.onExecute(this);
	}
	@Override
	public void onRequestDone(){
		listener.onResponse(this);
	}
	@Override
	public boolean checkConnection(){
		// Without network it reports ERROR_MSG with the sd_msg_fueracobertura string and returns
		// false, so doInBackground skips performRequest.
		if (!SDPhone.isNetworkAvailable(this.owner.context)){
			reportError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, this.owner.context.getString(R.string.sd_msg_fueracobertura));
			return false;
		}
		listener.onConnected(this);
		return true;
	}
}
