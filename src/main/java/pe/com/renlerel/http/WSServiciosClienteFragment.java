package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.conection.SOAPWebService;
import pe.com.renlerel.util.Util;

/**
 * Thin SOAP client. Each private method invokes one web method with a single String parameter and
 * returns the reply as text. The static call* methods are the package-level entry points the
 * connection callbacks use to reach them.
 */
public class WSServiciosClienteFragment extends SOAPWebService{

	
	/**
	 * The names given to callWebMethod and addProperty are sent exactly as written, so they must
	 * match the web method and parameter names on the server.
	 */
	private String anularServicio(final String wpBeanServActEstado) throws NexSOAPWebServiceException{
		Log.v( "WMAnularServicio", "URL WS: "+endpointUrl);
		// The full argument is written to the verbose log on every call.
		Log.v( "WMAnularServicio", "WM = fnCallWMAnularServicio [wpBeanServActEstado = " +wpBeanServActEstado+"]");
		
		final Object responseSOAP = callWebMethod("wmAnularServicio",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpBeanServActEstado", wpBeanServActEstado, String.class);
			}

		});
		
		// Whatever callWebMethod returns is turned into text with toString. The callbacks treat
		// any non-empty result as JSON.
		return responseSOAP.toString();
		
	}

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
	
	private String guardarServicio(final String wpDetBeanServ) throws NexSOAPWebServiceException{
		Log.v( "WMGuardarServicio", "URL WS: "+endpointUrl);
		Log.v( "WMGuardarServicio", "WM = fnCallWMGuardarServicio_ex2 [wpDetBeanServ = " +wpDetBeanServ+"]");
		
		// The method sent is "wmGuardarServicio_EX2". The name in the log line above is only text.
		final Object responseSOAP = callWebMethod("wmGuardarServicio_EX2",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				addProperty("wpDetBeanServ", wpDetBeanServ, String.class);
			}

		});
		
		return responseSOAP.toString();
		
	}

	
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



	private String verificarEstadoServicio(final String wpBeanVerificarPago) throws NexSOAPWebServiceException{
		Log.v( "WMVerificarEstadoServic", "URL WS: "+endpointUrl);
		Log.v( "WMVerificarEstadoServic", "WM = fnCallWMVerificarEstadoServicio [wpBeanVerifEstadoServ = " +wpBeanVerificarPago+"]");

		final Object responseSOAP = callWebMethod("wmVerificarEstadoServicio",new NexSOAPWebServiceProperty() {

			@Override
			public void initProperties() {
				// The parameter sent is named "wpBeanVerificarPago", not the name shown in the log
				// line.
				addProperty("wpBeanVerificarPago", wpBeanVerificarPago, String.class);
			}

		});

		return responseSOAP.toString();

	}

	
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
	 * The endpoint is resolved on each call from context and the given key, through
	 * Util.resolveInstanceUrl.
	 */
	@Override
	public String resolveUrl(String wps) {
		return Util.resolveInstanceUrl(context, wps);
	}

	/**
	 * Passes null to the SOAPWebService constructor. Being protected, it is reachable only from
	 * this package or subclasses.
	 */
	protected WSServiciosClienteFragment() throws NexSOAPWebServiceException {
		super(null);
	}
	
	
	/**
	 * Llamado de servicios
	 */
	 static String callObtenerConfiguraciones(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.obtenerConfiguraciones(argument);
		 
	 }
	 
	 /**
	  * Each wrapper forwards to the private method on obj. A null obj throws NullPointerException
	  * before any request is sent.
	  */
	 static String callSolicitarPrecio(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.solicitarPrecio(argument);
		 
	 }
	 
	 static String callVerificarEstadoServicio(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.verificarEstadoServicio(argument);
		 
	 }
	 
	 static String callAnularServicio(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.anularServicio(argument);
			 
	 }
	 
	 static String callCancelarServicio(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.cancelarServicio(argument);
			 
	 }
	 
	 static String callListarHistCarrera(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.listarHistCarrera(argument);
	 }
	 
	 static String callListarReservas(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.listarReservas(argument);
	 }
	 
	 static String callGuardarServicio(WSServiciosClienteFragment obj, String argument) throws NexSOAPWebServiceException{
		 return obj.guardarServicio(argument);
			 
	 }
	 
	 
	 
	
}
