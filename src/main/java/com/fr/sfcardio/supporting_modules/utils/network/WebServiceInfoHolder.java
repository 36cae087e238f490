/*
 * Holds the settings of one SOAP call for the ksoap2 library: the endpoint URL, method name,
 * namespace, SOAP action and request parameters. Values are set once in the constructor, are never
 * checked for null, and are read back only through getters.
 */
package com.fr.sfcardio.supporting_modules.utils.network;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

public class WebServiceInfoHolder {
    private String webServiceUrl,methodName,nameSpace,soapAction;
    private ArrayList<PropertyInfo> propertyInfos;

    public WebServiceInfoHolder(String webServiceUrl, String methodName, String nameSpace,String soapAction,ArrayList<PropertyInfo> propertyInfos) {
        this.webServiceUrl = webServiceUrl;
        this.methodName = methodName;
        this.nameSpace = nameSpace;
        this.soapAction = soapAction;
        this.propertyInfos = propertyInfos;
    }
    public String getWebServiceUrl(){
        return webServiceUrl;
    }
    public String getMethodName(){
        return methodName;
    }
    public String getNameSpace(){return nameSpace;}
    public String getSoapAction(){
        return soapAction;
    }
    /**
     * Returns the very list given to the constructor, so later changes the caller makes to it show
     * up here.
     */
    public ArrayList<PropertyInfo> getPropertyInfo(){
        return propertyInfos;
    }
}
