/*
 * Endpoint settings: host and port String pairs for API, web and file services on an intranet and
 * an external network, each with test and formal entries, plus a scheme, an API path segment and a
 * product code. All fields are public static final, and only the formal intranet API host and port
 * read system properties, once, at class initialisation.
 */
package com.belvodex.fleet.ifam.config;

/**
 * 平台选择
 */

public class ApiConfig {
    public static final int Type = 1;

    /**
     * Test and formal entries share one host and differ only by port: 8090 for test, 10002 for
     * formal. The formal API host and port can be set with the system properties
     * ifam.intranet.host and ifam.intranet.port.
     */
    public static final String INTRANET_API_TEST_HOST = "10.2.1.95";
    public static final String INTRANET_API_TEST_PORT = "8090";
    /**
     * Because System.getProperty computes these two, they are not compile-time constants. The
     * literal Strings here are constants that javac copies into callers, so changing a literal
     * means recompiling those callers.
     */
    public static final String INTRANET_API_FORMAL_HOST = System.getProperty("ifam.intranet.host", "10.2.1.95");
    public static final String INTRANET_API_FORMAL_PORT = System.getProperty("ifam.intranet.port", "10002");

    /**
     * Web and file entries ignore the ifam.intranet properties, so overriding the API host leaves
     * them on the default host.
     */
    public static final String INTRANET_WEB_TEST_HOST = "10.2.1.95";
    public static final String INTRANET_WEB_TEST_PORT = "8090";
    public static final String INTRANET_WEB_FORMAL_HOST = "10.2.1.95";
    public static final String INTRANET_WEB_FORMAL_PORT = "10002";

    public static final String INTRANET_FILE_TEST_HOST = "10.2.1.95";
    public static final String INTRANET_FILE_TEST_PORT = "8090";
    public static final String INTRANET_FILE_FORMAL_HOST = "10.2.1.95";
    public static final String INTRANET_FILE_FORMAL_PORT = "10002";

    public static final String CONNECTION_WAY = "http";
    public static final String API = "asis";
    public static final String PCODE = "FLEET_002";


    /**
     * External entries use the same split on one host: 8090 for test and 10002 for formal.
     */
    public static final String EXTERNAL_NETWORK_API_TEST_HOST = "www.fleetservice.example";
    public static final String EXTERNAL_NETWORK_API_TEST_PORT = "8090";
    public static final String EXTERNAL_NETWORK_API_FORMAL_HOST = "www.fleetservice.example";
    public static final String EXTERNAL_NETWORK_API_FORMAL_PORT = "10002";

    public static final String EXTERNAL_NETWORK_WEB_TEST_HOST = "www.fleetservice.example";
    public static final String EXTERNAL_NETWORK_WEB_TEST_PORT = "8090";
    public static final String EXTERNAL_NETWORK_WEB_FORMAL_HOST = "www.fleetservice.example";
    public static final String EXTERNAL_NETWORK_WEB_FORMAL_PORT = "10002";

    public static final String EXTERNAL_NETWORK_FILE_TEST_HOST = "www.fleetservice.example";
    public static final String EXTERNAL_NETWORK_FILE_TEST_PORT = "8090";
    public static final String EXTERNAL_NETWORK_FILE_FORMAL_HOST = "www.fleetservice.example";
    public static final String EXTERNAL_NETWORK_FILE_FORMAL_PORT = "10002";
}
