/*
 * Base started service that keeps per-request HTTP state under a long timestamp: the connection,
 * the message text and a response code, each in its own map. Callers record a result with the
 * setters. subHttpResultado then turns the stored code into an EnumServerResponse and either shows
 * an information, error or warning dialog or calls onMessageConfirmed directly. One shared
 * progress dialog is counted open by showProgressDialog and dismissed only when
 * closeProgressDialog calls catch up. The handler created in onCreate carries later message
 * changes to that dialog.
 */
package pe.com.selnelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.interfaces.SDHTTPConnection;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.ConfiguracionLib.EnumTypeDialog;
import pe.com.selnelia.view.SDAlertDialogYesNoSystem;
import pe.com.selnelia.view.SDProgressDialogSystem;

public class SDService extends Service implements SDHTTPConnection {

    /**
     * Bound to the looper of the thread that runs onCreate, which for a service is the main
     * thread.
     */
    Handler handler;
    /**
     * The three maps use the same Long keys boxed from the request timestamp, so one timestamp
     * ties a connection, its message and its response code together; no entry is ever removed.
     */
    private HashMap connections = new HashMap();
    private HashMap messages = new HashMap();
    private HashMap responses = new HashMap();
    /**
     * Running totals of show and close calls that are never reset, so it is equality, not zero,
     * that means every show has been matched.
     */
    private int pendingCount;
    private int finishedCount;
    protected SDProgressDialogSystem progressDialog;
    /**
     * Runs on the looper the handler was bound to in onCreate. showProgressDialog must not be called
     * before onCreate.
     */
    private void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }
    @Override
    public void onCreate() {

        // The handler must exist before showProgressDialog reuses a dialog, because the message
        // update is posted through it.
        handler = new Handler();

        super.onCreate();
    }

    /**
     * Closes the dialog only when every showProgressDialog call has a matching dismiss. For example, 3
     * shows followed by 2 dismisses keep it open.
     */
    public void closeProgressDialog(long timestamp) {
        finishedCount++;

        if (this.progressDialog != null && pendingCount == finishedCount ) {

            this.progressDialog.dismiss();
            this.progressDialog = null;

        } else {
            Log.e("TESTING","no cerrado, aun hay mas procesos por completar :3 ");
        }
    }

    public EnumServerResponse getServerResponse(long timestamp) {
        // A missing entry is treated as ERROR_SERVER (code -3), so subHttpResultado still reaches
        // onMessageConfirmed for a request that never stored a response.
        int i = (responses.get(timestamp) == null)
                ? EnumServerResponse.ERROR_SERVER.getCode()
                : ((Integer) responses.get(timestamp)).intValue();

        // fromCode returns null for a stored code outside the six constants, for example 5.
        return EnumServerResponse.fromCode(i);
    }

    public HttpConexion getHttpConexion(long timestamp) {

        return (HttpConexion) connections.get(timestamp);
    }

    public String getMessage(long timestamp) {

        return (String) messages.get(timestamp);
    }

    /**
     * Title for every dialog in subHttpResultado. Subclasses may override it.
     */
    public String getTitle() {

        return "Información";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service can only be started.
        return null;
    }

    public void setHttpConexion(HttpConexion http, long timestamp) {
        connections.put(timestamp, http);
    }
    public void setHttpResultado(String msg, long timestamp) {
        messages.put(timestamp, msg);
    }

    public void setIdHttpResultado(int response, long timestamp) {
        // Stored as a boxed Integer, the same type the enum overload stores, which is what the
        // Integer cast in getServerResponse expects.
        responses.put(timestamp, response);
    }

    public void setIdHttpResultado(EnumServerResponse serverResponse, long timestamp) {

        responses.put(timestamp, serverResponse.getCode());
    }
    public void showProgressDialog(final String message, final long timestamp) {
        // Counted before the dialog is touched, so closeProgressDialog also sees shows that only
        // change the message.
        pendingCount++;
        if (this.progressDialog == null) {
            // The first show builds the dialog with its message; later shows reuse that dialog and
            // post the new text through the handler.
            this.progressDialog = new SDProgressDialogSystem(this, message);
        } else {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage(message);
                }
            });
        }

        // Every show restamps the dialog with the latest timestamp and calls show again, even when
        // it is already visible.
        this.progressDialog.setTimestamp(timestamp);
        this.progressDialog.show();
    }

    protected void onMessageConfirmed(long timestamp) {
        // This default only logs the class name; subclasses override it to continue after a result
        // has been shown or skipped.
        Log.v("PRO", getClass().getName() + "=>Sobreescribir metodo subAccDesMensaje()");
    }

    public void subHttpResultado(long timestamp) {
        // Example: a stored code 1 maps to OK_MSG, which shows an information dialog with
        // getMessage(timestamp) and calls onMessageConfirmed only when showDialog returns 1.
        switch (getServerResponse(timestamp)) {

            case OK_MSG:

                int OK_MSG = new SDAlertDialogYesNoSystem(
                        this,
                        getTitle(),
                        getMessage(timestamp),
                        EnumTypeDialog.INFORMATION
                ).showDialog();
                if (OK_MSG == 1) {
                    this.onMessageConfirmed(timestamp);
                    break;
                }
            break;

            case OK_NOMSG:
                onMessageConfirmed(timestamp);
                break;

            case ERROR_MSG:
                int ERROR_MSG = new SDAlertDialogYesNoSystem(
                        this,
                        getTitle(),
                        getMessage(timestamp),
                        EnumTypeDialog.ERROR
                ).showDialog();
                if (ERROR_MSG == 1) {
                    onMessageConfirmed(timestamp);
                    break;
                }
            break;

            case ERROR_NOMSG:
                onMessageConfirmed(timestamp);
                break;

            case ALGUNERROR:
                int ALGUNERROR = new SDAlertDialogYesNoSystem(
                        this,
                        getTitle(),
                        getMessage(timestamp),
                        EnumTypeDialog.WARNING
                ).showDialog();
                if (ALGUNERROR == 1) {
                    onMessageConfirmed(timestamp);
                    break;
                }
                // Unlike the OK and ERROR dialogs, the warning path reaches onMessageConfirmed
                // whatever showDialog returns.
                onMessageConfirmed(timestamp);
                break;

            // Also reached when no response was stored, because getServerResponse substitutes
            // ERROR_SERVER.
            case ERROR_SERVER:
                onMessageConfirmed(timestamp);
                break;

            // All six constants have their own case, so no non-null value gets here.
            default:
                break;
        }
    }
}
