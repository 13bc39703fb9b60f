/*
 * Stands in for org.ksoap2.transport.HttpTransportSE (ksoap2-android), which no registry serves: a
 * small working replacement written for this project, with only the calls the app makes.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a SOAP envelope to url over HttpURLConnection and reads the answer into the envelope.
 */
public class HttpTransportSE {

    private static final int TIMEOUT = 20000;

    private final String url;

    /** Set by callers to keep the raw exchange; this stand-in keeps none. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * POSTs the envelope (text/xml, UTF-8, header SOAPAction) and parses the answer into
     * envelope.bodyIn, decoding the answer in the encoding its XML declaration names (UTF-8 when it
     * names none). Throws IOException when the server cannot be reached or answers with an HTTP
     * error.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        XmlPullParserFactory xml = XmlPullParserFactory.newInstance();
        xml.setNamespaceAware(true);
        XmlSerializer writer = xml.newSerializer();
        StringWriter request = new StringWriter();
        writer.setOutput(request);
        envelope.write(writer);
        byte[] body = request.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getInputStream();
            try {
                XmlPullParser parser = xml.newPullParser();
                parser.setInput(in, null);
                envelope.parse(parser);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
