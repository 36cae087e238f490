/*
 * Stand-in for kSOAP2 (org.ksoap2), which no package registry serves. Only the members this app
 * calls: a SOAP 1.1 envelope built from a SoapObject, sent over HTTP, and the response body read
 * back into a SoapObject.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Writes the outgoing SoapObject as a SOAP 1.1 envelope (rpc style, properties as text) and
 * reads the incoming body into a SoapObject whose properties are the response's child elements:
 * plain text, or SoapObjects for elements that have children.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Write element names without namespace prefixes, as .NET services want. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("v", ENV);
        writer.setPrefix("n0", ((SoapObject) bodyOut).getNamespace());
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header").endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        SoapObject method = (SoapObject) bodyOut;
        writer.startTag(method.getNamespace(), method.getName());
        for (int i = 0; i < method.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            method.getPropertyInfo(i, info);
            writer.startTag(dotNet ? method.getNamespace() : "", info.getName());
            if (info.getValue() != null)
                writer.text(info.getValue().toString());
            writer.endTag(dotNet ? method.getNamespace() : "", info.getName());
        }
        writer.endTag(method.getNamespace(), method.getName());
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    /**
     * Reads the envelope; the first element of the Body becomes bodyIn. A Fault is reported as an
     * IOException with its faultstring.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                parser.nextTag();
                String namespace = parser.getNamespace();
                String name = parser.getName();
                Object element = readElement(parser);
                SoapObject body = element instanceof SoapObject ? (SoapObject) element : new SoapObject(namespace, name);
                if ("Fault".equals(body.getName()))
                    throw new IOException("SOAP fault: " + body.getPropertyAsString("faultstring"));
                bodyIn = body;
                return;
            }
            event = parser.next();
        }
        throw new XmlPullParserException("No SOAP body");
    }

    /**
     * Reads the element the parser stands on (START_TAG) up to its END_TAG: its text, or a
     * SoapObject of its child elements.
     */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (object == null)
                    object = new SoapObject(namespace, name);
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            }
        }
        return object != null ? object : text.toString();
    }
}
