/*
 * Stands in for org.ksoap2.SoapEnvelope (ksoap2-android), which no registry serves: a small working
 * replacement written for this project, with only the calls the app makes.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * A SOAP envelope: bodyOut is what is sent, bodyIn what the answer's Body held.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.0, written with the SOAP 1.1 envelope namespace */
    public static final int VER10 = 100;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;

    public Object bodyIn;

    /** Writes the whole envelope. */
    public abstract void write(XmlSerializer writer) throws IOException;

    /** Reads an answer's envelope into bodyIn. */
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
