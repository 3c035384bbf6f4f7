/*
 * Resolves server base URLs from system properties on every call, so a property set later takes
 * effect at the next lookup.
 */
package app.config;

/**
 * The two hosts of the app's own server, read in one place: ApiService (Retrofit) and the ServerApi
 * job queue. The system property calendar.api.base points both at another server (tests and the
 * start command use a stand-in on this machine); calendar.server.base overrides the ServerApi host
 * alone. Both must end in "/".
 */
public final class ServerConfig {

    public static final String DEFAULT_API_BASE = "https://api.example/index.php/";

    public static final String DEFAULT_SERVER_BASE = "https://api.planner.example/index.php/";

    private ServerConfig() {
    }

    /**
     * Falls back to the default when calendar.api.base is unset.
     */
    public static String apiBase() {
        return System.getProperty("calendar.api.base", DEFAULT_API_BASE);
    }

    /**
     * Precedence is calendar.server.base, then calendar.api.base, then the default server host.
     */
    public static String serverBase() {
        return System.getProperty("calendar.server.base", System.getProperty("calendar.api.base", DEFAULT_SERVER_BASE));
    }

    /**
     * An outside service's URL (the map services' place search, the file host's pictures), moved onto
     * the host of calendar.api.base when that is set: "https://restapi.amap.com/v3/" becomes "http://host/v3/".
     */
    public static String outsideBase(String base) {
        String api = System.getProperty("calendar.api.base");
        if (api == null) {
            return base;
        }
        // The first pattern keeps the scheme, the host and the slash after it from the api base;
        // the second strips the same prefix from base and keeps its path. A base with no slash
        // after its host does not match and is appended whole.
        return api.replaceFirst("^(\\w+://[^/]+/).*$", "$1") + base.replaceFirst("^\\w+://[^/]+/", "");
    }
}
