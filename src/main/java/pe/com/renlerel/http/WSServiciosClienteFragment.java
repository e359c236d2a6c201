/*
 * Client for eight SOAP web methods, each paired with a connection callback that runs it and
 * reports the outcome. Each private method logs the endpoint, sends one String argument under a
 * fixed property name through the inherited callWebMethod, and returns the reply as text. The
 * static call* wrappers forward to those private methods on an explicit instance, and the nested
 * callbacks call them. Each callback needs its argument and fragment fields set first.
 * onExecuteRequest stores in the connection tag either the reply parsed from JSON or a locally
 * built error bean, and onRequestFinished reads that tag back and reports it through dispatchError
 * using the bean's result code.
 */
package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.conection.SOAPWebService;
import pe.com.renlerel.util.Util;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanConfig;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;

/**
 * Extends SOAPWebService, and every request method here reads the inherited endpointUrl and
 * callWebMethod, while the callbacks reach the inherited context through their fragment field.
 */
public class WSServiciosClienteFragment extends SOAPWebService{

	
	/**
	 * Sends wpBeanServActEstado unchanged to wmAnularServicio and returns the reply text. A
	 * NexSOAPWebServiceException from callWebMethod is not caught here, so it reaches the caller,
	 * which for AnularServicioCallback is the catch in onExecuteRequest.
	 */
	private String anularServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException{
		// Both log lines run before the call, so the endpoint and argument are logged even when
		// the request then fails.
		Log.v( "WMAnularServicio", "URL WS: "+endpointUrl);
		Log.v( "WMAnularServicio", "WM = fnCallWMAnularServicio [wpBeanServActEstado = " +wpBeanServActEstado+"]");
		
		// The anonymous NexSOAPWebServiceProperty declares the request parameters in
		// initProperties; the parameter is final so the inner class can capture it.
		final Object responseSOAP = callWebMethod("wmAnularServicio",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
			}

		});
		
		// toString turns whatever object callWebMethod returned into the text the callback later
		// hands to BeanMapper.fromJson.
		return responseSOAP.toString();
		
	}

	/**
	 * Same shape as anularServicio and the same property name wpBeanServActEstado, but it calls
	 * wmCancelarServicio; its reply is parsed as a BeanServicio by CancelarServicioCallback.
	 */
	private String cancelarServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException{
		Log.v( "WMCancelarServicio", "URL WS: "+endpointUrl);
		Log.v( "WMCancelarServicio", "WM = fnCallWMCancelarServicio [wpBeanServActEstado = " +wpBeanServActEstado+"]");
		
		final Object responseSOAP = callWebMethod("wmCancelarServicio",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
			}

		});
		
		return responseSOAP.toString();
		
	}
	
	/**
	 * Calls wmGuardarServicio_EX2 with wpDetBeanServ; GuardarServicioCallback parses the reply as
	 * a BeanGeneric.
	 */
	private String guardarServicio(final String wpDetBeanServ) throws NexSOAPWebServiceException{
		Log.v( "WMGuardarServicio", "URL WS: "+endpointUrl);
		Log.v( "WMGuardarServicio", "WM = fnCallWMGuardarServicio_ex2 [wpDetBeanServ = " +wpDetBeanServ+"]");
		
		final Object responseSOAP = callWebMethod("wmGuardarServicio_EX2",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
			}

		});
		
		return responseSOAP.toString();
		
	}

	
	/**
	 * Calls wmObtenerConfiguraciones with wpBeanConfig; ObtenerConfiguracionesCallback parses the
	 * reply as a BeanConfig.
	 */
	private String obtenerConfiguraciones(final String wpBeanConfig) throws NexSOAPWebServiceException{
		Log.v( "WMObtenerConfiguracione", "URL WS: "+endpointUrl);
		Log.v( "WMObtenerConfiguracione", "WM = fnCallWMObtenerConfiguraciones [wpBeanConfig = " 
					+ wpBeanConfig +"] ");
		final Object responseSOAP = callWebMethod("wmObtenerConfiguraciones",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpBeanConfig", wpBeanConfig, String.class);
			}

		});

		return responseSOAP.toString();

	}



	/**
	 * Sends the same property name, wpDetBeanServ, as guardarServicio but to wmSolicitarPrecio;
	 * SolicitarPrecioCallback parses the reply as a BeanTarifa.
	 */
	private String solicitarPrecio(final String wpDetBeanServ) throws NexSOAPWebServiceException{
		Log.v( "WMSolicitarPrecio", "URL WS: "+endpointUrl);
		Log.v( "WMSolicitarPrecio", "WM = fnCallWMSolicitarPrecio [wpDetBeanServ = " +wpDetBeanServ+"]");

		final Object responseSOAP = callWebMethod("wmSolicitarPrecio",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
			}

		});

		return responseSOAP.toString();

	}



	/**
	 * The server receives the value under the property name wpBeanVerificarPago;
	 * VerificarEstadoServicioCallback parses the reply as a BeanVerificarTerminoServicio.
	 */
	private String verificarEstadoServicio(final String wpBeanVerificarPago) throws NexSOAPWebServiceException{
		Log.v( "WMVerificarEstadoServic", "URL WS: "+endpointUrl);
		Log.v( "WMVerificarEstadoServic", "WM = fnCallWMVerificarEstadoServicio [wpBeanVerifEstadoServ = " +wpBeanVerificarPago+"]");

		final Object responseSOAP = callWebMethod("wmVerificarEstadoServicio",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpBeanVerificarPago", wpBeanVerificarPago, String.class);
			}

		});

		return responseSOAP.toString();

	}

	
	/**
	 * Calls wmListarHistCarrera with wpIdCliente; the reply becomes a BeanHistorialCarrera in
	 * ListarHistCarreraCallback.
	 */
	private String listarHistCarrera(final String wpIdCliente) throws NexSOAPWebServiceException{
		Log.v( "WMListarHistCarrera", "URL WS: "+endpointUrl);
		Log.v( "WMListarHistCarrera", "WM = fnCallWMListarHistCarrera [wpIdCliente = " +wpIdCliente+"]");

		final Object responseSOAP = callWebMethod("wmListarHistCarrera",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpIdCliente", wpIdCliente, String.class);
			}

		});

		return responseSOAP.toString();

	}
	
	/**
	 * Same property name and shape as listarHistCarrera but calls wmListarReservas; its reply is
	 * also parsed as a BeanHistorialCarrera.
	 */
	private String listarReservas(final String wpIdCliente) throws NexSOAPWebServiceException{
		Log.v( "WMListarReservas", "URL WS: "+endpointUrl);
		Log.v( "WMListarReservas", "WM = fnCallWMListarReservas [wpIdCliente = " +wpIdCliente+"]");

		final Object responseSOAP = callWebMethod("wmListarReservas",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpIdCliente", wpIdCliente, String.class);
			}

		});

		return responseSOAP.toString();

	}


	/**
	 * Maps the key wps to a URL by delegating to Util.resolveInstanceUrl together with the
	 * inherited context.
	 */
	@Override
	public String resolveUrl(String wps) {
		return Util.resolveInstanceUrl(context, wps);
	}

	/**
	 * Protected, so only classes in this package or subclasses can create an instance; it passes
	 * null as the superclass constructor's single argument.
	 */
	protected WSServiciosClienteFragment() throws NexSOAPWebServiceException {
		super(null);
	}
	
	
	/**
	 * Llamado de servicios
	 */
	 static String callObtenerConfiguraciones(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 // Returns the private method's reply text unchanged; its exceptions pass straight through
		 // to the caller.
		 return fragment.obtenerConfiguraciones(argument);
		 
	 }
	 
	 /**
	  * Each wrapper forwards to the private method on fragment. A null fragment throws NullPointerException
	  * before any request is sent.
	  */
	 static String callSolicitarPrecio(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.solicitarPrecio(argument);
		 
	 }
	 
	 /**
	  * Used by VerificarEstadoServicioCallback.onExecuteRequest.
	  */
	 static String callVerificarEstadoServicio(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.verificarEstadoServicio(argument);
		 
	 }
	 
	 /**
	  * Used by AnularServicioCallback.onExecuteRequest.
	  */
	 static String callAnularServicio(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.anularServicio(argument);
			 
	 }
	 
	 /**
	  * Used by CancelarServicioCallback.onExecuteRequest.
	  */
	 static String callCancelarServicio(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.cancelarServicio(argument);
			 
	 }
	 
	 /**
	  * Used by ListarHistCarreraCallback.onExecuteRequest.
	  */
	 static String callListarHistCarrera(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.listarHistCarrera(argument);
	 }
	 
	 /**
	  * Used by ListarReservasCallback.onExecuteRequest.
	  */
	 static String callListarReservas(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.listarReservas(argument);
	 }
	 
	 /**
	  * Used by GuardarServicioCallback.onExecuteRequest.
	  */
	 static String callGuardarServicio(WSServiciosClienteFragment fragment, String argument) throws NexSOAPWebServiceException{
		 return fragment.guardarServicio(argument);
			 
	 }
	 
	 
	 
	
	/**
	 * Callback for wmAnularServicio. onExecuteRequest stores a BeanServicio in the connection tag for
	 * onRequestFinished. argument and fragment must be assigned before execution.
	 */
	static class AnularServicioCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    /**
	     * Sent verbatim as the web method's only String property.
	     */
	    String argument;
	    /**
	     * Makes the SOAP call and supplies context for messages and the network check; if it is
	     * null, onPrepareRequest and both error branches throw NullPointerException on
	     * this.fragment.context.
	     */
	    WSServiciosClienteFragment fragment;

	    AnularServicioCallback() {
	    }

	    /**
	     * Left empty: the result travels only through the tag set in onExecuteRequest and read in
	     * onRequestFinished.
	     */
	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    /**
	     * dispatchError is the only reporting path for every tag; EnumServerResponse.fromCode on
	     * the bean's idResultado picks the outcome the connection reports, and getResultado
	     * supplies the text.
	     */
	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // The tag can be null if onExecuteRequest never reached setTag, for instance when
	        // fromJson threw inside the finally block.
	        if (con.getTag() != null) {
	            final BeanServicio bean = (BeanServicio) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean
	                    .getIdResultado()), bean.getResultado());

	        } else {
	            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        // Starts empty so that, if the call throws, the finally block sees isEmpty() and
	        // stores the error bean instead of trying to parse.
	        String responseSOAP = "";
	        // Only used for the error outcome; after a non-empty reply it is dropped in favour of
	        // the parsed bean.
	        final BeanServicio bean = new BeanServicio();
	        try {
	            responseSOAP = WSServiciosClienteFragment.callAnularServicio(
	                    this.fragment, this.argument);
	            Log.v("respuesta del WM: ", responseSOAP);

	        } catch (Exception e) {
	            // Any Exception is caught, runtime ones included. A null message maps to
	            // ERROR_NOMSG with the generic retry text; otherwise ERROR_MSG carries the
	            // exception's own message as the result text.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                bean.setResultado(e.getMessage().toString());

	            }

	        } finally {
	            // Example: a call that throws leaves responseSOAP empty, so the error bean is
	            // stored; a non-empty reply is parsed into a fresh BeanServicio. An empty reply
	            // without an exception stores a bean whose fields this code never set.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanServicio.class) : bean);
	        }
	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Only shows a toast when no network is reported; nothing in this method stops the
	        // request.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(this.fragment.context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
	        }
	    }
	}

	/**
	 * Callback for wmListarReservas. onExecuteRequest stores a BeanHistorialCarrera in the connection
	 * tag, and onRequestFinished reads it back from there.
	 */
	static class ListarReservasCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    ListarReservasCallback() {
		}

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // Same reporting rule as the other callbacks, but the tag is cast to
	        // BeanHistorialCarrera, so it must hold that type.
	        if (con.getTag() != null) {
	            final BeanHistorialCarrera bean = (BeanHistorialCarrera) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean.getIdResultado()),
	                    bean.getResultado());

	        } else {
	            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        String responseSOAP = "";
	        final BeanHistorialCarrera bean = new BeanHistorialCarrera();
	        // The reply is logged in full before it is parsed, which helps when tracing a fromJson
	        // failure.
	        try {
	            responseSOAP = WSServiciosClienteFragment.callListarReservas(
	                    this.fragment, this.argument);
	            Log.v("WSServiciosCliente",
	                    "respuesta del WM subListarReservas: " + responseSOAP);

	        } catch (Exception e) {
	            // Here the exception text goes only to the log; the result text is the generic
	            // retry string in both branches, unlike AnularServicioCallback, which passes the
	            // message on.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                Log.v("WSServiciosCliente",
	                        "<respuesta del WM subListarReservas: ERROR_MSG> "
	                                + e.getMessage().toString());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            }

	        } finally {
	            // A non-empty reply is parsed as BeanHistorialCarrera, the same bean type
	            // ListarHistCarreraCallback uses.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanHistorialCarrera.class) : bean);
	        }
	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Uses the library's sd_msg_fueracobertura resource from pe.com.selnelia.R rather than
	        // the inline Spanish literal used by AnularServicioCallback.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(
	                    this.fragment.context,
	                    this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
	        }

	    }
	}

	/**
	 * Callback for wmCancelarServicio. The reply travels from onExecuteRequest to onRequestFinished as a
	 * BeanServicio in the connection tag. argument and fragment must be set before it runs.
	 */
	static class CancelarServicioCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    CancelarServicioCallback() {
	    }

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // Casts to BeanServicio, matching the type onExecuteRequest stores below.
	        if (con.getTag() != null) {
	            final BeanServicio bean = (BeanServicio) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean
	                    .getIdResultado()), bean.getResultado());

	        } else {
	            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        // Left empty until a reply arrives, so the finally block can tell a failed call from a
	        // returned one.
	        String responseSOAP = "";
	        final BeanServicio bean = new BeanServicio();
	        try {
	            responseSOAP = WSServiciosClienteFragment.callCancelarServicio(
	                    this.fragment, this.argument);
	            Log.v("WSServiciosCliente", "respuesta del WM subCancelarServicio: "
	                    + responseSOAP);

	        } catch (Exception e) {
	            // A null message gives ERROR_NOMSG with the resource text; otherwise ERROR_MSG and
	            // the exception message become the result.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                bean.setResultado(e.getMessage().toString());
	            }

	        } finally {
	            // Parses a non-empty reply as BeanServicio; otherwise the locally filled bean is
	            // stored.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanServicio.class) : bean);
	        }
	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Shows the inline no-signal message; the request is not cancelled here.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(this.fragment.context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
	        }
	    }
	}

	/**
	 * Callback for wmListarHistCarrera. onExecuteRequest puts a BeanHistorialCarrera in the connection
	 * tag, and onRequestFinished reads it back. Both fields must be assigned first.
	 */
	static class ListarHistCarreraCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    ListarHistCarreraCallback() {
		}

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // A non-null tag must be a BeanHistorialCarrera or the cast throws ClassCastException.
	        if (con.getTag() != null) {
	            final BeanHistorialCarrera bean = (BeanHistorialCarrera) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean.getIdResultado()),
	                    bean.getResultado());

	        } else {
	            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        String responseSOAP = "";
	        final BeanHistorialCarrera bean = new BeanHistorialCarrera();
	        try {
	            // Runs wmListarHistCarrera through the static wrapper with this callback's fields.
	            responseSOAP = WSServiciosClienteFragment.callListarHistCarrera(
	                    this.fragment, this.argument);
	            Log.v("WSServiciosCliente",
	                    "respuesta del WM subListarHistCarrera: " + responseSOAP);

	        } catch (Exception e) {
	            // As in ListarReservasCallback, the exception message is only logged and the
	            // user-facing text is always the generic retry string.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                Log.v("WSServiciosCliente",
	                        "<respuesta del WM subListarHistCarrera: ERROR_MSG> "
	                                + e.getMessage().toString());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            }

	        } finally {
	            // A non-empty reply replaces the local bean entirely. A parse exception here leaves no
	            // tag and propagates out of onExecuteRequest.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanHistorialCarrera.class) : bean);
	        }
	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Uses the library's out-of-coverage resource string for the toast, and the request is
	        // not stopped here.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(
	                    this.fragment.context,
	                    this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
	        }

	    }
	}

	/**
	 * Callback for wmGuardarServicio_EX2. The reply is handed from onExecuteRequest to onRequestFinished as
	 * a BeanGeneric in the connection tag. argument and fragment must be set before execution.
	 */
	static class GuardarServicioCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    GuardarServicioCallback() {
	    }

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // The bean type here is BeanGeneric, so fromCode reads the code from that type's
	        // getIdResultado.
	        if (con.getTag() != null) {
	            final BeanGeneric bean = (BeanGeneric) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean
	                    .getIdResultado()), bean.getResultado());

	        } else {
	            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        String responseSOAP = "";
	        // Error holder used only when the reply string stays empty.
	        final BeanGeneric bean = new BeanGeneric();
	        try {
	            responseSOAP = WSServiciosClienteFragment.callGuardarServicio(
	                    this.fragment, this.argument);
	            Log.v("respuesta del WM: ", responseSOAP);

	        } catch (Exception e) {
	            // A null message becomes ERROR_NOMSG with the resource text; any other message is
	            // passed through as the result with ERROR_MSG.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                bean.setResultado(e.getMessage().toString());
	            }

	        } finally {
	            // Parses a non-empty reply as BeanGeneric, the type onRequestFinished casts to.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanGeneric.class) : bean);
	        }
	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Inline no-signal toast; nothing here stops the request.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(this.fragment.context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
	        }
	    }
	}

	/**
	 * Callback for wmObtenerConfiguraciones. onExecuteRequest leaves a BeanConfig in the connection tag
	 * for onRequestFinished. argument and fragment must be set before it runs.
	 */
	static class ObtenerConfiguracionesCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    ObtenerConfiguracionesCallback() {
		}

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // A null tag dispatches the generic error. Otherwise the bean's code selects the
	        // EnumServerResponse.
	        if (con.getTag() != null) {
	            final BeanConfig bean = (BeanConfig) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean
	                    .getIdResultado()), bean.getResultado());
	        } else {
	            // Uses ERROR_NOMSG for a missing tag, as VerificarEstadoServicioCallback does,
	            // while the other six callbacks use ERROR_MSG.
	            con.dispatchError(EnumServerResponse.ERROR_NOMSG, this.fragment.context
	                    .getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        String responseSOAP = "";
	        // Filled only in the catch block; a non-empty reply replaces it in the finally block.
	        final BeanConfig bean = new BeanConfig();
	        try {
	            responseSOAP = WSServiciosClienteFragment.callObtenerConfiguraciones(
	                    this.fragment, this.argument);
	            Log.v("respuesta del WM: ", responseSOAP);

	        } catch (Exception e) {
	            // A null message maps to ERROR_NOMSG plus the resource text; otherwise the
	            // exception message is reported with ERROR_MSG.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                bean.setResultado(e.getMessage().toString());

	            }

	        } finally {
	            // A non-empty reply becomes a BeanConfig; an exception thrown by fromJson leaves
	            // the tag unset and escapes this method.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanConfig.class) : bean);
	        }

	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Shows the library's out-of-coverage resource string and does not cancel the request.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(
	                    this.fragment.context,
	                    this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
	        }
	    }
	}

	/**
	 * Callback for wmSolicitarPrecio. The reply goes from onExecuteRequest to onRequestFinished as a
	 * BeanTarifa in the connection tag. argument and fragment must be assigned before it runs.
	 */
	static class SolicitarPrecioCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    SolicitarPrecioCallback() {
		}

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // The tag must hold a BeanTarifa, the type onExecuteRequest stores.
	        if (con.getTag() != null) {
	            final BeanTarifa bean = (BeanTarifa) con.getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean
	                    .getIdResultado()), bean.getResultado());

	        } else {
	            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        String responseSOAP = "";
	        // Only reaches the tag when the call threw or returned an empty reply.
	        final BeanTarifa bean = new BeanTarifa();
	        try {
	            responseSOAP = WSServiciosClienteFragment.callSolicitarPrecio(
	                    this.fragment, this.argument);
	            Log.v("respuesta del WM: ", responseSOAP);

	        } catch (Exception e) {
	            // A null message gives ERROR_NOMSG with the resource text; otherwise ERROR_MSG
	            // with the exception message.
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                bean.setResultado(e.getMessage().toString());
	            }

	        } finally {
	            // Parses a non-empty reply as BeanTarifa; otherwise stores the local bean.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper
	                    .fromJson(responseSOAP, BeanTarifa.class) : bean);
	        }

	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Only warns with a toast using the library's out-of-coverage string.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(this.fragment.context,this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
	        }
	    }
	}

	/**
	 * Callback for wmVerificarEstadoServicio. The reply is parsed into BeanVerificarTerminoServicio
	 * and handed to onRequestFinished through the connection tag. argument and fragment must be set first.
	 */
	static class VerificarEstadoServicioCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
	    String argument;
	    WSServiciosClienteFragment fragment;

	    VerificarEstadoServicioCallback() {
	    }

	    @Override
	    public void onHttpResult(final HttpConexion con) {
	    }

	    @Override
	    public void onRequestFinished(final HttpConexion con) {
	        // The tag is cast to BeanVerificarTerminoServicio before its code is mapped with
	        // fromCode.
	        if (con.getTag() != null) {
	            final BeanVerificarTerminoServicio bean = (BeanVerificarTerminoServicio) con
	                    .getTag();
	            con.dispatchError(EnumServerResponse.fromCode(bean
	                    .getIdResultado()), bean.getResultado());

	        } else {
	            // A missing tag is reported with ERROR_NOMSG and an inline literal instead of the
	            // string resource the other callbacks use.
	            con.dispatchError(EnumServerResponse.ERROR_NOMSG,
	                    "No se pudo obtener respuesta");
	        }
	    }

	    @Override
	    public void onExecuteRequest(final HttpConexion con) {
	        Log.v("TMA", "1");
	        String responseSOAP = "";
	        // Local error holder; it is stored only when no reply text came back.
	        final BeanVerificarTerminoServicio bean = new BeanVerificarTerminoServicio();
	        try {
	            responseSOAP = WSServiciosClienteFragment
	                    .callVerificarEstadoServicio(this.fragment, this.argument);
	            Log.v("respuesta del WM: ", responseSOAP);

	        } catch (Exception e) {
	            // This callback alone also prints the stack trace before building the error bean.
	            e.printStackTrace();
	            if (e.getMessage() == null) {
	                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
	                bean.setResultado(this.fragment.context
	                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

	            } else {
	                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
	                bean.setResultado(e.getMessage().toString());

	            }

	        } finally {
	            // A non-empty reply is parsed as BeanVerificarTerminoServicio and stored;
	            // otherwise the local bean is stored.
	            con.setTag(!responseSOAP.isEmpty() ? BeanMapper.fromJson(responseSOAP,
	                    BeanVerificarTerminoServicio.class) : bean);
	        }

	    }

	    @Override
	    public void onPrepareRequest(final HttpConexion con) {
	        // Shows the library's out-of-coverage resource message; the request itself goes ahead.
	        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
	            SDToast.show(this.fragment.context, this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
	        }
	    }
	}
}
