package pe.com.selnelia.conection.sd;

import android.util.Log;

import pe.com.selnelia.interfaces.SDConnection;
import pe.com.selnelia.kotlin.connect.CoroutineAsyncTask;
import pe.com.selnelia.util.ConfiguracionLib;

/**
 * Runs in three steps: onPreExecute registers and checks the network, doInBackground requests only
 * when connected, and onPostExecute always reports completion and deregisters.
 */
public abstract class SDConexion extends CoroutineAsyncTask<Void, Void, String> {
	private Object result;
	private SDConnection delegate;
	private boolean connected;
	
	protected String url;
	private boolean hasUrl;
	private long id;
	
	public SDConexion(SDConnection delegate, long id, String url){
		this.delegate = delegate;
		this.id = id;
		this.url = url;
		this.hasUrl = url != null;
	}
	/**
	 * This method is called to perform the HTTP request and it is implemented by its derived classes so you will put here all the code required to perform a request through HTTP
	 */
	public abstract void performRequest();
	/**
	 * is called once the request has been completed.
	 */
	public abstract void onRequestDone();
	/**
	 * Checks the network status is OK to do the job, otherwise report an error.
	 * @return whether the request may be performed
	 */
	public abstract boolean checkConnection();
	@Override
	public void onPreExecute(){
		try{
			delegate.registerTask(this, id);
			if (hasUrl)
				delegate.setRequestUrl(this.url, id);
			// Cleared on every run so a reused task never exposes the previous run's result.
			setResult(null); //reset the result
			connected = checkConnection();
		}catch(Exception ex){
			ex.printStackTrace();
			reportError(ConfiguracionLib.EnumServerResponse.ERROR_SERVER, ex.getMessage());
		}
	}
	@Override
	public String doInBackground(Object ... v) {
		// When not connected nothing is requested, but onPostExecute still runs and onRequestDone
		// sees the error reported earlier.
		if (connected)
			performRequest();
		return null;
	}
	@Override
	public void onPostExecute(String output) {
		onRequestDone();
		try{
			if (hasUrl)
				delegate.markDone(this.id);
		}catch(Exception ex){
			Log.e("PRO", "SDConexion.onPostExecute " + ex, ex);
		}
		delegate.removeTask(this.id);
		// If an entry with this id is still present after removeTask, it is replaced by null.
		if (delegate.getTask(id)!=null && id==delegate.getTask(id).id)
			delegate.registerTask(null, id);
	}
	/**
	 * set the result object
	 * @param result the new result
	 */
	public void setResult(Object result){
		this.result = result;
	}
	/**
	 * Reports an error
	 * @param response the response status
	 * @param msg the error message
	 */
	public void reportError(ConfiguracionLib.EnumServerResponse response, String msg){
		delegate.setErrorMessage(msg, id);
		delegate.setResponseStatus(response, id);
	}
}
