/*
 * Stand-in for kSOAP2 (org.ksoap2), which no package registry serves. Only the members this app
 * calls: a SOAP 1.1 envelope built from a SoapObject, sent over HTTP, and the response body read
 * back into a SoapObject.
 */
package org.ksoap2;

/**
 * SOAP versions and namespaces.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The body received, a SoapObject (or a SoapFault's text). */
    public Object bodyIn;
    /** The body to send. */
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
