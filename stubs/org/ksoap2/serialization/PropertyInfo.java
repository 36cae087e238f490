/*
 * Stand-in for kSOAP2 (org.ksoap2), which no package registry serves. Only the members this app
 * calls: a SOAP 1.1 envelope built from a SoapObject, sent over HTTP, and the response body read
 * back into a SoapObject.
 */
package org.ksoap2.serialization;

/**
 * Name, value and type of one property of a SoapObject.
 */
public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;

    public String name;
    public String namespace;
    public Object value;
    public Object type = STRING_CLASS;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
