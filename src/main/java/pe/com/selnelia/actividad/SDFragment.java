/*
 * Base fragment whose layout id is stored by setContentView and inflated in onCreateView. The
 * inflated view becomes the root for findViewById, and SDBindView fields are then filled. Its
 * lifecycle calls the subIniActionBar hook in onCreate, then subSetControles and subSetArguments
 * in onViewCreated. It keeps the same per-request HTTP maps and counted progress dialog as the
 * activity base. A key listener set in onResume sends the back key to onBackPressed.
 */
package pe.com.selnelia.actividad;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.HashMap;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.interfaces.SDHTTPConnection;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDProgressDialog;
import pe.com.selnelia.view.dialog.SDAlertBottom;
import pe.com.selnelia.view.dialog.SDAlertDialog;

public class SDFragment extends Fragment implements SDHTTPConnection {


    public enum Animation {
        IN, OUT, DEFAULT
    }

    public String tag = getClass().getSimpleName();

    protected SDProgressDialog progressDialog;

    /**
     * Pending and completed dialog counters work as in the activity: the dialog closes only when
     * they are equal. timeMilliSeconds is the delay between jobHandler runs.
     */
    private int dialogRequestCount = 0,
            dialogRequestCompletedCount = 0,
            timeMilliSeconds;

    /**
     * Raw maps with boxed Long keys; the getters cast values back to their expected types.
     */
    private HashMap httpConexiones = new HashMap(),
            httpResultados = new HashMap(),
            idHttpResultados = new HashMap();

    private boolean usingDialogFragment = false;
    private Handler handler = new Handler();
    /**
     * Reposts itself through this after each jobHandler run.
     */
    private Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            jobHandler();
            handler.postDelayed(this, timeMilliSeconds);
        }
    };
    /**
     * layoutId is set by setContentView; requestCode and resultCode reach subSetArguments through
     * their getters.
     */
    private int layoutId, requestCode, resultCode;
    private View rootView;

    /**
     * Scans only fields declared on the runtime class, so annotated fields inherited from a
     * superclass are not bound. It needs rootView to be set already, and a failed assignment
     * throws with the field name.
     */
    private void bindViews() {
        // Obtenemos los campos del auxiliar
        Field[] campos = this.getClass().getDeclaredFields();

        // Vamos a recorrer los campos
        for (Field campo: campos) {

            // Comprobamos si el campo tiene la anotacion @SDBindView
            if (campo.isAnnotationPresent(SDBindView.class)) {

                // Hacemos el campo accesible
                campo.setAccessible(true);

                // Obtenemos el id que hay en la anotacion
                SDBindView bindView = campo.getAnnotation(SDBindView.class);
                int valor = bindView.value();

                try {
                    // Le asignamos el valor
                    campo.set(this, findViewById(valor));
                }
                catch (Exception e) {
                    throw new IllegalStateException("No se pudo enlazar el campo " + campo.getName(), e);
                }

            }
        }
    }

    @SuppressWarnings("unused")
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Only stores the id. It must be called before onCreateView, which inflates it.
     */
    public void setContentView(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Uses getActivity, so the fragment must be attached; counting works as in
     * closeProgressDialog.
     */
    public void showProgressDialog(final String message, long idHttp) {
        dialogRequestCount++;

        if (this.progressDialog == null) {
            this.progressDialog = new SDProgressDialog(getActivity(), message);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage(message);
                }
            });
        }
        progressDialog.setIdHttp(idHttp); // Colocando ID de peticion
        progressDialog.show();
    }

    @SuppressWarnings("All")
    protected void subAccDesMensaje(long idHttp) {
        Log.v("PRO", this.getClass().getName() + "=>Sobreescribir metodo subAccDesMensaje()");
    }

    /**
     * Same dispatch as the activity, but getEnumIdHttpResultado here has no ERROR_SERVER fallback:
     * an id with no stored code passes null to fromCode.
     */
    public void subHttpResultado(long idHttp) {
        ConfiguracionLib.EnumServerResponse enumIdHttpResultado = getEnumIdHttpResultado(idHttp);

        switch (enumIdHttpResultado) {
            case OK_MSG:
            case ALGUNERROR:
            case ERROR_MSG:
                if (NexApplication.config.useAlertDialog()) {
                    int iOpcion = new SDAlertDialog(getContext(), getHttpResultado(idHttp), ConfiguracionLib.EnumTypeDialog.INFORMATION).showDialog();
                    if (iOpcion == 1) {
                        subAccDesMensaje(idHttp);
                    }
                } else {
                    int iOpcion = new SDAlertBottom(getContext(), getHttpResultado(idHttp), ConfiguracionLib.EnumTypeDialog.INFORMATION).showDialog();
                    if (iOpcion == 1) {
                        subAccDesMensaje(idHttp);
                    }
                }
                break;
            case OK_NOMSG:
            case ERROR_NOMSG:
            case ERROR_SERVER:
                subAccDesMensaje(idHttp);
                break;

        }
    }

    @SuppressWarnings("All")
    protected void subIniActionBar() {
        Log.v("PRO", this.getClass().getName() + "=>Sobreescribir metodo subIniActionBar()");
    }

    @SuppressWarnings("All")
    protected void subSetControles() {
        Log.v("PRO", this.getClass().getName() + "=>Sobreescribir metodo subSetControles()");
    }

    /**
     * Negative ids, such as View.NO_ID, return null. Any other id needs rootView, which is set in
     * onCreateView, so calling earlier fails.
     */
    public final View findViewById(int id) {
        if (id < 0) return null;
        return rootView.findViewById(id);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void closeProgressDialog(long idHttp) {
    /*
     * Analiza cuantas llamadas hubo
     *  cuantas se completaron
     *  y saber si se oculta
     */

        dialogRequestCompletedCount ++;
        // Dismisses only when completions catch up with shows, then clears the reference so the
        // next show creates a new dialog.
        if (progressDialog != null && dialogRequestCount == dialogRequestCompletedCount) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            Log.e("TESTING", "no cerrado, aun hay mas procesos por completar :3 ");
        }
    }

    /**
     * Return true to consume the back key; the default false lets it go on to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Para evitar que se reinicie el fragment
        setRetainInstance(true);
        // Hook that runs before any view exists.
        subIniActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. The root is stored before bindViews because binding looks views up through
        // it.
        View rootView = inflater.inflate(layoutId, container, false);
        setRootView(rootView);
        bindViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result counts. Example: [GRANTED, DENIED] reports accepted, and an
        // empty array reports false.
        onPermissionResult(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root must be focusable and focused to receive key events. Back is handled only on
        // ACTION_UP, so each press calls onBackPressed once.
        if (getView() == null) return;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return onBackPressed();
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        subSetControles();
        // Runs after subSetControles, so the bound views already exist when arguments are
        // applied.
        subSetArguments(getArguments(), getRequestCode(), getResultCode());
    }

    public ConfiguracionLib.EnumServerResponse getEnumIdHttpResultado(long idHttp) {
        // Returns the stored code cast to Integer, or null when the id has none.
        return ConfiguracionLib.EnumServerResponse.fromCode((Integer) idHttpResultados.get(idHttp));
    }

    public HttpConexion getHttpConexion(long idHttp) {
        return (HttpConexion) httpConexiones.get(idHttp);
    }

    public String getHttpResultado(long idHttp) {
        return (String) httpResultados.get(idHttp);
    }

    @SuppressWarnings("unused")
    protected void jobHandler() {
        // Implement on child
    }

    /**
     * Hook; args is whatever getArguments returns, so it may be null when none were set.
     */
    @SuppressWarnings("unused")
    public void subSetArguments(Bundle args, int requestCode, int resultCode) {

    }

    /**
     * Receives the simplified grant result from onRequestPermissionsResult.
     */
    @SuppressWarnings("unused")
    public void onPermissionResult(int requestCode, boolean accepted) {

    }

    public void setHttpConexion(HttpConexion httpConexion, long idHttp) {
        httpConexiones.put(idHttp, httpConexion);
    }

    public void setHttpResultado(String result, long idHttp) {
        this.httpResultados.put(idHttp, result);
    }

    public void setIdHttpResultado(int idResultado, long idHttp) {
        idHttpResultados.put(idHttp, idResultado);
    }

    /**
     * Stores the enum's numeric code so both overloads share one map format.
     */
    public void setIdHttpResultado(ConfiguracionLib.EnumServerResponse idResultado, long idHttp) {
        idHttpResultados.put(idHttp, idResultado.getCode());
    }
}
