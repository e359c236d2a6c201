/*
 * SOAP client that resolves its endpoint once at construction and sends method calls through
 * ksoap2. resolveServiceUrl takes the URL from the key_ParameterConnection preference, the default
 * properties and the overridable resolveUrl hook, and throws NexSOAPWebServiceException when none
 * is found. callWebMethod fills a SoapObject from a NexSOAPWebServiceProperty, posts it and
 * returns the response as a SoapPrimitive, recording each failure in lastError before throwing.
 * startHttpConnection wraps a NexSOAPWebServiceHTTPConexion listener in an HttpConexion so such
 * calls can run as a background request tied to an activity, service or fragment.
 */
package pe.com.selnelia.conection;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.device.SDPhone;

public class SOAPWebService {

    /**
     * Set by callWebMethod for a single request and cleared again in the finally block of
     * sendSoapRequest.
     */
    protected String methodName = null;
    protected int requestId = -1;
    protected String endpointUrl = null;

    /**
     * Turned on when the endpoint URL contains .asmx, then copied into the envelope's dotNet flag.
     */
    private boolean dotNetService = false;
    public Context context;

    /**
     * Holds the most recent failure from URL resolution or a SOAP call.
     */
    private Throwable lastError = null;

    /**
     * Chooses the backup branch of resolveServiceUrl.
     */
    private boolean useBackupService = false;

    /**
     * Latest task created by startHttpConnection; each call replaces it.
     */
    private HttpConexion currentConnection = null;

    public SOAPWebService(Context context) throws NexSOAPWebServiceException {
        this.context = context;
        resolveServiceUrl();
    }

    /**
     * requestId becomes the request code of every HttpConexion this instance starts.
     */
    public SOAPWebService(Context context, int requestId) throws NexSOAPWebServiceException {
        this(context);
        this.requestId = requestId;
    }

    private void resolveServiceUrl() throws NexSOAPWebServiceException {
        Properties properties = Utilitario.loadDefaultProperties(context);
        String strUrl = null;
        if (!useBackupService) {
            // key_pcAmazon reads the SERVICE_NAME_AMAZON property, key_pcCompany reads the
            // key_ServiceName preference, and any other value falls back to the SERVICE_NAME
            // property.
            switch (SDPreference.getMultiProcessString(context,"key_ParameterConnection")){
                case "key_pcAmazon":
                    strUrl = properties.getProperty("SERVICE_NAME_AMAZON");
                    break;
                case "key_pcCompany":
                    strUrl = SDPreference.getMultiProcessString(context, "key_ServiceName");
                    break;
                default:
                    strUrl = properties.getProperty("SERVICE_NAME");
                    break;
            }
        } else {
            // Backup branch: key_pcAmazon still reads SERVICE_NAME_AMAZON, while key_pcCompany and
            // the default switch to key_ServiceNameBackup and SERVICE_NAME_BACKUP.
            switch (SDPreference.getMultiProcessString(context,"key_ParameterConnection")){
                case "key_pcAmazon":
                    strUrl = properties.getProperty("SERVICE_NAME_AMAZON");
                    break;
                case "key_pcCompany":
                    strUrl = SDPreference.getMultiProcessString(context, "key_ServiceNameBackup");
                    break;
                default:
                    strUrl = properties.getProperty("SERVICE_NAME_BACKUP");
                    break;
            }
        }
        // resolveUrl runs only on a found value; a missing or empty result, including an empty one
        // returned by resolveUrl, fails below.
        if (strUrl != null) {
            endpointUrl = resolveUrl(strUrl);
        }
        // Null and empty URLs fail the same way: a NullPointerException named URL is recorded in
        // lastError and wrapped in the checked exception.
        if (endpointUrl == null) {
            NullPointerException exception = new NullPointerException("URL");
            setLastError(exception);
            throw new NexSOAPWebServiceException(exception);
        }
        if (endpointUrl.equals("")) {
            NullPointerException exception = new NullPointerException("URL");
            setLastError(exception);
            throw new NexSOAPWebServiceException(exception);
        }
        // An endpoint path ending in Service.asmx, for example, switches on .NET-style
        // serialization for every call.
        if (endpointUrl.contains(".asmx")) {
            dotNetService = true;
        }
    }

    protected SoapPrimitive callWebMethod(String methodName, NexSOAPWebServiceProperty webServiceProperty) throws NexSOAPWebServiceException {
        this.methodName = methodName;
        return sendSoapRequest(webServiceProperty);
    }

    /**
     * Requires methodName to be set by callWebMethod first. The namespace string also serves as
     * the prefix of the SOAP action, so method GetData is called with that namespace followed by
     * GetData.
     */
    private SoapPrimitive sendSoapRequest(NexSOAPWebServiceProperty webServiceProperty) throws NexSOAPWebServiceException {
        SoapPrimitive soapPrimitive = null;
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", methodName);
            if (webServiceProperty != null) {
                PropertyInfo info;
                // Parameters are added in the order the property list holds them.
                for (Iterator iterator = webServiceProperty.getProperties().iterator(); iterator.hasNext();) {
                    info = (PropertyInfo)iterator.next();
                    request.addProperty(info);
                }
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.dotNet = dotNetService;
            envelope.setOutputSoapObject(request);
            // The second argument is the transport timeout in milliseconds.
            HttpTransportSE transportSE = new HttpTransportSE(endpointUrl, 30000);

            try {
                transportSE.call("http://tempuri.org/" + this.methodName, envelope);

                // A plain value is expected. A complex response with no properties becomes an
                // empty-string primitive carrying its namespace and name, while one with
                // properties rethrows the ClassCastException, which the outer catch wraps.
                try {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
                } catch (ClassCastException e) {
                    SoapObject soapObject = (SoapObject)envelope.getResponse();
                    if (soapObject.getPropertyCount() > 0) {
                        throw e;
                    }
                    soapPrimitive = new SoapPrimitive(soapObject.getNamespace(), soapObject.getName(), "");
                }
            } catch (IOException e) {
                setLastError(e);
                throw new NexSOAPWebServiceException(e);
            } catch (XmlPullParserException e) {
                setLastError(e);
                throw new NexSOAPWebServiceException(e);
            } finally {
                // Closes the HTTP connection whether the call succeeded or failed.
                transportSE.getServiceConnection().disconnect();
            }
        } catch (NexSOAPWebServiceException e) {
            setLastError(e);
            throw e;
        } catch (Exception e) {
            setLastError(e);
            throw new NexSOAPWebServiceException(e);
        } finally {
            methodName = null;
        }
        return soapPrimitive;
    }

    public void setLastError(Throwable lastError) {
        this.lastError = lastError;
    }

    /**
     * Identity hook; subclasses may override it to turn the configured value into the final
     * endpoint.
     */
    public String resolveUrl(String serviceName) {
        return serviceName;
    }

    /**
     * Same as startHttpConnection with progress shown.
     */
    protected void connectHttp(Context context, String progressMessage, ConfiguracionLib.EnumTypeActivity activityType, final NexSOAPWebServiceHTTPConexion listener) {
        startHttpConnection(context, progressMessage, activityType, listener, true);
    }

    protected void startHttpConnection(Context context, String progressMessage, ConfiguracionLib.EnumTypeActivity activityType, final NexSOAPWebServiceHTTPConexion listener, boolean showProgress) {
        // Listener calls follow the task's lifecycle: onPrepareRequest from checkPreconditions,
        // onExecuteRequest from the background step, onRequestFinished at the start of
        // onPostExecute, and onHttpResult only for activity types handled by the default branch
        // there.
        currentConnection = new HttpConexion(context, progressMessage, activityType, requestId, showProgress) {
            @Override
            protected void callHttpResult(boolean showProgress) {
                listener.onHttpResult(this);
            }

            @Override
            public void runHttpRequest() {
                listener.onExecuteRequest(this);
            }

            @Override
            public void onRequestFinished() {
                listener.onRequestFinished(this);
            }

            @Override
            public boolean checkPreconditions() {
                // Sin cobertura de red no se lanza la peticion
                if (!SDPhone.isNetworkAvailable(context)) {
                    // Without network the out-of-coverage message is dispatched as ERROR_MSG, and
                    // returning false keeps runHttpRequest from running; onPrepareRequest is
                    // skipped as well.
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
                    return false;
                }
                listener.onPrepareRequest(this);
                return true;
            }
        };
        currentConnection.execute2(new Void[0]);
    }

    public class MappingInfo {
        
    }

    public abstract class NexSOAPWebServiceMapping {
    }

    /**
     * Subclasses add their parameters in initProperties, which the constructor calls after
     * creating the list. Because it runs inside the base constructor, subclass field initializers
     * have not run yet at that point.
     */
    public abstract class NexSOAPWebServiceProperty {

        private List<PropertyInfo> properties = null;

        public NexSOAPWebServiceProperty() {
            properties = new ArrayList<PropertyInfo>();
            initProperties();
        }

        public abstract void initProperties();

        public void addProperty(String name, Object value, Class classParam) {
            // Recreates the list if it is null, so addProperty never fails on a missing list.
            if (properties == null) {
                properties = new ArrayList<PropertyInfo>();
            }
            properties.add(createPropertyInfo(name, value, classParam));
        }

        public List<PropertyInfo> getProperties() {
            return properties;
        }

        public PropertyInfo createPropertyInfo(String name, Object value, Class classParam) {
            PropertyInfo info = new PropertyInfo();
            info.setName(name);
            info.setType(classParam);
            info.setValue(value);
            return info;
        }
    }

    /**
     * The Exception-taking constructor copies the cause's message, which may be null, and keeps
     * the cause.
     */
    public static class NexSOAPWebServiceException extends Exception {
        public NexSOAPWebServiceException(Exception e) {
            this(e.getMessage(), e);
        }

        public NexSOAPWebServiceException() {
        }

        public NexSOAPWebServiceException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Callbacks that startHttpConnection wires into its HttpConexion; each one receives that task.
     */
    public interface NexSOAPWebServiceHTTPConexion {
        void onRequestFinished(HttpConexion context);

        void onHttpResult(HttpConexion context);

        void onExecuteRequest(HttpConexion context);

        void onPrepareRequest(HttpConexion context);
    }
}
