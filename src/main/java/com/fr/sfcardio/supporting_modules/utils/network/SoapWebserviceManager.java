package com.fr.sfcardio.supporting_modules.utils.network;

import android.content.ContentValues;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Calls a method of a SOAP service in the given namespace. The call blocks, so it runs off the
 * main thread; the answer goes to the OnSoapResponse before executeWebservice returns.
 */
public class SoapWebserviceManager {
    private final String namespace;

    public SoapWebserviceManager(String namespace) {
        this.namespace = namespace;
    }

    /**
     * @param url        address of the service
     * @param methodName the method called
     * @param soapAction the SOAPAction header
     * @param params     the method's parameters, each sent as text
     * @return what onSoapResponse returned (null without one)
     */
    public Object executeWebservice(String url, String methodName, String soapAction, ContentValues params,
                                  OnSoapResponse onSoapResponse) throws IOException, XmlPullParserException {
        SoapObject request = new SoapObject(namespace, methodName);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.valueSet()) {
                request.addProperty(param.getKey(), param.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(url).call(soapAction, envelope);
        return onSoapResponse == null ? null : onSoapResponse.OnResponseComplete(envelope);
    }
}
