/*
 * Abstract background request task whose lifecycle is tied to an owner chosen by activityType.
 * onPreExecute registers the task with an SDCompactActivity, SDService or SDFragment owner, shows
 * that owner's progress dialog if enabled, reads the session token from the application and
 * finally asks checkPreconditions whether to proceed. doInBackground runs runHttpRequest only when
 * that answer was true. Subclass code reports outcomes through dispatchResult or dispatchError,
 * which push them to the owner or, for other types, keep them in this object's fields.
 * onPostExecute calls onRequestFinished, closes progress, has the owner process the result and
 * clears the owner's reference while it still points here, keyed by startTime.
 */
package pe.com.selnelia.conection;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import androidx.fragment.app.Fragment;

import pe.com.selnelia.SieMultiDexApplication;
import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.actividad.SDFragment;
import pe.com.selnelia.kotlin.connect.CoroutineAsyncTask;
import pe.com.selnelia.service.SDService;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;

public abstract class HttpConexion extends CoroutineAsyncTask < Void , Void , String> {
    protected ConfiguracionLib.EnumTypeActivity activityType;
    protected Context context;
    protected Fragment fragment;

    /**
     * Only filled for activity types without an owner branch; owners receive the code directly.
     */
    private int responseCode;
    private String resultText;
    /**
     * Set at the end of onPreExecute; it stays false if anything before that throws, so
     * doInBackground then skips the request.
     */
    private boolean shouldProcess = false;
    protected String progressMessage;
    private boolean showProgress = false;
    /**
     * Creation time in milliseconds, passed with every owner call and compared in onPostExecute to
     * recognize this task.
     */
    private long startTime = -1;
    private int requestCode = -1;
    private Object tag = null;
    private String sessionToken = "";
    private String sessionCode = "";

    /**
     * Shows progress by default, subject to the empty-message rule of the other constructor.
     */
    public HttpConexion(Context mContext, String progressMessage, ConfiguracionLib.EnumTypeActivity secondClass, int requestCode) {
        this(mContext, progressMessage, secondClass, requestCode, true);
    }

    public HttpConexion(Context mContext, String progressMessage, ConfiguracionLib.EnumTypeActivity secondClass, int requestCode, boolean showProgress) {
        this.context = mContext;
        this.progressMessage = progressMessage;
        // A null type falls back to CUSTOM_ACTIVITY, which has no owner to cast context to.
        this.activityType = (secondClass == null)? ConfiguracionLib.EnumTypeActivity.CUSTOM_ACTIVITY:secondClass;
        setResultText("");
        // Starts as OK_NOMSG with empty text, so a request that never dispatches anything reads as
        // a success without a message.
        setServerResponse(ConfiguracionLib.EnumServerResponse.OK_NOMSG);
        // An empty message turns the progress dialog off whatever the flag says; a null message
        // throws NullPointerException here.
        if (progressMessage.isEmpty()){
            this.showProgress = false;
        } else {
            this.showProgress = showProgress;
        }
        this.requestCode = requestCode;
        startTime = System.currentTimeMillis();
    }

    public void setServerResponse(ConfiguracionLib.EnumServerResponse enumServerResponse) {
        this.responseCode = enumServerResponse.getCode();
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Default hooks that only log. callHttpResult is reached from the default branch of
     * onPostExecute, and initHttpConnection from the default branch of onPreExecute.
     */
    protected void callHttpResult(boolean showProgress){
        Log.v("PRO", getClass().getName() + "=>Falta implementar subCallHttpResultado");
    }

    protected void initHttpConnection(final CharSequence progressMessage, boolean showProgress) {
        Log.v("PRO", getClass().getName() + "=>Falta implementar subInitializeHttpConexion");
    }

    /**
     * Owner types receive both the message and the code together with startTime; any other type
     * stores them here, converting the int with fromCode. The owner casts need context, or
     * getFragment for SD_FRAGMENT, to be of the matching class.
     */
    public void dispatchResult(int idResultado, String strMensaje){
        switch (activityType){
            case SD_COMPACT_ACTIVITY:
                ((SDCompactActivity)context).setHttpResultado(strMensaje, startTime);
                ((SDCompactActivity) context).setIdHttpResultado(idResultado, startTime);
                break;
            case SD_SERVICE:
                ((SDService)context).setHttpResultado(strMensaje, startTime);
                ((SDService) context).setIdHttpResultado(idResultado, startTime);
                break;
            case SD_FRAGMENT:
                ((SDFragment) getFragment()).setHttpResultado(strMensaje, startTime);
                ((SDFragment) getFragment()).setIdHttpResultado(idResultado, startTime);
                break;
            default:
                setResultText(strMensaje);
                setServerResponse(ConfiguracionLib.EnumServerResponse.fromCode(idResultado));
                break;
        }
    }

    /**
     * Same routing as dispatchResult, except that owners receive the enum itself instead of an
     * int.
     */
    public void dispatchError(ConfiguracionLib.EnumServerResponse enumServerResponse, String strMensaje){
        switch (activityType){
            case SD_COMPACT_ACTIVITY:
                ((SDCompactActivity)context).setHttpResultado(strMensaje, startTime);
                ((SDCompactActivity) context).setIdHttpResultado(enumServerResponse, startTime);
                break;
            case SD_SERVICE:
                ((SDService)context).setHttpResultado(strMensaje, startTime);
                ((SDService) context).setIdHttpResultado(enumServerResponse, startTime);
                break;
            case SD_FRAGMENT:
                ((SDFragment) getFragment()).setHttpResultado(strMensaje, startTime);
                ((SDFragment) getFragment()).setIdHttpResultado(enumServerResponse, startTime);
                break;
            default:
                setResultText(strMensaje);
                setServerResponse(enumServerResponse);
                break;
        }
    }

    /**
     * Called from doInBackground only after checkPreconditions returned true.
     */
    public abstract void runHttpRequest();

    /**
     * Called first in onPostExecute, before progress is closed and the owner processes the result.
     */
    public abstract void onRequestFinished();

    /**
     * Last step of onPreExecute; returning false skips runHttpRequest, so implementations report
     * the reason through dispatchError.
     */
    public abstract boolean checkPreconditions();


    /**
     * Preparar conexion
     */
    @Override
    public void onPreExecute() {
        // Any exception, including a ClassCastException from an owner or application cast, is
        // printed and reported as ERROR_SERVER through dispatchError.
        try {
            switch (this.activityType) {
                case SD_COMPACT_ACTIVITY:
                    ((SDCompactActivity)getContext2()).setHttpConexion(this, startTime);
                    if (showProgress) ((SDCompactActivity)getContext2()).showProgressDialog(progressMessage, startTime);
                    break;
                case SD_SERVICE:
                    ((SDService)getContext2()).setHttpConexion(this, startTime);
                    if (showProgress) ((SDService)getContext2()).showProgressDialog(progressMessage, startTime);
                    break;
                case SD_FRAGMENT:
                    ((SDFragment)getFragment()).setHttpConexion(this, startTime);
                    // The fragment case replaces context with the fragment's own context, which
                    // the later session lookups need for getApplicationContext.
                    context = getFragment().getContext();
                    if (showProgress) ((SDFragment)getFragment()).showProgressDialog(progressMessage, startTime);
                    break;
                // CUSTOM_ACTIVITY registers with no owner and shows no progress.
                case CUSTOM_ACTIVITY:

                    break;
                default:
                    // Reached only by types without a case above; the message is wrapped in
                    // white-font HTML and parsed before reaching the hook.
                    initHttpConnection(Html.fromHtml(Utilitario.toWhiteFont(progressMessage)), showProgress);
                    break;
            }
            setTag(null);
            // Both lookups cast the application context to SieMultiDexApplication; a failing cast
            // lands in the catch below.
            sessionToken = fetchSessionToken();
            sessionCode = fetchSessionCode();

            // Kept last so that a failure in any earlier step leaves shouldProcess false.
            shouldProcess = checkPreconditions();
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_SERVER, e.getMessage());
        }
    }
    @Override
    public String doInBackground(Object... voids) {
        if (shouldProcess) {
            runHttpRequest();
        }
        // The result string is always null; outcomes travel through dispatchResult and
        // dispatchError instead.
        return null;
    }


    public Context getContext2() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Object getTag() {
        return tag;
    }

    public int getRequestCode() {
        return requestCode;
    }
    protected String fetchSessionToken(){
        return ((SieMultiDexApplication) context.getApplicationContext()).getToken();
    }
    protected String fetchSessionCode(){
        return ((SieMultiDexApplication) context.getApplicationContext()).getToken();
    }

    @Override
    public void onPostExecute(String s) {
        onRequestFinished();
        switch (activityType) {
            case SD_COMPACT_ACTIVITY:
                // A failure while closing the dialog is only logged, so the owner still processes
                // the result.
                try {
                    if (showProgress) ((SDCompactActivity)context).closeProgressDialog(startTime);
                } catch (Exception e) {
                    Log.e("PRO", "HttpConexion.onPostExecute " + e, e);
                }
                ((SDCompactActivity) context).subHttpResultado(startTime);
                // Clears the owner's connection only when the one it returns has the same
                // startTime as this task, so a newer request registered in the meantime keeps its
                // slot.
                if (((SDCompactActivity) context).getHttpConexion(startTime) != null) {
                    if (startTime == ((SDCompactActivity) context).getHttpConexion(startTime).startTime) {
                        ((SDCompactActivity) context).setHttpConexion(null, startTime);
                    }
                }
                break;
            case SD_SERVICE:
                try {
                    if (showProgress) ((SDService)context).closeProgressDialog(startTime);
                } catch (Exception e) {
                    Log.e("PRO", "HttpConexion.onPostExecute " + e, e);
                }
                ((SDService) context).subHttpResultado(startTime);
                if (((SDService) context).getHttpConexion(startTime) != null) {
                    if (startTime == ((SDService) context).getHttpConexion(startTime).startTime) {
                        ((SDService) context).setHttpConexion(null, startTime);
                    }
                }
                break;
            case SD_FRAGMENT:
                try {
                    if (showProgress) ((SDFragment)getFragment()).closeProgressDialog(startTime);
                } catch (Exception e) {
                    Log.e("PRO", "HttpConexion.onPostExecute " + e, e);
                }
                ((SDFragment) getFragment()).subHttpResultado(startTime);
                if (((SDFragment) getFragment()).getHttpConexion(startTime) != null) {
                    if (startTime == ((SDFragment) getFragment()).getHttpConexion(startTime).startTime) {
                        ((SDFragment) getFragment()).setHttpConexion(null, startTime);
                    }
                }
                break;
            default:
                // CUSTOM_ACTIVITY and any other type without a case end here, where callHttpResult
                // can read the fields that dispatchResult or dispatchError filled.
                callHttpResult(showProgress);
                break;
        }

    }

}
