/*
 * Shows a form of configurable fields read from DaoMaestros, lets the user fill it in and sends
 * the answers to the server. subSetControles loads the text and combo field lists and adds a label
 * plus an input for each into lytCampos. It also reads the origin extra, which picks the header
 * text and what happens after saving. Pressing save runs validarCampos, which writes each answer
 * back through DaoMaestros, reloads both lists, builds an XML string in actualizados and posts it
 * with request code tipoActualizar. The reply comes back through subAccDesMensaje, which either
 * leaves the screen according to origen or offers a retry.
 */
package com.belrofen.taxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.CampoDinamicoComboAdapter;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanCamposXMLActualizados;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilText;

public class ActCamposDinamicos extends SDCompactActivityCustom {

    @SDBindView(R.id.campos_dinamicos_btn_omitir)
    Button btnOmitir;

    @SDBindView(R.id.campos_dinamicos_btn_guardar)
    Button btnGuardar;

    @SDBindView(R.id.campos_dinamicos_txv_mensaje)
    TextView txvMensaje;

    @SDBindView(R.id.campos_dinamicos_lyt_campos)
    LinearLayout lytCampos;

    /**
     * Rebuilt by cargarComboItems for each combo, so it only holds the items of the combo loaded
     * most recently; agregarCombos attaches it to that combo's spinner right after each rebuild.
     */
    private CampoDinamicoComboAdapter adapter;
    /**
     * combos and textos are filled by cargarCombos and cargarTextos and read again after saving,
     * so the XML is built from the values just stored rather than those shown on entry.
     */
    private List<BeanCamposXMLCombo> combos;
    private List<BeanCamposXMLComboItems> comboItems;
    private List<BeanCamposXMLTexto> textos;
    /**
     * Value of the CamposDinamicos extra; the code reacts to login, guardarServicio and
     * solicitarServicio, and with any other value the header stays untouched and neither skip nor
     * a successful save leaves the screen.
     */
    private String origen;
    /**
     * tipoTexto and tipoCombo only tell agregarEtiqueta which list to read; tipoActualizar is the
     * request code given to WSServiciosCliente and checked again in subAccDesMensaje to recognise
     * the save reply.
     */
    private int tipoTexto = 2;
    private int tipoCombo = 1;
    private int tipoActualizar = 3;
    /**
     * Request body: armarXmlCampos sets its XML and enviarCamposActualizados adds the client id
     * before serialising it, so a retry resends the same XML.
     */
    private BeanCamposXMLActualizados actualizados = new BeanCamposXMLActualizados();

    private Context contexto = this;

    /**
     * Adds a label followed by a spinner for every combo; since subSetControles calls
     * agregarTextos first, combos appear after all text fields. cargarComboItems must run before
     * setAdapter because it replaces the shared adapter, and the stored itemSelected is applied as
     * a position in that list, where position 0 is the placeholder entry.
     */
    private void agregarCombos() {
        for (int i = 0, size = combos.size(); i < size; i++) {
            agregarEtiqueta(i, tipoCombo);

            BeanCamposXMLCombo beanCamposXMLCombo = combos.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_campo_dinamico_combo, null);

            Spinner spnOpciones = (Spinner) view.findViewById(R.id.item_campo_dinamico_combo_spn);
            cargarComboItems(beanCamposXMLCombo.getCodigoCombo());
            spnOpciones.setAdapter(adapter);
            Log.i(getClass().getSimpleName(), "INFO beanCamposXMLCombo.getItemSelected() :" + beanCamposXMLCombo.getItemSelected());
            spnOpciones.setSelection(beanCamposXMLCombo.getItemSelected());
            beanCamposXMLCombo.TAG = 1;

            // The combo bean is kept as the view tag so validarCampos can get the field code and
            // required flag of the spinner it reads.
            view.setTag(beanCamposXMLCombo);
            lytCampos.addView(view);
            lytCampos.invalidate();
        }
    }

    /**
     * Adds a label and an editable box for each text field, prefilled with the stored value; the
     * bean becomes the tag for the same lookup in validarCampos.
     */
    private void agregarTextos() {
        for (int i = 0, size = textos.size(); i < size; i++) {
            agregarEtiqueta(i, tipoTexto);

            BeanCamposXMLTexto beanCamposXMLTexto = textos.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_campo_dinamico_texto, null);

            EditText edtValor = (EditText) view.findViewById(R.id.item_campo_dinamico_texto_edt);

            if (beanCamposXMLTexto.getValorTexto().equals("")) {
                edtValor.setText("");
            } else {
                String valorTexto = beanCamposXMLTexto.getValorTexto().toString();
                edtValor.setText(valorTexto);
            }

            view.setTag(beanCamposXMLTexto);
            lytCampos.addView(view);
            lytCampos.invalidate();
        }
    }

    /**
     * Must run before mostrarEncabezadoEmpresa, procesarRespuestaOk or omitirCampos, since each of
     * them compares origen with fixed strings.
     */
    private void obtenerExtras() {
        Bundle bundle = getIntent().getExtras();
        origen = bundle.getString("CamposDinamicos");
        Log.i(getClass().getSimpleName(), "obtenerPutExtras : " + origen);
    }

    /**
     * Builds the label as the field name followed by the required marker. The red colour and the
     * 80% size spans cover only the marker, so with name "Nombre" and marker "*" the text is
     * "Nombre*" and only "*" is styled.
     */
    private void agregarAsteriscoRequerido(String OblSimbolo, String cadenaDatos, TextView textView) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString spStarkRed = new SpannableString(OblSimbolo);
        spStarkRed.setSpan(new ForegroundColorSpan(Color.RED), 0, OblSimbolo.length(), 0);
        spStarkRed.setSpan(new RelativeSizeSpan(0.8f), OblSimbolo.length() - OblSimbolo.length(),
                OblSimbolo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(cadenaDatos);
        ssb.append(spStarkRed);

        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 16 dp at density
     * 2.75 gives 44.5, stored as 44; 4 dp at density 1.5 gives 6.5, stored as 6.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * On failure only the error is logged and combos keeps its previous value, which is null on
     * the first load.
     */
    private void cargarCombos() {
        try {
            DaoMaestros repository = new DaoMaestros(contexto);
            combos = repository.obtenerCamposXMLCombo();
            Log.i(getClass().getSimpleName(), "Info <subCargarCamposDinamicosCombo>: JSON: " + BeanMapper.toJson(combos));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subCargarCamposDinamicosCombo>: " + e.getMessage());
        }
    }

    /**
     * Loads one combo's items and inserts a placeholder at index 0 with idCombo -1, so the real
     * items shift down by one. For stored items A and B the spinner lists placeholder, A, B, and
     * validarCampos treats position 0 as no answer.
     */
    private void cargarComboItems(String codigoCombo) {
        try {
            DaoMaestros repository = new DaoMaestros(contexto);
            comboItems = repository.obtenerCamposXMLComboItems(codigoCombo);
            Log.i(getClass().getSimpleName(), "Info <subCargarCamposDinamicosComboItem>: JSON: " + BeanMapper.toJson(comboItems));

            BeanCamposXMLComboItems beanCamposXMLComboItems = new BeanCamposXMLComboItems();
            beanCamposXMLComboItems.setCodigoCombo(codigoCombo);
            beanCamposXMLComboItems.setNombre(getString(R.string.mp_campos_dinamicos_item_default));
            beanCamposXMLComboItems.setIdCombo(-1);
            comboItems.add(0, beanCamposXMLComboItems);

            adapter = new CampoDinamicoComboAdapter(this, comboItems);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subCargarCamposDinamicosComboItem>: " + e.getMessage());
        }
    }

    /**
     * As with cargarCombos, a failure is only logged and textos keeps its previous value.
     */
    private void cargarTextos() {
        try {
            DaoMaestros repository = new DaoMaestros(contexto);
            textos = repository.getCamposXMLTextos();
            Log.i(getClass().getSimpleName(), "Info <subCargarCamposDinamicosTexto>: JSON: " + BeanMapper.toJson(textos));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subCargarCamposDinamicosTexto>: " + e.getMessage());
        }
    }

    /**
     * Inflates the label shown above the field at posicion, taken from textos or combos as chosen
     * by tC; any other tC adds nothing. Labels carry the field name String as tag rather than a
     * bean, and combo labels also get a 14 sp text size.
     */
    private void agregarEtiqueta(int posicion, int tC) {
        if (tC == tipoTexto) {
            BeanCamposXMLTexto beanCamposXMLTexto = textos.get(posicion);
            View view = getLayoutInflater().inflate(R.layout.item_campo_dinamico_label, null);

            TextView txvEtiqueta = (TextView) view.findViewById(R.id.item_campo_dinamico_label_edt);

            if (beanCamposXMLTexto.isRequerido()) {
                String sCadenaDatos = beanCamposXMLTexto.getNombre().toString();
                agregarAsteriscoRequerido(getString(R.string.mp_calificar_conductor_required_simbol), sCadenaDatos, txvEtiqueta);
            } else {
                txvEtiqueta.setText(beanCamposXMLTexto.getNombre().toString());
            }
            // 16 dp padding above and at the sides but only 4 dp below keeps the label close to
            // the input added right after it.
            txvEtiqueta.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(4));

            view.setTag(beanCamposXMLTexto.getNombre().toString());
            lytCampos.addView(view);
            lytCampos.invalidate();

        } else if (tC == tipoCombo) {
            BeanCamposXMLCombo beanCamposXMLCombo = combos.get(posicion);
            View view = getLayoutInflater().inflate(R.layout.item_campo_dinamico_label, null);
            TextView txvEtiqueta = (TextView) view.findViewById(R.id.item_campo_dinamico_label_edt);

            if (beanCamposXMLCombo.isRequerido()) {
                String sCadenaDatos = beanCamposXMLCombo.getNombre().toString();
                agregarAsteriscoRequerido(getString(R.string.mp_calificar_conductor_required_simbol), sCadenaDatos, txvEtiqueta);
            } else {
                txvEtiqueta.setText(beanCamposXMLCombo.getNombre().toString());
            }
            txvEtiqueta.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(4));
            txvEtiqueta.setTextSize(14);

            view.setTag(beanCamposXMLCombo.getNombre().toString());

            lytCampos.addView(view);
            lytCampos.invalidate();
        }
    }

    /**
     * Any view of this window gives the same window token, so hiding through txvMensaje closes the
     * keyboard whatever field has focus.
     */
    private void ocultarTeclado() {
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(txvMensaje.getWindowToken(), 0);
    }

    // Escapa los caracteres reservados para usarlos dentro de un atributo XML.
    private String escaparXml(Object valor) {
        // The "&" must be replaced first. Otherwise the entities produced by the later
        // replacements would be escaped again, for example "<" would end up as "&amp;lt;". A null
        // value is written as the text "null".
        return String.valueOf(valor)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /**
     * Builds one element per field inside r, combos first and then texts, each as d with e set to
     * the code minus its first three characters and t set to the escaped value. For a combo,
     * DaoMaestros looks up the value from the code and the selected index; for a text it is the
     * stored text. With text code "abcX1" and value a<b the element is d e="X1" t="a&lt;b". A code
     * shorter than three characters makes substring throw, and the catch then leaves actualizados
     * with no new XML.
     */
    private void armarXmlCampos() {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            DaoMaestros repository = new DaoMaestros(this);

            stringBuffer.append("<r>");
            for (BeanCamposXMLCombo bCXMLCombos : combos) {
                int fin = (bCXMLCombos.getCodigoCombo().length());
                stringBuffer.append("<d e=\"");
                // Se omite el prefijo de 3 caracteres del código
                stringBuffer.append(bCXMLCombos.getCodigoCombo().substring(3, fin));
                stringBuffer.append("\" ");

                stringBuffer.append("t=\"");
                stringBuffer.append(escaparXml(repository.obtenerValorComboSeleccionado(bCXMLCombos.getCodigoCombo(), bCXMLCombos.getItemSelected())));
                stringBuffer.append("\" ");
                stringBuffer.append("/>");
            }

            for (BeanCamposXMLTexto bCXMLtexto : textos) {
                int fin = (bCXMLtexto.getCodigoTexto().length());
                stringBuffer.append("<d e=\"");
                stringBuffer.append(bCXMLtexto.getCodigoTexto().substring(3, fin));
                stringBuffer.append("\" ");

                stringBuffer.append("t=\"");
                stringBuffer.append(escaparXml(bCXMLtexto.getValorTexto()));
                stringBuffer.append("\" ");
                stringBuffer.append("/>");
            }
            stringBuffer.append("</r>");

            Log.i(getClass().getSimpleName(), "<subConcatenarParaCampoXml>: xml " + stringBuffer.toString());
            actualizados.setCampoXml(stringBuffer.toString());

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error xml <subConcatenarParaCampoXml>: " + e.getMessage());
        }
    }

    /**
     * Sets the current client id, serialises actualizados to JSON and posts it; the reply arrives
     * later in subAccDesMensaje under request code tipoActualizar. The retry dialog calls this
     * again.
     */
    private void enviarCamposActualizados() {
        try {
            actualizados.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
            String dataJson = BeanMapper.toJson(actualizados);
            WSServiciosCliente camposHttpTask = new WSServiciosCliente(this, tipoActualizar);
            camposHttpTask.actualizarCampoXml(dataJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarXml>: " + e.getMessage());
        }
    }

    /**
     * Writes the company name followed by an explanatory text into txvMensaje, with a null company
     * name shown as empty. login and solicitarServicio use a black name and grey text;
     * guardarServicio uses red for both. If the styled text throws, the catch sets the same words
     * as plain text.
     */
    private void mostrarEncabezadoEmpresa() {
        if (origen.equals("login")) {
            try {
                String sNombre = ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() != null ?
                        ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : "";
                UtilText.setStyledTexts(sNombre,
                        Color.BLACK, " " +
                                getResources().getString(R.string.mp_calificar_conductor_info_campos),
                        Color.GRAY, txvMensaje);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION[" + e.getMessage() + "]");
                txvMensaje.setText((ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() != null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : "") + " " + getResources().
                        getString(R.string.mp_calificar_conductor_info_campos));
            }
        } else if (origen.equals("guardarServicio")) {
            try {
                String sNombre = ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() != null ?
                        ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : "";

                UtilText.setStyledTexts(sNombre,
                        Color.RED, " " +
                                getResources().getString(R.string.mp_calificar_conductor_info_campos_obligatorio),
                        Color.RED, txvMensaje);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION[" + e.getMessage() + "]");
                txvMensaje.setTextColor(Color.parseColor("#FF4C4C"));
                txvMensaje.setText((ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() != null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : "") + " " + getResources().
                        getString(R.string.mp_calificar_conductor_info_campos_obligatorio));
            }
            // With skip hidden and back disabled, saving is the only way to leave in the
            // guardarServicio case.
            btnOmitir.setVisibility(View.GONE);
        } else if (origen.equals("solicitarServicio")) {
            try {
                String sNombre = ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() != null ?
                        ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : "";
                UtilText.setStyledTexts(sNombre,
                        Color.BLACK, " " +
                                getResources().getString(R.string.mp_calificar_conductor_info_campos),
                        Color.GRAY, txvMensaje);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION[" + e.getMessage() + "]");
                txvMensaje.setText((ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() != null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : "") + " " + getResources().
                        getString(R.string.mp_calificar_conductor_info_campos));
            }
        }
    }

    /**
     * Walks the children of lytCampos in order and stores each EditText or Spinner answer through
     * DaoMaestros, using the bean in its tag; other children are passed over. The first empty
     * required field, or the first write returning false, shows a toast and returns without
     * sending. After all children pass, or after an exception is caught, cargarYEnviarCampos runs.
     */
    private void validarCampos() {

        ocultarTeclado();
        try {
            boolean bRespuesta;
            int numeroHijos;

            numeroHijos = lytCampos.getChildCount();
            Log.i(getClass().getSimpleName(), "lytCamposDinamicos.getChildCount()=" + lytCampos.getChildCount());
            for (int i = 0; i < numeroHijos; i++) {
                //Obtenemos el View en l posicion actual.
                View vistaActual = lytCampos.getChildAt(i);
                Log.w("VIEW", "POSICION: " + i + "VIEW ACTUAL: " + vistaActual);
                Log.v(getClass().getSimpleName(), "tag=" + vistaActual.getTag());
                DaoMaestros repository = new DaoMaestros(this);

                if (vistaActual instanceof EditText) {
                    Log.i("1111", "resultado " + ((EditText) vistaActual).getText());
                    BeanCamposXMLTexto camposXMLTexto = (BeanCamposXMLTexto) vistaActual.getTag();
                    String valor = ((EditText) vistaActual).getText().toString();

                    // An empty optional text is stored as an empty string, replacing any
                    // previously saved value.
                    if (valor.isEmpty() || valor.equals("")) {

                        if (camposXMLTexto.isRequerido()) {
                            SDToast.show(this, getString(R.string.mp_calificar_conductor_campo_requerido)
                                    .replace(getString(R.string.mp_calificar_conductor_campo_remplazar),
                                            camposXMLTexto.getNombre()));
                            return;

                        } else {
                            bRespuesta = repository.actualizarValorTexto("", camposXMLTexto.getCodigoTexto());
                            if (bRespuesta == false) {
                                SDToast.show(this, getString(R.string.mg_inconveniente));
                                return;
                            }
                        }
                    } else {
                        bRespuesta = repository.actualizarValorTexto(valor, camposXMLTexto.getCodigoTexto());
                        if (bRespuesta == false) {
                            SDToast.show(this, getString(R.string.mg_inconveniente));
                            return;
                        }
                    }

                } else if (vistaActual instanceof Spinner) {
                    Spinner spinner = (Spinner) vistaActual;
                    BeanCamposXMLCombo beanCamposXMLCombo = (BeanCamposXMLCombo) vistaActual.getTag();
                    BeanCamposXMLComboItems beanCamposXMLComboItems = (BeanCamposXMLComboItems) spinner.getSelectedItem();
                    int posicion = spinner.getSelectedItemPosition();

                    // Position 0 is the placeholder added by cargarComboItems, so it counts as no
                    // choice; an optional combo left there is stored with an empty name and the
                    // placeholder's idCombo of -1.
                    if (posicion == 0) {
                        if (beanCamposXMLCombo.isRequerido()) {
                            SDToast.show(this, getString(R.string.mp_calificar_conductor_campo_requerido)
                                    .replace(getString(R.string.mp_calificar_conductor_campo_remplazar),
                                            beanCamposXMLCombo.getNombre()));
                            return;

                        } else {
                            bRespuesta = repository.actualizarValorCombo("", beanCamposXMLCombo.getCodigoCombo(), beanCamposXMLComboItems.getIdCombo());
                            if (bRespuesta == false) {
                                SDToast.show(this, getString(R.string.mg_inconveniente));
                                return;
                            }
                        }
                    } else {
                        // Otherwise the chosen item's name and id are stored under the combo code.
                        bRespuesta = repository.actualizarValorCombo(beanCamposXMLComboItems.getNombre().toString(), beanCamposXMLCombo.getCodigoCombo(), beanCamposXMLComboItems.getIdCombo());
                        if (bRespuesta == false) {
                            SDToast.show(this, getString(R.string.mg_inconveniente));
                            return;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR [subMostrarResultadosCamposDinamicos]: " + e.getMessage());
        }

        cargarYEnviarCampos();
    }

    /**
     * armarXmlCampos reads combos and textos, so both are reloaded first to pick up the values
     * validarCampos just wrote.
     */
    private void cargarYEnviarCampos() {
        cargarTextos();
        cargarCombos();
        armarXmlCampos();

        enviarCamposActualizados();
    }

    /**
     * Returns RESULT_OK with an empty intent, while cerrar finishes without setting any result.
     */
    private void finalizarConExito() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void cerrar () {
        finish();
    }

    /**
     * Runs after a successful save: guardarServicio returns RESULT_OK to the caller, login opens
     * the main activity, and solicitarServicio shows the confirmation and closes.
     */
    private void procesarRespuestaOk() {
        if (origen.equals("guardarServicio")) {
            SDToast.show(this, getString(R.string.mp_calificar_conductor_datos_actualizados));
            finalizarConExito();

        } else if (origen.equals("login")) {
            irALogin();

        } else if (origen.equals("solicitarServicio")) {
            SDToast.show(this, getString(R.string.mp_calificar_conductor_datos_actualizados));
            cerrar();
        }
    }

    /**
     * Leaves without saving; guardarServicio has no branch because mostrarEncabezadoEmpresa hides
     * its skip button.
     */
    private void omitirCampos() {
        ocultarTeclado();
        if (origen.equals("login")) {
            irALogin();

        } else if (origen.equals("solicitarServicio")) {
            cerrar();
        }
    }

    /**
     * Takes the server message from the BeanCamposXMLActualizados the connection carries as tag;
     * confirming the dialog sends actualizados again with the XML already built.
     */
    private void mostrarErrorConReintento(long customTag) {
        BeanCamposXMLActualizados beanCamposXMLActualizados = (BeanCamposXMLActualizados) getHttpConexion(customTag).getTag();
        String sMensaje = beanCamposXMLActualizados.getResultado();

        SDDialog.showAlertWithCancel(context, sMensaje, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarCamposActualizados();
            }
        });
    }

    @Override
    public void subAccDesMensaje(long customTag) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        if (getIdHttpResultado(customTag) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(customTag) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            if (getHttpConexion(customTag).getRequestCode() == tipoActualizar) {
                procesarRespuestaOk();
            }
        } else if (getIdHttpResultado(customTag) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
            mostrarErrorConReintento(customTag);
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_campos_dinamicos);

        setStatusBarDark(UtilClient.isSupportedClient(this));

        setCompactToolbar(R.id.campos_dinamicos_tlb_toolbar, false);

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validarCampos();
            }
        });

        btnOmitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                omitirCampos();
            }
        });

        cargarTextos();
        cargarCombos();
        agregarTextos();
        agregarCombos();
        obtenerExtras();
        mostrarEncabezadoEmpresa();
    }

    @Override
    public void onBackPressed() {
        //va vacio

    }

    /**
     * Opens the app's main activity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
     * above it when it is already in the task, then finishes this screen.
     */
    public void irALogin() {
        Intent intent = new Intent(ActCamposDinamicos.this, ApplicationClass.getInstance2().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
