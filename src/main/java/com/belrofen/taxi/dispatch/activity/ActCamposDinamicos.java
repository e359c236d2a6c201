/*
 * Builds a form at runtime from text and combo field definitions read through DaoMaestros. Each
 * field gets a label and an input in one container, with text fields first and combos after them.
 * Saving walks the container's children, stops at the first empty required field, and writes each
 * value back through DaoMaestros. It then reloads the definitions, encodes them as a small XML
 * document and sends it with the user's client id to a web service. The "CamposDinamicos" intent
 * extra selects the header message, whether skipping is offered and where the screen goes after a
 * successful response; an error response offers a resend of the same payload.
 */
package com.belrofen.taxi.dispatch.activity;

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
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.CampoDinamicoComboAdapter;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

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

	/**
	 * Receives each text field's label and editor in turn, then each combo's label and spinner;
	 * the save pass reads the values back from these children in that order.
	 */
	@SDBindView(R.id.campos_dinamicos_lyt_campos)	LinearLayout lytCamposDinamicos;
	@SDBindView(R.id.campos_dinamicos_lyt_mensaje)	LinearLayout lytMensaje;
	@SDBindView(R.id.campos_dinamicos_btn_guardar)	Button btnGuardar;
	@SDBindView(R.id.campos_dinamicos_btn_omitir)	Button btnOmitir;
	@SDBindView(R.id.campos_dinamicos_txv_mensaje)	TextView txvMensaje;

	/**
	 * Definitions of the text fields as loaded by subCargarCamposDinamicosTexto; they are loaded
	 * again after saving so the XML is built from the reloaded beans.
	 */
	private List<BeanCamposXMLTexto> beanCamposXMLTextos;
	private List<BeanCamposXMLCombo> beanCamposXMLCombos;
	/**
	 * Items of the combo loaded most recently, with the placeholder entry at index 0.
	 */
	private List<BeanCamposXMLComboItems> beanCamposXMLComboItemses;
	/**
	 * Replaced for every combo in cargarListaDinamicaCombo, so each spinner receives the adapter
	 * built just before it.
	 */
	private CampoDinamicoComboAdapter campoDinamicoComboAdapter;
	/**
	 * "registrarUsuario", "guardarServicio" and "solicitarServicio" are the values the code reacts
	 * to; any other non-null value leaves the header empty, and saving and skipping then stay on
	 * this screen.
	 */
	private String extraActividad;

	/**
	 * The activity itself, passed to each DaoMaestros created by the load methods.
	 */
	private Context ioContext; 
	/**
	 * Type codes that subCargarLabel uses to decide which definition list the label is taken from.
	 */
	private int ANDROID_WIDGET_EDITTEXT = 2;
	private int ANDROID_WIDGET_SPINNER = 1;

	/**
	 * Request code attached to the update call; subAccDesMensaje treats a success as the end of
	 * saving only when the finished connection carries this code.
	 */
	private int PROCESS_ACTUALIZAR_XML = 3;

	/**
	 * Payload of the update call, holding the built XML and the client id; it is serialised whole
	 * to JSON, so a resend sends whatever it held last.
	 */
	private BeanCamposXMLActualizados beanCamposXMLActualizados;

	public ActCamposDinamicos(){
		this.beanCamposXMLActualizados = new BeanCamposXMLActualizados();
		this.ioContext = this;
	}

	/**
	 * Only delegates; the form itself is built in subSetControles.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Without the call to super, the screen is left only through finish() in the save and skip
	 * exits.
	 */
	@Override
	public void onBackPressed() {
		// El botón atrás queda deshabilitado en esta pantalla
	}

	/**
	 * For each combo, adds its label and then a spinner whose items come from DaoMaestros and
	 * whose starting position is the stored itemSelected.
	 */
	private void cargarListaDinamicaCombo() {
		View componente;
		BeanCamposXMLCombo beanCamposXMLCombo;
		Spinner cmbCombo;
		int cantidadCamposCombo = beanCamposXMLCombos.size();
		for (int i = 0; i < cantidadCamposCombo; i++) {
			subCargarLabel(i, ANDROID_WIDGET_SPINNER);

			beanCamposXMLCombo = beanCamposXMLCombos.get(i);

			componente = getLayoutInflater().inflate(R.layout.item_campo_dinamico_combo, null);
			cmbCombo = (Spinner) componente.findViewById(R.id.item_campo_dinamico_combo_spn);

			// Must run before setAdapter because it replaces campoDinamicoComboAdapter with an
			// adapter for this combo's items.
			subCargarCamposDinamicosComboItem(beanCamposXMLCombo.getCodigoCombo());
			cmbCombo.setAdapter(campoDinamicoComboAdapter);
			Log.i(getClass().getSimpleName(), "INFO beanCamposXMLCombo.getItemSelected() :"+beanCamposXMLCombo.getItemSelected());
			cmbCombo.setSelection(beanCamposXMLCombo.getItemSelected());

			beanCamposXMLCombo.TAG = 1;

			// The bean is stored as the view's tag so the save pass can recover the field's code,
			// name and required flag from the view.
			componente.setTag(beanCamposXMLCombo);
			lytCamposDinamicos.addView(componente);
			lytCamposDinamicos.invalidate();
		}
	}

	/**
	 * For each text field, adds its label and then an editor prefilled with the stored value.
	 */
	private void cargarListaDinamicaTexto() {
		View componente;
		BeanCamposXMLTexto beanCamposXMLTexto;
		EditText edtTexto;
		int cantidadCamposTexto = beanCamposXMLTextos.size();
		for (int i = 0; i < cantidadCamposTexto; i++) {
			subCargarLabel(i, ANDROID_WIDGET_EDITTEXT);

			beanCamposXMLTexto = beanCamposXMLTextos.get(i);

			componente = getLayoutInflater().inflate(R.layout.item_campo_dinamico_texto, null);
			edtTexto = (EditText) componente.findViewById(R.id.item_campo_dinamico_texto_edt);

			if(beanCamposXMLTexto.getValorTexto().equals("")){
				edtTexto.setText("");
			}else{
				edtTexto.setText(beanCamposXMLTexto.getValorTexto().toString());
			}

			// Same tag convention as the combos; the save pass casts this tag back to
			// BeanCamposXMLTexto.
			componente.setTag(beanCamposXMLTexto);
			lytCamposDinamicos.addView(componente);
			lytCamposDinamicos.invalidate();
		}
	}

	/**
	 * A missing extras bundle throws here and the exception is swallowed, leaving extraActividad
	 * null.
	 */
	private void obtenerPutExtras() {
		try {
			Bundle loEx = getIntent().getExtras();
			extraActividad = loEx.getString("CamposDinamicos");
			Log.i(getClass().getSimpleName(), "obtenerPutExtras : "+extraActividad);
		} catch (Exception e) {
		}
	}

	/**
	 * Puts the symbol after the description and marks only the symbol; for a hypothetical symbol
	 * "*" and description "Nombre" the text is "Nombre*" with just the asterisk red and at 80%
	 * size.
	 */
	private void subCambiarColorTexto(String simbolo, String descripcion, TextView txvTexto) {
		SpannableStringBuilder spn = new SpannableStringBuilder();
		SpannableString spnRequired = new SpannableString(simbolo);
		spnRequired.setSpan(new ForegroundColorSpan(Color.RED), 0, simbolo.length(), 0); 

		// The start index works out to 0, so the size span covers the whole symbol, like the
		// colour span.
		spnRequired.setSpan(new RelativeSizeSpan((float) 0.8), simbolo.length() - simbolo.length(), simbolo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spn.append(descripcion);
		spn.append(spnRequired);
		txvTexto.setText(spn, TextView.BufferType.SPANNABLE);
	}



	private int subCambiarMedidaDP(int valor) {
		/**
		 * Codigo que cambia de DP a PX
		 */
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
		// which becomes 18, while 16 dp at 1.5 is 24 and stays 24.
		int pixels = (int) (valor * scale + 0.5f);
		return pixels;
	}

	/**
	 * On failure the error is only logged and beanCamposXMLCombos keeps its previous value, which
	 * is null if nothing was loaded before.
	 */
	private void subCargarCamposDinamicosCombo() {
		try {
			beanCamposXMLCombos = new DaoMaestros(ioContext).obtenerCamposXMLCombo();
			Log.i(getClass().getSimpleName(), "Info <subCargarCamposDinamicosCombo>: JSON: "+ BeanMapper.toJson(this.beanCamposXMLCombos));
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error <subCargarCamposDinamicosCombo>: "+ e.getMessage());
		}
	}

	/**
	 * Loads one combo's items, inserts a placeholder with id -1 at position 0 and wraps the list
	 * in a new adapter; the save pass treats position 0 as no choice.
	 */
	private void subCargarCamposDinamicosComboItem(String oneNombreCombo) {
		try {
			beanCamposXMLComboItemses = new DaoMaestros(ioContext).obtenerCamposXMLComboItems(oneNombreCombo);
			Log.i(getClass().getSimpleName(), "Info <subCargarCamposDinamicosComboItem>: JSON: "+ BeanMapper.toJson(this.beanCamposXMLComboItemses));

			BeanCamposXMLComboItems beanCamposXMLComboItems = new BeanCamposXMLComboItems();
			beanCamposXMLComboItems.setCodigoCombo(oneNombreCombo);
			beanCamposXMLComboItems.setNombre(getString(pe.com.renlerel.R.string.mp_campos_dinamicos_item_default));
			beanCamposXMLComboItems.setIdCombo(-1);

			// Inserting at index 0 shifts every real item down by one position; if anything above
			// throws, the adapter field keeps its previous value.
			beanCamposXMLComboItemses.add(0, beanCamposXMLComboItems);
			campoDinamicoComboAdapter = new CampoDinamicoComboAdapter(this, beanCamposXMLComboItemses);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error <subCargarCamposDinamicosComboItem>: "+ e.getMessage());
		}
	}

	/**
	 * Same pattern as the combo load: failures are logged and the previous list stays in place.
	 */
	private void subCargarCamposDinamicosTexto() {
		try {
			beanCamposXMLTextos = new DaoMaestros(ioContext).getCamposXMLTextos();
			Log.i(getClass().getSimpleName(), "Info <subCargarCamposDinamicosTexto>: JSON: "+ BeanMapper.toJson(this.beanCamposXMLTextos));
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error <subCargarCamposDinamicosTexto>: "+ e.getMessage());
		}
	}

	/**
	 * Adds one label row for the field at posicionActual in the list chosen by oneTipoComponente;
	 * any other type adds nothing. Required fields get the marked symbol from
	 * subCambiarColorTexto.
	 */
	private void subCargarLabel(int posicionActual, int oneTipoComponente) {
		BeanCamposXMLTexto beanCamposXMLTexto = null;
		BeanCamposXMLCombo beanCamposXMLCombo = null;
		View componente;
		TextView txvLabel;
		if (oneTipoComponente == ANDROID_WIDGET_EDITTEXT) {
			beanCamposXMLTexto = beanCamposXMLTextos.get(posicionActual);

			componente = getLayoutInflater().inflate(R.layout.item_campo_dinamico_label, null);
			txvLabel = (TextView) componente.findViewById(R.id.item_campo_dinamico_label_edt);

			if (beanCamposXMLTexto.isRequerido()) {
				subCambiarColorTexto(getString(pe.com.renlerel.R.string.mp_calificar_conductor_required_simbol), beanCamposXMLTexto.getNombre().toString(), txvLabel);
			} else {
				txvLabel.setText(beanCamposXMLTexto.getNombre().toString());
			}

			// 16 dp of padding on three sides and only 4 dp below, so the label sits close to the
			// input added after it.
			txvLabel.setPadding(subCambiarMedidaDP(16), subCambiarMedidaDP(16), subCambiarMedidaDP(16), subCambiarMedidaDP(4));
			componente.setTag(beanCamposXMLTexto.getNombre().toString());
			lytCamposDinamicos.addView(componente);
			lytCamposDinamicos.invalidate();

		} else if (oneTipoComponente == ANDROID_WIDGET_SPINNER) {
			beanCamposXMLCombo = beanCamposXMLCombos.get(posicionActual);

			componente = getLayoutInflater().inflate(R.layout.item_campo_dinamico_label, null);
			txvLabel = (TextView) componente.findViewById(R.id.item_campo_dinamico_label_edt);

			if (beanCamposXMLCombo.isRequerido()) {
				subCambiarColorTexto(getString(pe.com.renlerel.R.string.mp_calificar_conductor_required_simbol), beanCamposXMLCombo.getNombre().toString(), txvLabel);
			} else {
				txvLabel.setText(beanCamposXMLCombo.getNombre().toString());
			}

			txvLabel.setPadding(subCambiarMedidaDP(16), subCambiarMedidaDP(16), subCambiarMedidaDP(16), subCambiarMedidaDP(4));
			// Only combo labels get an explicit size; setTextSize(float) takes scaled-pixel units,
			// so this is 14 sp.
			txvLabel.setTextSize(14);
			componente.setTag(beanCamposXMLCombo.getNombre().toString());
			lytCamposDinamicos.addView(componente);
			lytCamposDinamicos.invalidate();
		}
	}

	private void subCerrarTeclado() {
		// Uses txvMensaje's window token, so the keyboard is hidden whichever field currently has
		// focus.
		InputMethodManager lmInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		lmInputMethodManager.hideSoftInputFromWindow(txvMensaje.getWindowToken(), 0);
	}

	// Escapa los caracteres especiales para usar el valor dentro de un atributo XML
	private String escaparXml(String valor) {
		if (valor == null) {
			return null;
		}
		// & is replaced first so the ampersands introduced by the later entities are not escaped
		// again; a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		return valor.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Builds an <r> element holding one <d e="..." t="..." /> per combo and then one per text
	 * field, and stores it in beanCamposXMLActualizados; one combo and one text field give the
	 * shape <r><d e="7" t="x" /><d e="9" t="y" /></r>.
	 */
	private void subConcatenarParaCampoXml() {
		try {
			StringBuffer loXmlCamposDinamicos = new StringBuffer();
			DaoMaestros daoMaestros = new DaoMaestros(this);

			loXmlCamposDinamicos.append("<r>");
			for (BeanCamposXMLCombo beanSpinner : beanCamposXMLCombos) {
				int longitudTag = beanSpinner.getCodigoCombo().length();

				loXmlCamposDinamicos.append("<d e=\"");
				// e is the field code without its first three characters, so a code "ABC7" gives
				// "7"; a code shorter than three characters throws, and through the catch the
				// payload keeps its previous XML.
				loXmlCamposDinamicos.append(beanSpinner.getCodigoCombo().substring(3, longitudTag));
				loXmlCamposDinamicos.append("\" ");

				loXmlCamposDinamicos.append("t=\"");
				// The combo's text comes from DaoMaestros using the code and the reloaded bean's
				// itemSelected, not from the spinner; String.valueOf turns the returned object
				// into text before escaping.
				loXmlCamposDinamicos.append(escaparXml(String.valueOf(daoMaestros.obtenerValorComboSeleccionado(beanSpinner.getCodigoCombo(), beanSpinner.getItemSelected()))));
				loXmlCamposDinamicos.append("\" ");

				loXmlCamposDinamicos.append("/>");
			}
			for (BeanCamposXMLTexto beanEditText : beanCamposXMLTextos) {
				int longitudTag = beanEditText.getCodigoTexto().length();

				loXmlCamposDinamicos.append("<d e=\"");
				loXmlCamposDinamicos.append(beanEditText.getCodigoTexto().substring(3, longitudTag));
				loXmlCamposDinamicos.append("\" ");

				loXmlCamposDinamicos.append("t=\"");
				// Text values come from the beans reloaded in subPrepararParaActualizar, not
				// directly from the editors.
				loXmlCamposDinamicos.append(escaparXml(beanEditText.getValorTexto()));
				loXmlCamposDinamicos.append("\" ");

				loXmlCamposDinamicos.append("/>");
			}
			loXmlCamposDinamicos.append("</r>");
			Log.i(getClass().getSimpleName(), "<subConcatenarParaCampoXml>: xml " +loXmlCamposDinamicos.toString());
			beanCamposXMLActualizados.setCampoXml(loXmlCamposDinamicos.toString());
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error xml <subConcatenarParaCampoXml>: "+ e.getMessage());
		}
	}

	/**
	 * Stamps the current user's client id on the payload, serialises it and starts the call tagged
	 * with PROCESS_ACTUALIZAR_XML. The XML is not rebuilt here, so a resend carries the last built
	 * XML; errors are only logged.
	 */
	private void subHttpActualizarXml() {
		try {
			WSServiciosCliente loWSServiciosCliente;
			beanCamposXMLActualizados.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
			String JsonCamposDinamicosXml = BeanMapper.toJson(beanCamposXMLActualizados);

			loWSServiciosCliente = new WSServiciosCliente(this, PROCESS_ACTUALIZAR_XML);
			loWSServiciosCliente.actualizarCampoXml(JsonCamposDinamicosXml, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error <subHttpActualizarXml>: "+ e.getMessage());
		}
	}


	/**
	 * Fills the header from extraActividad: the company name followed by an info text, black and
	 * gray for registrarUsuario and solicitarServicio, both red with the mandatory text for
	 * guardarServicio. If the styled call throws, the same words are set as plain text.
	 */
	private void subMostrarMensaje(){
		String msg = "";
		if (extraActividad.equals("registrarUsuario")) {

			try {
				UtilText.setStyledTexts(
						(ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa()!=null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : ""), 
						Color.BLACK, 
						" " + getResources().getString(pe.com.renlerel.R.string.mp_calificar_conductor_info_campos), 
						Color.GRAY, 
						txvMensaje);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION["+e.getMessage()+"]");
				
				// msg is "", so a missing company name leaves only the leading space and the info
				// text.
				txvMensaje.setText(
					(ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa()!=null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : msg)
							+ " "+ getResources().getString(pe.com.renlerel.R.string.mp_calificar_conductor_info_campos));
			}
			
		} else if (extraActividad.equals("guardarServicio")){

			try {
				UtilText.setStyledTexts(
						(ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa()!=null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : ""), 
						Color.RED, 
						" " + getResources().getString(pe.com.renlerel.R.string.mp_calificar_conductor_info_campos_obligatorio), 
						Color.RED, 
						txvMensaje);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION["+e.getMessage()+"]");
				
				txvMensaje.setTextColor(Color.parseColor("#FF4C4C"));
				txvMensaje.setText(
					(ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa()!=null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : msg)
							+ " "+ getResources().getString(pe.com.renlerel.R.string.mp_calificar_conductor_info_campos_obligatorio));
			}
			
			// With guardarServicio the skip button is hidden, so the form is left only by saving;
			// subValidarSiHayExtrasBtnOmitir has no branch for this value either.
			btnOmitir.setVisibility(View.GONE);

		} else if (extraActividad.equals("solicitarServicio")) {

			try {
			UtilText.setStyledTexts(
					(ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa()!=null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : ""), 
					Color.BLACK, 
					" " + getResources().getString(pe.com.renlerel.R.string.mp_calificar_conductor_info_campos), 
					Color.GRAY, 
					txvMensaje);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION["+e.getMessage()+"]");
				
				txvMensaje.setText(
						(ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa()!=null ? ApplicationClass.getInstance2().refreshUsuario().getNomEmpresa() : msg)
								+ " "+ getResources().getString(pe.com.renlerel.R.string.mp_calificar_conductor_info_campos));
			}
		}
	}

	/**
	 * Walks the container's children in display order and handles only EditText and Spinner
	 * children; other children are skipped. Each value is written as soon as it is checked, so an
	 * early return leaves earlier fields stored and sends nothing.
	 */
	private void subMostrarResultadosCamposDinamicos() {
		View componente;
		EditText edt;
		Spinner cmbCombo;
		BeanCamposXMLTexto beanEditText;
		BeanCamposXMLCombo beanCamposXMLCombo;
		BeanCamposXMLComboItems beanCamposXMLComboItem;
		DaoMaestros daoMaestros;
		subCerrarTeclado();

		try {
			int componentCount = lytCamposDinamicos.getChildCount();
			Log.i(getClass().getSimpleName(), "lytCamposDinamicos.getChildCount()=" + lytCamposDinamicos.getChildCount());
			for (int i = 0; i < componentCount; i++) {
				componente = lytCamposDinamicos.getChildAt(i);
				Log.w("VIEW", "POSICION: "+i+ "VIEW ACTUAL: "+componente);
				Log.v(getClass().getSimpleName(), "tag="+componente.getTag());
				daoMaestros = new DaoMaestros(this);
				if (componente instanceof EditText) {
					Log.i("1111", "resultado "+((EditText)componente).getText());
					edt = (EditText)componente;

					beanEditText = (BeanCamposXMLTexto)edt.getTag();
					String text = edt.getText().toString();
					// An empty editor is stored as "" unless the field is required, in which case
					// a toast naming the field stops the save.
					if (text.isEmpty() || text.equals("")) {
						if (beanEditText.isRequerido()) {
							// The message is a template whose placeholder string is replaced by
							// the field's name.
							SDToast.show(this, getString(pe.com.renlerel.R.string.mp_calificar_conductor_campo_requerido).replace(getString(pe.com.renlerel.R.string.mp_calificar_conductor_campo_remplazar), beanEditText.getNombre())); 
							return;
						} else if(!daoMaestros.actualizarValorTexto("", beanEditText.getCodigoTexto())) {
							SDToast.show(this, getString(pe.com.renlerel.R.string.mg_inconveniente)); 
							return;
						}
					} else if(!daoMaestros.actualizarValorTexto(text, beanEditText.getCodigoTexto())) {
						SDToast.show(this, getString(pe.com.renlerel.R.string.mg_inconveniente)); 
						return;
					}
				} else if (componente instanceof Spinner) {
					cmbCombo = (Spinner)componente;

					beanCamposXMLCombo = (BeanCamposXMLCombo)cmbCombo.getTag();
					beanCamposXMLComboItem = (BeanCamposXMLComboItems)cmbCombo.getSelectedItem();

					// Position 0 is the placeholder from subCargarCamposDinamicosComboItem; for an
					// optional combo it is stored as an empty value with the placeholder's id -1.
					if (cmbCombo.getSelectedItemPosition() == 0) {
						if (beanCamposXMLCombo.isRequerido()) {
							SDToast.show(this, getString(pe.com.renlerel.R.string.mp_calificar_conductor_campo_requerido).replace(getString(pe.com.renlerel.R.string.mp_calificar_conductor_campo_remplazar), beanCamposXMLCombo.getNombre()));
							return;
						} else if(!daoMaestros.actualizarValorCombo("", beanCamposXMLCombo.getCodigoCombo(), beanCamposXMLComboItem.getIdCombo())) {
							SDToast.show(this, getString(pe.com.renlerel.R.string.mg_inconveniente)); 
							return;
						}
					}else if(!daoMaestros.actualizarValorCombo(beanCamposXMLComboItem.getNombre().toString(), beanCamposXMLCombo.getCodigoCombo(), beanCamposXMLComboItem.getIdCombo())){
						SDToast.show(this, getString(pe.com.renlerel.R.string.mg_inconveniente)); 
						return;
					}
				}
			}
		} catch (Exception e) {
			// An exception is only logged, and execution still reaches subPrepararParaActualizar,
			// so the update is sent; only the early returns above prevent it.
			Log.e(getClass().getSimpleName(), "ERROR [subMostrarResultadosCamposDinamicos]: "+e.getMessage());
		}
		subPrepararParaActualizar();
	}

	/**
	 * Reloads both definition lists, builds the XML from them and only then sends, because the
	 * send serialises beanCamposXMLActualizados as it stands.
	 */
	private void subPrepararParaActualizar() {
		subCargarCamposDinamicosTexto();
		subCargarCamposDinamicosCombo();
		subConcatenarParaCampoXml();
		subHttpActualizarXml();
	}

	private void subReturnToActivityResult() {
		Intent loIntent = new Intent();
		// The result intent carries no data; the caller only receives RESULT_OK.
		setResult(RESULT_OK, loIntent);
		finish();
	}

	private void subReturnToPreviousActivity() {
		finish();
	}

	/**
	 * guardarServicio returns RESULT_OK to the caller. registrarUsuario opens the main activity and
	 * clears the stack above it. solicitarServicio finishes without a result.
	 */
	private void subValidarSiHayExtras() {
		// Runs only after a successful response to the update call; both return paths show the
		// "data updated" toast, while registrarUsuario moves on without it.
		if (extraActividad.equals("guardarServicio")) {
			SDToast.show(this, getString(pe.com.renlerel.R.string.mp_calificar_conductor_datos_actualizados)); 
			subReturnToActivityResult();
		} else if(extraActividad.equals("registrarUsuario")) {
			subGoToSolicitarServicio();
		} else if(extraActividad.equals("solicitarServicio")) {
			SDToast.show(this, getString(pe.com.renlerel.R.string.mp_calificar_conductor_datos_actualizados)); 
			subReturnToPreviousActivity();
		}
	}

	/**
	 * Skipping writes nothing; guardarServicio and any other value do nothing here.
	 */
	private void subValidarSiHayExtrasBtnOmitir() {
		subCerrarTeclado();
		if (extraActividad.equals("registrarUsuario")) {
			subGoToSolicitarServicio();
		} else if (extraActividad.equals("solicitarServicio")) {
			subReturnToPreviousActivity();
		}
	}

	private void subVolverAGuardarXMl(long idHttp){
		// The finished connection's tag is read as a BeanCamposXMLActualizados, and its resultado
		// text is shown; confirming resends the current payload without rereading the form.
		BeanCamposXMLActualizados beanCamposXMLActualizado = (BeanCamposXMLActualizados)getHttpConexion(idHttp).getTag();
		SDDialog.showAlertWithCancel(context,
				beanCamposXMLActualizado.getResultado(), 
				new View.OnClickListener() {
					@Override
					public void onClick(View aView) {
						subHttpActualizarXml();	
					}
				});
	}

	@Override
	public void subAccDesMensaje(long idHttp) {
		// Both OK results lead to the exit chosen by extraActividad when the request is the XML
		// update; ERROR_NOMSG offers a resend, and any other result does nothing here.
		Log.v(getClass().getSimpleName(), "subAccDesMensaje");
		if (getIdHttpResultado(idHttp) == ConfiguracionLib.EnumServerResponse.OK_MSG || 
				getIdHttpResultado(idHttp) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
			if (getHttpConexion(idHttp).getRequestCode() == PROCESS_ACTUALIZAR_XML) {
				subValidarSiHayExtras();
			}
		} else if(getIdHttpResultado(idHttp) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
			subVolverAGuardarXMl(idHttp);
		}
	}

	public void subGoToSolicitarServicio() {
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of the main
		// activity in the task, and this screen finishes either way.
		Intent intent = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void subSetControles() {
		setContentView(R.layout.activity_campos_dinamicos);
		super.setStatusBarDark(UtilClient.isSupportedClient(this));
		setCompactToolbar(R.id.campos_dinamicos_tlb_toolbar, false);

		// Saving runs the validation and writes, and if they pass, the upload; skipping goes
		// straight to the exit for extraActividad.
		btnGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subMostrarResultadosCamposDinamicos();
			}
		});
		btnOmitir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subValidarSiHayExtrasBtnOmitir();
			}
		});

		// Order matters: the lists are loaded before the views that read them, texts come before
		// combos so text fields are shown first, and the extra is read before the header that
		// depends on it.
		subCargarCamposDinamicosTexto();
		subCargarCamposDinamicosCombo();
		cargarListaDinamicaTexto();
		cargarListaDinamicaCombo();

		obtenerPutExtras();
		subMostrarMensaje();
	}

}
