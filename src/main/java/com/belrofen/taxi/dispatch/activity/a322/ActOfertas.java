/*
 * Runs the ride-offer screen. Drivers' offers arrive as JSON through postBroadcastContador and are
 * listed by AdapterOfertas, where tapping one sends an acceptance request. The rider can also
 * raise the fare in fixed steps and submit the new amount. Results of both requests come back
 * through subAccDesMensaje and are told apart by request code. On a successful acceptance the
 * returned service is handed to SrvListenerOfertas. On a fare increase, beanServicioDetalle is
 * updated and saved to preferences. subSetControlesOfertas must run before the other view methods,
 * because it is the only place adapterOfertas is assigned.
 */
package com.belrofen.taxi.dispatch.activity.a322;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.oferta.AdapterOfertas;
import com.belrofen.taxi.dispatch.activity.custom.SDMapActivityCustom;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;

import java.util.HashMap;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.http.oferta.HttpOfertaAceptar;
import pe.com.renlerel.http.oferta.HttpOfertaAumentar;
import pe.com.renlerel.http.oferta.HttpOfertaRegistrar;
import pe.com.renlerel.listener.OnItemSelectedListener;
import com.google.android.gms.maps.model.LatLng;
import pe.com.renlerel.util.Parameters;

public class ActOfertas extends SDMapActivityCustom {

  @SDBindView(R.id.aso_btnCancelarSub)
  View aso_btnCancelarSub;

  @SDBindView(R.id.aso_btnCancelar)
  View aso_btnCancelar;

  @SDBindView(R.id.aso_viewCancelar)
  View aso_viewCancelar;

  @SDBindView(R.id.aso_rcvOfertas)
  RecyclerView aso_rcvOfertas;

  @SDBindView(R.id.aso_btnOfertaRegistrar)
  View aso_btnOfertaRegistrar;

  @SDBindView(R.id.aso_viewOfertarTarifa)
  View aso_viewOfertarTarifa;

  @SDBindView(R.id.aso_viewOfertarTarifaProgress)
  View aso_viewOfertarTarifaProgress;

  @SDBindView(R.id.aso_viewOfertarBackground)
  ImageView aso_viewOfertarBackground;

  @SDBindView(R.id.aso_viewCancelarFooter)
  View aso_viewCancelarFooter;

  @SDBindView(R.id.aso_viewCancelarHeader)
  View aso_viewCancelarHeader;

  @SDBindView(R.id.aso_txvTarifa)
  TextView aso_txvTarifa;

  @SDBindView(R.id.aso_btnOfertaDisminuir)
  Button aso_btnOfertaDisminuir;

  @SDBindView(R.id.aso_btnOfertaAumentar)
  Button aso_btnOfertaAumentar;

  @SDBindView(R.id.aso_btnOfertarTarifaAumentar)
  Button aso_btnOfertarTarifaAumentar;

  /**
   * View modes for subConfigViewSearchDriver. They are final and initialised with constants, so
   * Java accepts them as switch case labels.
   */
  public final int SHOW_PULSATOR = 1;
  public final int SHOW_DRIVER = 2;
  public final int HIDE_SEARCH = 3;

  /**
   * Amount the rider's offer sits above beanServicioDetalle.getTotalServicio(). It starts at 0 and
   * is changed by the +/- buttons. On a failed increase it is reset to the last confirmed
   * difference.
   */
  private double aumentoOferta;
  private double tarifaAumento;

  /**
   * Request codes passed to the HTTP calls and matched again in subAccDesMensaje to route each
   * response.
   */
  private final int PROCESS_ACEPTAR_OFERTA = 4344;
  private final int PROCESS_OFERTA_AUMENTAR = 4345;

  private AdapterOfertas adapterOfertas;

  public BeanServicioDet beanServicioDetalle = new BeanServicioDet();
  public String idServicio = "";

  /**
   * Returns true only when the stored value is exactly "1". A missing key or a null value becomes
   * "" and yields false.
   */
  public boolean getHashValuesBoolean(HashMap<String, String> values, String key) {
    String value = getHashValuesString(values, key);
    return value.equals("1");
  }

  public String getHashValuesString(HashMap<String, String> values, String key) {
    if (values.containsKey(key)) {
      String value = values.get(key);

      return value == null ? "" : value;
    } else {
      return "";
    }
  }

  /**
   * Ids other than the three modes do nothing. SHOW_DRIVER and HIDE_SEARCH call adapterOfertas, so
   * they need subSetControlesOfertas to have run first.
   */
  public void subConfigViewSearchDriver(int idView) {
    switch (idView) {
      case SHOW_PULSATOR:
        aso_viewCancelar.setVisibility(View.VISIBLE);
        aso_viewOfertarBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sd_transparent));
        break;

      case SHOW_DRIVER:
        // Shows the last confirmed offer, not the base fare plus any unsent increase.
        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
        aso_viewCancelar.setVisibility(View.VISIBLE);

        LatLng latLngOrigen = new LatLng(beanServicioDetalle.getMOrigen().getLatitud(), beanServicioDetalle.getMOrigen().getLongitud());
        adapterOfertas.setOrigen(latLngOrigen);
        adapterOfertas.clearData();

        YoYo.with(Techniques.SlideInUp)
            .duration(400)
            .interpolate(new AccelerateDecelerateInterpolator())
            .playOn(aso_viewCancelarFooter);
        aso_viewCancelarFooter.setVisibility(View.VISIBLE);
        // For payment type 1 the fare-offer panel is hidden and the cancel button is shown
        // instead. Every other type slides in the header with the offer panel.
        if (beanServicioDetalle.getIdTipoPago() == 1) {
          aso_viewOfertarTarifa.setVisibility(View.GONE);
          aso_btnCancelarSub.setVisibility(View.VISIBLE);
        } else {
          YoYo.with(Techniques.SlideInDown)
              .duration(400)
              .interpolate(new AccelerateDecelerateInterpolator())
              .playOn(aso_viewCancelarHeader);
          aso_viewCancelarHeader.setVisibility(View.VISIBLE);
          aso_viewOfertarTarifa.setVisibility(View.VISIBLE);
          aso_btnCancelarSub.setVisibility(View.GONE);
        }
        break;

      case HIDE_SEARCH:
        aso_viewCancelar.setVisibility(View.GONE);

        YoYo.with(Techniques.SlideOutDown)
            .duration(400)
            .interpolate(new AccelerateDecelerateInterpolator())
            .playOn(aso_viewCancelarFooter);
        YoYo.with(Techniques.SlideOutUp)
            .duration(400)
            .interpolate(new AccelerateDecelerateInterpolator())
            .playOn(aso_viewCancelarHeader);

        adapterOfertas.clearData();
        break;
    }
  }

  /**
   * Same as subConfigViewSearchDriver(SHOW_DRIVER).
   */
  private void goPulsatoSearchDriver() {
    subConfigViewSearchDriver(SHOW_DRIVER);
    int tipoPago = beanServicioDetalle.getIdTipoPago();
  }

  private void guardarServicioOferta(long process) {
    // The HTTP object for this process carries the acceptance response as its tag. Its service is
    // serialised and passed to the listener service in mode 1.
    BeanOfertaAceptaResponse aceptaResponse = (BeanOfertaAceptaResponse) getHttpConexion(process).getTag();
    String beanServicioStr = BeanMapper.toJson(aceptaResponse.getServicio());
    iniciarServicioOferta(1, beanServicioStr);
  }

  @SuppressLint("DefaultLocale")
  private String numberToString(double number) {
    // Whole values print without decimals: 12.0 gives "12" and 12.5 gives "12.5". NaN fails the
    // comparison and prints as "NaN".
    if (number == (long) number)
      return String.format("%d", (long) number);
    else
      return String.format("%s", number);
  }

  /**
   * Writes the currency label followed by the amount, for example "<currency> 15" for 15.0.
   */
  private void setearOfertaTarifa(double baseTarifa) {
    String tarifa = String.format("%s %s",
        getString(R.string.ms_money_nomenclatura),
        numberToString(baseTarifa));
    aso_txvTarifa.setText(tarifa);
  }

  public void subBackToSolicitarServicio() {
  }
  public void subGoToServicioEnCurso() {
  }

  /**
   * Starts SrvListenerOfertas with the mode and the service JSON as extras under the two keys
   * below.
   */
  public void iniciarServicioOferta(int mode, String beanServicioStr) {
    Intent intent = new Intent(this, SrvListenerOfertas.class);
    intent.putExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", mode);
    intent.putExtra("EXTRA_KEY_SERVICIO_OFERTA_DATA", beanServicioStr);
    startService(intent);
  }

  @Override
  public void subAccDesMensaje(long process) {
    Log.v(getClass().getSimpleName(), "subAccDesMensaje.process :[" + process + "]");
    switch (getIdHttpResultado(process)) {
      case OK_NOMSG:
      case OK_MSG:
        int requestCode = getHttpConexion(process).getRequestCode();
        switch (requestCode) {
          case PROCESS_ACEPTAR_OFERTA:
            guardarServicioOferta(process);
            break;

          case PROCESS_OFERTA_AUMENTAR:
            // The new confirmed offer is the base fare plus the pending increase. Restoring the
            // non-empty button label re-enables the submit guard in subSetControlesOfertas. The
            // saved JSON keeps other processes in step with the new total.
            double tarifaActual = beanServicioDetalle.getTotalServicio();
            double nuevaOferta = tarifaActual + aumentoOferta;
            beanServicioDetalle.setTotalOfertado(nuevaOferta);
            aso_btnOfertarTarifaAumentar.setText("Subir Tarifa");
            aso_viewOfertarTarifaProgress.animate().scaleX(0).scaleY(0).start();
            SDPreference.putMultiProcessString(ActOfertas.this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
            break;
        }
        break;

      case ERROR_NOMSG:
        requestCode = getHttpConexion(process).getRequestCode();
        switch (requestCode) {
          case PROCESS_OFERTA_AUMENTAR:
            // Rolls the pending increase back to what the server last accepted. Example: base 10,
            // confirmed 12 and the user raised the offer to 14. After the error aumentoOferta is 2
            // and the label shows 12 again.
            aumentoOferta = beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();
            setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());

            aso_btnOfertarTarifaAumentar.setText("Subir Tarifa");
            aso_viewOfertarTarifaProgress.animate().scaleX(0).scaleY(0).start();
            SDPreference.putMultiProcessString(ActOfertas.this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
            break;
        }
        break;

      // Same rollback as ERROR_NOMSG. Failed acceptances fall through both switches with no
      // action.
      case ERROR_MSG:
        requestCode = getHttpConexion(process).getRequestCode();
        switch (requestCode) {
          case PROCESS_OFERTA_AUMENTAR:
            aumentoOferta = beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();
            setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());

            aso_btnOfertarTarifaAumentar.setText("Subir Tarifa");
            aso_viewOfertarTarifaProgress.animate().scaleX(0).scaleY(0).start();
            SDPreference.putMultiProcessString(ActOfertas.this, "key_beanServicioEnCurso", BeanMapper.toJson(beanServicioDetalle));
            break;
        }
        break;
    }

  }

  /**
   * Reads the offers JSON from the "keyContador" extra and fills in defaults before use. The dim
   * background appears only once there is at least one offer. The list is reloaded every time,
   * even when it is empty.
   */
  public void postBroadcastContador(Bundle data) {
    String jsonObject = data.getString("keyContador");
    BeanOfertaConsultarResponse oferta = BeanMapper.fromJson(jsonObject, BeanOfertaConsultarResponse.class);
    oferta.setDefaults();

    if (!oferta.getOfertas().isEmpty()) {
      aso_viewOfertarBackground.setVisibility(View.VISIBLE);
      aso_viewOfertarBackground.setBackgroundColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.md_black_1000_25));
    }
    adapterOfertas.loadData(oferta.getOfertas(), aso_rcvOfertas);
  }

  protected void subSetControlesOfertas() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    aso_rcvOfertas.setLayoutManager(linearLayoutManager);

    // Tapping an offer sends an acceptance for its detail id. The response arrives in
    // subAccDesMensaje under PROCESS_ACEPTAR_OFERTA.
    adapterOfertas = new AdapterOfertas(context, new OnItemSelectedListener() {
      @Override
      public void onItemSelected(Object item) {
        BeanOferta pulsatoOfertar = (BeanOferta) item;
        new HttpOfertaAceptar(context, pulsatoOfertar.getIdOfertaDetalle(), ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ACEPTAR_OFERTA).execute();
      }
    });

    aso_rcvOfertas.setAdapter(adapterOfertas);

    aso_viewCancelar.setVisibility(View.GONE);
    aso_viewCancelarFooter.setVisibility(View.GONE);
    aso_viewCancelarHeader.setVisibility(View.GONE);

    aso_btnOfertaRegistrar.setVisibility(View.GONE);
    aso_btnOfertaRegistrar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new HttpOfertaRegistrar(idServicio).execute();
      }
    });

    // One step of the +/- buttons, read from Parameters. It is also shown on their labels, for
    // example "-1" and "+1".
    tarifaAumento = Parameters.getTariffIncrement(context);
    aso_btnOfertaDisminuir.setText(String.format("-%s", numberToString(tarifaAumento)));
    aso_btnOfertaDisminuir.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        aumentoOferta = aumentoOferta - tarifaAumento;
        double ofertaTarifa = beanServicioDetalle.getTotalServicio() + aumentoOferta;

        // When the offer would drop to the base fare or below, both decrement and submit are
        // disabled, so the offer cannot go under the base. Example: base 10, step 1, aumentoOferta
        // 1. Pressing the button gives 0 and a fare of 10, which disables both.
        if (ofertaTarifa <= beanServicioDetalle.getTotalServicio()) {
          aso_btnOfertaDisminuir.setEnabled(false);
          aso_btnOfertaDisminuir.setAlpha(0.5f);
          aso_btnOfertarTarifaAumentar.setEnabled(false);
        } else {
          aso_btnOfertaDisminuir.setEnabled(true);
          aso_btnOfertaDisminuir.setAlpha(1f);
        }

        setearOfertaTarifa(ofertaTarifa);
      }
    });

    aso_btnOfertaAumentar.setText(String.format("+%s", numberToString(tarifaAumento)));
    aso_btnOfertaAumentar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        aumentoOferta = aumentoOferta + tarifaAumento;
        double ofertaTarifa = beanServicioDetalle.getTotalServicio() + aumentoOferta;

        // Any increase re-enables decrement and submit, which the decrement branch may have turned
        // off.
        aso_btnOfertaDisminuir.setEnabled(true);
        aso_btnOfertaDisminuir.setAlpha(1f);
        aso_btnOfertarTarifaAumentar.setEnabled(true);
        setearOfertaTarifa(ofertaTarifa);
      }
    });

    aso_btnOfertarTarifaAumentar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // An empty label means a request is already in progress
        String textView = aso_btnOfertarTarifaAumentar.getText().toString();
        if (textView.isEmpty()) return;

        BeanOfertaAumentar beanOfertaAumentar = new BeanOfertaAumentar();
        // Integer.parseInt throws NumberFormatException unless idServicio holds an integer string,
        // and that includes its default "".
        beanOfertaAumentar.setIdServicio(Integer.parseInt(idServicio));
        beanOfertaAumentar.setMonto(beanServicioDetalle.getTotalServicio() + aumentoOferta);

        // Clearing the label blocks further taps until subAccDesMensaje sets the label back. The
        // progress view grows to fill the button meanwhile.
        aso_btnOfertarTarifaAumentar.setText("");
        aso_viewOfertarTarifaProgress.animate().scaleX(1).scaleY(1).start();

        new HttpOfertaAumentar(context, beanOfertaAumentar, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_OFERTA_AUMENTAR).execute();
      }
    });

    // Both cancel buttons lead to the same subConfirmAnular call.
    aso_btnCancelarSub.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subConfirmAnular();
      }
    });

    aso_btnCancelar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subConfirmAnular();
      }
    });
  }

  public void subConfirmAnular() {
  }
}
