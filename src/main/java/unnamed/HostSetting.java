package unnamed;

/**
 * Where the app's servers are. By default the hosts written in the code. The system property
 * "app.host" (e.g. "http://127.0.0.1:8080", set by a run or a test against the local stand-in
 * server) takes the place of every URL's scheme and host, so the local server is plain HTTP.
 */
public final class HostSetting {
    public static final String PROPERTY = "app.host";

    public static String resolve(String url) {
        String host = System.getProperty(PROPERTY);
        return host == null || url == null ? url : url.replaceFirst("^https?://[^/]+", host);
    }
}
