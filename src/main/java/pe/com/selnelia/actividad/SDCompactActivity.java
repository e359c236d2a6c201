/*
 * Base activity that screens extend. During onCreate it registers itself with SDActivityGestor and
 * calls the subSetControles hook, so subclass code placed after super.onCreate runs after that
 * hook. The layout-id overload of setContentView then fills every field marked with SDBindView,
 * found by reflection over the whole class chain. HTTP requests are tracked by a long id in three
 * maps (connection, result text, result code), and subHttpResultado reads the code either to show
 * the text in a dialog or to call subAccDesMensaje directly. One shared progress dialog stays open
 * until closeProgressDialog has been called as often as showProgressDialog, and a self-reposting
 * Handler runnable calls jobHandler at a fixed interval until paused or destroyed.
 */
package pe.com.selnelia.actividad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.interfaces.SDHTTPConnection;
import pe.com.selnelia.kotlin.keyboard.KeyboardHeightProvider;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDUtil;
import pe.com.selnelia.view.SDProgressDialog;
import pe.com.selnelia.view.dialog.SDAlertBottom;
import pe.com.selnelia.view.dialog.SDAlertDialog;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.statusbar.LightStatusBarUtils;

public class SDCompactActivity extends AppCompatActivity implements KeyboardHeightProvider.KeyboardListener, SDHTTPConnection {

    /**
     * Simple name of the runtime subclass, not of this base class; used as the log tag when
     * keyboard setup fails.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Set during construction from getContext, which returns the activity itself; customDialog
     * passes it to SDDialog.
     */
    public Context context = getContext();

    /**
     * Shared dialog for every pending request; it is null while no dialog is open, created by the
     * first showProgressDialog and set back to null when the last pending request closes.
     */
    protected SDProgressDialog ioProgressDialog;

    /**
     * The two counters only ever grow: the dialog closes when they are equal. Example: two shows
     * then one close gives 2 against 1, so it stays open; the second close gives 2 against 2 and
     * dismisses it; a later show and close reach 3 against 3.
     */
    private int cantidadSolicitudesDialog = 0;
    private int cantidadSolicitudesDialogCompletado = 0;

    /**
     * The three maps are keyed by the request id the caller chooses; setting the same id again
     * overwrites the earlier entry.
     */
    private HashMap<Long, HttpConexion> dicHttpConexion = new HashMap<>();
    private HashMap<Long, String> dicHttpResultado = new HashMap<>();
    /**
     * Holds raw EnumServerResponse codes; a missing id is read back as ERROR_SERVER.
     */
    private HashMap<Long, Integer> dicIdHttpResultado = new HashMap<>();
    private boolean ibUsingDialogFragment = false ;
    private Object responseObject;
    /**
     * Created only by initListenerKeyboard; onDestroy closes it only if it was created.
     */
    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Finds the toolbar by id and installs it as the support action bar, hiding its built-in
     * title. enableHome shows the up arrow, whose press reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    public void setCompactToolbar(int resourceId, boolean enableHome) {
        Toolbar toolbar = findViewById(resourceId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enableHome);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setIdHttpResultado(int idResultado, long idHttp) {
        this.dicIdHttpResultado.put(idHttp, idResultado);
    }

    /**
     * Like the other title and subtitle setters, this needs an action bar to be installed first,
     * for example by setCompactToolbar, because getSupportActionBar returns null without one.
     */
    public void setSubtitle(int subtitle) {
        getSupportActionBar().setSubtitle(getString(subtitle));
    }

    @Override
    public void setTitle(int title) {
        getSupportActionBar().setTitle(getString(title));
    }

    public void setIdHttpResultado(ConfiguracionLib.EnumServerResponse idResultado, long idHttp) {
        this.dicIdHttpResultado.put(idHttp, idResultado.getCode());
    }

    public void setSubtitle(String subtitle) {
        getSupportActionBar().setSubtitle(subtitle);
    }

    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setCompactToolbar(Toolbar toolbar, boolean enableHome) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enableHome);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Appends the fields declared on type and then, recursively, those of each superclass up to
     * Object, where getSuperclass returns null and the recursion stops. It mutates and returns the
     * list it was given. Example: for a subclass it adds the subclass fields, then this class's
     * fields, then the AppCompatActivity chain.
     */
    public static ArrayList<Field> getAllFields(ArrayList<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        if (type.getSuperclass() != null) {
            getAllFields(fields, type.getSuperclass());
        }
        return fields;
    }

    /**
     * Assigns findViewById(annotation value) to each SDBindView field across the whole class
     * hierarchy. An id not in the layout stores null, and a failed assignment is printed and
     * skipped, leaving that field as it was.
     */
    private void bindViews() {
        Class<?> clase = this.getClass();
        Field[] campos = clase.getDeclaredFields();
        Field[] camposPadre = clase.getSuperclass().getDeclaredFields();
        ArrayList<Field> lstCampos = new ArrayList<Field>();
        ArrayList<Field> camps = getAllFields(lstCampos, clase);
//         Lista filtrada para acelerar el proceso
        ArrayList<Field> lstFilterField = new ArrayList<Field>();

        // First pass keeps only annotated fields so the reflective set loop touches nothing else.
        for (Field campo : camps) {
            if (campo.isAnnotationPresent(SDBindView.class)) {
                lstFilterField.add(campo);
            }
        }

        for (Field campo : lstFilterField) {
            // Needed so that private fields declared in subclasses can be written.
            campo.setAccessible(true);
            SDBindView bindView = campo.getAnnotation(SDBindView.class);
            try {
                campo.set(this, findViewById(bindView.value()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The outcome returns through onRequestPermissionsResult, which reduces it to one boolean for
     * requestPermissions(int, boolean).
     */
    public void askPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void closeProgressDialog(long idHttp) {
    /*
     * Analiza cuantas llamadas hubo
     *  cuantas se completaron
     *  y saber si se oculta
     */

        cantidadSolicitudesDialogCompletado++;
        // Dismisses only when every counted show has a matching close; the reference is then
        // cleared so the next show builds a new dialog.
        if (ioProgressDialog != null && cantidadSolicitudesDialog == cantidadSolicitudesDialogCompletado) {
            ioProgressDialog.dismiss();
            ioProgressDialog = null;
        } else {
            Log.e("TESTING", "no cerrado, aun hay mas procesos por completar :3 ");
        }
    }

    public void customDialog(String message, View.OnClickListener listener) {
        SDDialog.showAlertWithListener(context, message, listener);
    }


    public Activity getActivity() {
        return this;
    }

    /**
     * Rasterizes a drawable into a new ARGB_8888 bitmap at its intrinsic size. The drawable must
     * report a positive width and height, because Bitmap.createBitmap rejects non-positive
     * dimensions.
     */
    public Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable is drawn to fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public int getColor(Context ctx, int idColor) {
        return SDUtil.getColor(ctx, idColor);
    }

    public Context getContext() {
        return this;
    }

    public Drawable getDrawable(Context ctx, int idDrawable) {
        return SDUtil.getDrawable(ctx, idDrawable);
    }

    /**
     * Falls back to the ERROR_SERVER code when no code was stored for the id before mapping it
     * through fromCode. Example: an unknown id yields ERROR_SERVER, which makes subHttpResultado
     * call subAccDesMensaje with no dialog.
     */
    public ConfiguracionLib.EnumServerResponse getEnumIdHttpResultado(long idHttp) {
        Integer ll = this.dicIdHttpResultado.get(idHttp);
        return ConfiguracionLib.EnumServerResponse.fromCode(ll == null ? ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getCode() : dicIdHttpResultado.get(idHttp));
    }

    public HttpConexion getHttpConexion(long idHttp) {
        return dicHttpConexion.get(idHttp);
    }

    public String getHttpResultado(long idHttp) {
        return dicHttpResultado.get(idHttp);
    }

    /**
     * Same lookup and ERROR_SERVER fallback as getEnumIdHttpResultado.
     */
    public ConfiguracionLib.EnumServerResponse getIdHttpResultado(long idHttp) {
        Integer ll = this.dicIdHttpResultado.get(idHttp);
        return ConfiguracionLib.EnumServerResponse.fromCode(ll == null ? ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getCode() : dicIdHttpResultado.get(idHttp));
    }

    public Object getResponseObject() {
        return this.responseObject;
    }

    protected void goBackHome() {
        finish();
    }

    /**
     * Registers this activity as the keyboard listener. show is posted to the content view so it
     * runs on the UI thread after the current work, once the view hierarchy is in place. Failures
     * are logged and not rethrown.
     */
    public void initListenerKeyboard() {
        try {
            keyboardHeightProvider = new KeyboardHeightProvider(this);
            keyboardHeightProvider.addKeyboardListener(this);
            findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    keyboardHeightProvider.show();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Ocurrio un error con el listener del teclado");
            e.printStackTrace();
        }
    }

    /**
     * getCallingActivity is non-null only when the activity was started with
     * startActivityForResult.
     */
    public boolean isActivityForResult() {
        return this.getCallingActivity() != null;
    }

    public boolean isUsingDialogFragment() {
        return this.ibUsingDialogFragment;
    }

    @SuppressWarnings("unused")
    protected void jobHandler() {
        // Implement on child
    }

    protected void keyboardHide() {
        SDUtil.hideKeyboard(this);
    }

    protected void keyboardHideForce() {
        SDUtil.hideKeyboardForce(this);
    }

    protected void keyboardShow(EditText editText) {
        SDUtil.showKeyboard(this, editText);
    }

    protected void keyboardShowForce(View editText) {
        SDUtil.showKeyboardForce(editText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before vector resources are inflated, so it is set here ahead of the
        // subSetControles hook.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SDActivityGestor.getInstance().push(this);
        subSetControles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDActivityGestor.getInstance().remove(this);
        mHandler.removeCallbacks(handlerRunnable);
        if (keyboardHeightProvider != null)
            keyboardHeightProvider.close();
    }

    /**
     * Empty callback from KeyboardHeightProvider; subclasses override it to react to keyboard
     * height.
     */
    @Override
    public void onKeyboardHeightChanged(int i, int i1) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow finishes the screen through goBackHome, which subclasses can
        // override.
        if (id == android.R.id.home) {
            goBackHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if there is at least one result, so an empty array from a cancelled
        // request counts as denied. Example: [GRANTED, DENIED] gives false and [GRANTED] gives
        // true.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            allGranted = allGranted && grantResult == PackageManager.PERMISSION_GRANTED;
        }

        requestPermissions(requestCode, allGranted);
    }

    /**
     * Hook overloading the framework's requestPermissions(String[], int) with a different
     * signature; it receives the reduced result.
     */
    public void requestPermissions(int requestCode, boolean allGranted) {
        // Implement on child
    }

    @SuppressWarnings("unused")
    protected void pauseHandler() {
        mHandler.removeCallbacks(handlerRunnable);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before bindViews, or every lookup would return null. Only
        // this layout-id overload triggers binding.
        super.setContentView(layoutResID);
        this.bindViews();
    }

    public void setHttpConexion(HttpConexion httpConexion, long idHttp) {
        this.dicHttpConexion.put(idHttp, httpConexion);
    }

    public void setHttpResultado(String result, long idHttp) {
        this.dicHttpResultado.put(idHttp, result);
    }

    /**
     * Takes a packed color value, as its annotation requires, and always returns true.
     */
    protected boolean setNavigationColor(@ColorInt int colorResourceId) {
        getWindow().setNavigationBarColor(colorResourceId);
        return true;
    }

    protected boolean setNavigationIconDark() {
        View decor = getWindow().getDecorView();
        // setSystemUiVisibility replaces all current flags with only the light navigation bar
        // flag, which gives dark navigation icons.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        return true;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    public void setStatusBarDark(boolean value) {
        LightStatusBarUtils.setLightStatusBar(this, value);
    }

    public void setStatusBarTransparent() {
        // Translucent status bar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Each call counts one pending request. The first creates the dialog; later calls only change
     * the message, on the UI thread. The dialog keeps the id of the latest request.
     */
    public void showProgressDialog(final String message, long idHttp) {
        cantidadSolicitudesDialog++;

        if (this.ioProgressDialog == null) {
            this.ioProgressDialog = new SDProgressDialog(this, message);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ioProgressDialog.setMessage(message);
                }
            });
        }
        ioProgressDialog.setIdHttp(idHttp); // Colocando ID de peticion
        ioProgressDialog.show();
    }

    /**
     * Posts the runnable at once, so jobHandler runs immediately and then every timeMilliSeconds.
     * Calling it again without pauseHandler posts a second, interleaved chain.
     */
    protected void startHandler(int timeMilliSeconds) {
        this.timeMilliSeconds = timeMilliSeconds;
        mHandler.post(handlerRunnable);
    }

    /**
     * Hook run after the user acknowledges a message, or directly for outcomes that have no
     * message; the default only logs.
     */
    @SuppressWarnings("unused")
    protected void subAccDesMensaje(long idHttp) {
        Log.v("PRO", this.getClass().getName() + "=>Sobreescribir metodo subAccDesMensaje()");
    }

    public void subHttpResultado(long idHttp) {
        ConfiguracionLib.EnumServerResponse enumIdHttpResultado = getEnumIdHttpResultado(idHttp);

        // Codes that carry a message show the stored result text, and the follow-up hook runs only
        // when showDialog returns 1. Codes without a message go straight to the hook.
        switch (enumIdHttpResultado) {
            case OK_MSG:
            case ALGUNERROR:
            case ERROR_MSG:
                // The application config chooses between SDAlertDialog and SDAlertBottom; both
                // branches handle the result the same way.
                if (NexApplication.config.useAlertDialog()) {
                    int iOpcion = new SDAlertDialog(this, getHttpResultado(idHttp), ConfiguracionLib.EnumTypeDialog.INFORMATION).showDialog();
                    if (iOpcion == 1) {
                        subAccDesMensaje(idHttp);
                    }
                } else {
                    int iOpcion = new SDAlertBottom(this, getHttpResultado(idHttp), ConfiguracionLib.EnumTypeDialog.INFORMATION).showDialog();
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

    public void subMantenerPantalla() {
        Window window = getWindow();
        // Keeps the screen on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Hook called from onCreate; the default only logs.
     */
    @SuppressWarnings("unused")
    protected void subSetControles() {
        Log.v("PRO", this.getClass().getName() + "=>Sobreescribir metodo subSetControles()");
    }


    /**
     * Delay between jobHandler runs; it stays 0 until startHandler sets it, which would mean
     * reposting with no delay.
     */
    private int timeMilliSeconds;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity the system creates.
     */
    private Handler mHandler = new Handler();
    /**
     * Runs the job and then schedules itself again, so the loop continues until removeCallbacks
     * stops it.
     */
    private Runnable handlerRunnable = new Runnable() {

        @Override
        public void run() {
            jobHandler();
            mHandler.postDelayed(handlerRunnable, timeMilliSeconds);
        }
    };

}
