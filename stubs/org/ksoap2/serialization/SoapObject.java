/*
 * Stand-in for kSOAP2 (org.ksoap2), which no package registry serves. Only the members this app
 * calls: a SOAP 1.1 envelope built from a SoapObject, sent over HTTP, and the response body read
 * back into a SoapObject.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * A SOAP element (the method to call, or a response) with its named properties in order.
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final ArrayList<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.getName()))
                return info.getValue();
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public String getPropertyAsString(int index) {
        Object value = getProperty(index);
        return value == null ? null : value.toString();
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    public void getPropertyInfo(int index, PropertyInfo propertyInfo) {
        PropertyInfo info = properties.get(index);
        propertyInfo.setName(info.getName());
        propertyInfo.setNamespace(info.getNamespace());
        propertyInfo.setValue(info.getValue());
        propertyInfo.setType(info.getType());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(name).append("{");
        for (PropertyInfo info : properties)
            builder.append(info.getName()).append("=").append(info.getValue()).append("; ");
        return builder.append("}").toString();
    }
}
