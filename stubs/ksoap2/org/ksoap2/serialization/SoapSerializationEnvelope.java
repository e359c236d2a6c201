// Stand-in for ksoap2-android (org.ksoap2, served by no registry): writes a SOAP 1.1 request
// envelope and reads the answer's body.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET services read the parameters in the method's namespace. */
    public boolean dotNet;
    /**
     * toXml always writes the SOAP 1.1 envelope namespace, whatever version is given, while ksoap2
     * writes the SOAP 1.2 namespace for VER12.
     */
    private final int version;
    private SoapObject request;
    private Object response;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        request = (SoapObject) soapObject;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENV).append("\"><v:Body>");
        String method = dotNet ? request.getName() : "n0:" + request.getName();
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(request.getNamespace()).append("\">");
        // Each value is written as its String.valueOf text, with no type attribute, and the
        // PropertyInfo type is never read, whereas ksoap2 adds type attributes unless
        // implicitTypes is set.
        for (PropertyInfo info : request.properties) {
            String name = dotNet ? info.getName() : "n0:" + info.getName();
            xml.append('<').append(name).append('>');
            if (info.getValue() != null) {
                xml.append(escape(String.valueOf(info.getValue())));
            }
            xml.append("</").append(name).append('>');
        }
        xml.append("</").append(method).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    /** Reads the answer: the first element inside the method's response element, or a Fault. */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        int bodyDepth = -1;
        response = null;
        fault = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Body".equals(parser.getName()) && bodyDepth < 0) {
                bodyDepth = parser.getDepth();
            } else if (bodyDepth > 0 && parser.getDepth() == bodyDepth + 1 && "Fault".equals(parser.getName())) {
                fault = "";
            } else if (fault != null && "faultstring".equals(parser.getName())) {
                fault = parser.nextText();
            } else if (bodyDepth > 0 && parser.getDepth() == bodyDepth + 2 && fault == null) {
                response = readElement(parser);
                return;
            }
        }
    }

    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        int depth = parser.getDepth();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); !(event == XmlPullParser.END_TAG && parser.getDepth() == depth); event = parser.next()) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo child = new PropertyInfo();
                child.setName(parser.getName());
                child.setValue(readElement(parser));
                object.addProperty(child);
            }
        }
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }

    /** The answer's value: a SoapPrimitive for text, a SoapObject for an element with children. */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw new SoapFault(fault);
        }
        return response;
    }
}
