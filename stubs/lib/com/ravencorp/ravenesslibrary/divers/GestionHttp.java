// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.GestionHttp (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * HTTP client of the libraries. When the JVM system property api.host is set (e.g.
 * http://127.0.0.1:8080), every request goes to that scheme, host and port, keeping path and query.
 */
public class GestionHttp {

    public int timeout = 10000;
    private final String notInternetText;
    private final String networkErrorText;

    public GestionHttp(String notInternetText, String networkErrorText) {
        this.notInternetText = notInternetText;
        this.networkErrorText = networkErrorText;
    }

    public String get(String url) throws Exception {
        try {
            HttpURLConnection c = open(url, timeout);
            try {
                if (c.getResponseCode() >= 400)
                    throw new IOException("HTTP " + c.getResponseCode());
                InputStream in = c.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1)
                    out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        } catch (UnknownHostException | ConnectException e) {
            throw new Exception(notInternetText);
        } catch (IOException e) {
            throw new Exception(networkErrorText);
        }
    }

    public String get(String url, HashMap<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            sep = '&';
        }
        return get(sb.toString());
    }

    public static String resolve(String url) {
        String host = System.getProperty("api.host");
        if (host == null || host.isEmpty())
            return url;
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(host.replaceAll("/+$", "")));
    }

    public static HttpURLConnection open(String url, int timeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(resolve(url)).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        return c;
    }
}
