package com.fr.sfcardio.supporting_modules.utils.network;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Receives the answer of a SOAP call made through SoapWebserviceManager; the body is in
 * envelope.bodyIn.
 */
public interface OnSoapResponse {
    Object OnResponseComplete(SoapSerializationEnvelope envelope);
}
