/*
 * Stands in for org.ksoap2.serialization.SoapObject (ksoap2-android), which no registry serves: a
 * small working replacement written for this project, with only the calls the app makes.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element: namespace, name and its child elements in order (text, or a SoapObject for an
 * element that has children of its own).
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
