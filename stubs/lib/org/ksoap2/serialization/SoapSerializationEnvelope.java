/*
 * Stands in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android), which no
 * registry serves: a small working replacement written for this project, with only the calls the app
 * makes.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Writes bodyOut (a SoapObject) as the call element of the Body, each property as a child element
 * holding its text, and reads the answer's first Body element into bodyIn (a SoapObject). A SOAP
 * Fault in the answer is thrown as an IOException with its faultstring.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the parameters are in the call's namespace, which is the default one. */
    public boolean dotNet;

    /** version: SoapEnvelope.VER10 */
    public SoapSerializationEnvelope(int version) {
    }

    /** The answer's first property, null when it has none. */
    public Object getResponse() {
        SoapObject in = (SoapObject) bodyIn;
        return in == null || in.values.isEmpty() ? null : in.values.get(0);
    }

    @Override
    public void write(XmlSerializer writer) throws IOException {
        SoapObject call = (SoapObject) bodyOut;
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        if (dotNet) {
            writer.setPrefix("", call.namespace);
        }
        writer.startTag(call.namespace, call.name);
        String paramNamespace = dotNet ? call.namespace : "";
        for (int i = 0; i < call.names.size(); i++) {
            writer.startTag(paramNamespace, call.names.get(i));
            if (call.values.get(i) != null) {
                writer.text(call.values.get(i).toString());
            }
            writer.endTag(paramNamespace, call.names.get(i));
        }
        writer.endTag(call.namespace, call.name);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.flush();
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (!(parser.next() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
                && "Body".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the answer");
            }
        }
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        SoapObject answer = new SoapObject(parser.getNamespace(), parser.getName());
        readChildren(answer, parser);
        if ("Fault".equals(answer.name)) {
            int i = answer.names.indexOf("faultstring");
            throw new IOException(i < 0 ? "SOAP Fault" : String.valueOf(answer.values.get(i)));
        }
        bodyIn = answer;
    }

    /** Adds the child elements up to the element's end tag; returns the element's own text. */
    private static String readChildren(SoapObject element, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                SoapObject child = new SoapObject(parser.getNamespace(), parser.getName());
                String childText = readChildren(child, parser);
                element.addProperty(child.name, child.values.isEmpty() ? childText : child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString();
    }
}
