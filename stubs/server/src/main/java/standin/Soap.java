/*
 * Dispatches on the local name of the body's first element, passes its children's texts by name
 * and wraps the returned text in a Response/Result envelope.
 */
package standin;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** SOAP 1.1 envelopes: reads a web method's call, writes its Response/Result or a Fault. */
final class Soap {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private Soap() {}

    static Reply answer(Call call, Map<String, StandIn.SoapHandler> methods) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(call.body())));
        Element body = (Element) document.getElementsByTagNameNS(ENV, "Body").item(0);
        Element request = firstElement(body);
        String method = request.getLocalName();
        String namespace = request.getNamespaceURI() == null ? "" : request.getNamespaceURI();
        Map<String, String> params = new LinkedHashMap<>();
        for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element element) params.put(element.getLocalName(), element.getTextContent());
        StandIn.SoapHandler handler = methods.get(method);
        if (handler == null) return fault("no web method " + method);
        StandIn.log("SOAP " + method + " " + params);
        try {
            String result = handler.handle(params);
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"" + namespace + "\"><" + method + "Result>"
                    + escape(result == null ? "" : result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            return Reply.text(200, xml, "text/xml; charset=utf-8");
        } catch (IllegalArgumentException | IllegalStateException e) {
            return fault(e.getMessage());
        }
    }

    private static Reply fault(String message) {
        // Every fault is soap:Server here, even an unknown method, where SOAP 1.1 names faults
        // caused by the message soap:Client.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Server</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        return Reply.text(500, xml, "text/xml; charset=utf-8");
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element element) return element;
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
