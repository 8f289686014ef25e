// Stand-in: replacement of the app's radio server (its API under /radio/api/, the privacy policy
// page and the radios' ICY streams), which can't be had here. Serves its own data
// (/radioserver/radios.json) on 127.0.0.1, keeping likes, suggestions, stream error reports and the
// queries of the list requests.
package radioserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RadioServer {

    public static final int PAGE_SIZE = 8;

    public static class Pays { public String CODE; public String NOM; }
    public static class Categorie { public int ID; public String LIBELLE; }
    public static class Ville { public String ID; public String NOM; public String REGION; public double LAT, LNG; }
    public static class Radio {
        public int ID; public String NOM; public String PAYS; public int[] CATEGORIES; public String VILLE;
        public String DATE_AJOUT; public int NB_LIKES; public String URL_STREAM; public String URL_IMAGE_BIG;
        public String URL_IMAGE_MIDDLE; public String[] SONGS;
    }
    static class Data { List<Pays> PAYS; List<Categorie> CATEGORIES; Map<String, List<Ville>> VILLES; List<Radio> RADIOS; }

    private final Data data;
    private final Gson gson = new Gson();
    private final Map<String, List<Integer>> mLikes = new HashMap<>();   // device -> radio ids in the order liked
    private final List<Map<String, String>> mSuggestions = new ArrayList<>();
    private final List<Integer> mStreamErrors = new ArrayList<>();
    private final List<Map<String, String>> mListQueries = new ArrayList<>();   // query of each list request, with its "page"
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public RadioServer(int port) throws IOException {
        data = gson.fromJson(new InputStreamReader(RadioServer.class.getResourceAsStream("/radioserver/radios.json"), StandardCharsets.UTF_8), Data.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() { server.start(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    // Read-only views for the tests
    public List<Radio> getRadios() { return Collections.unmodifiableList(data.RADIOS); }

    public List<String> getSongs(int radioId) { return Collections.unmodifiableList(Arrays.asList(radio(radioId).SONGS)); }

    public synchronized List<Map<String, String>> getSuggestions() { return new ArrayList<>(mSuggestions); }

    public synchronized List<Integer> getLikes(String device) { return new ArrayList<>(mLikes.getOrDefault(device, Collections.emptyList())); }

    public synchronized List<Integer> getStreamErrors() { return new ArrayList<>(mStreamErrors); }

    public synchronized List<Map<String, String>> getListQueries() { return new ArrayList<>(mListQueries); }

    public static void main(String[] args) throws IOException {
        RadioServer s = new RadioServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println(s.getBaseUrl());
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/privacy_policy.html")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Privacy policy</h1><p>This app sends a random device id "
                        + "with its requests to keep your liked radios. No other personal data is collected.</p></body></html>");
            } else if (path.startsWith("/stream/")) {
                stream(ex, radio(Integer.parseInt(path.substring(8))));
            } else {
                String json = path.startsWith("/radio/api/") ? api(path.substring(11).split("/"), query(ex)) : null;
                if (json == null)
                    send(ex, 404, "text/plain", "Not found");
                else
                    send(ex, 200, "application/json; charset=utf-8", json);
            }
        } catch (Exception e) {
            try { send(ex, 404, "text/plain", "Not found"); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private synchronized String api(String[] p, Map<String, String> q) {
        switch (p[0]) {
            case "list_v2":
            case "list_cat":
                q.put("page", p[5]);
                mListQueries.add(q);
                return gson.toJson(Collections.singletonMap("RADIOS", list(p[2], p[3], Integer.parseInt(p[5]), q)));
            case "like":
                List<Integer> l = liked(p[4]);
                Integer id = radio(Integer.parseInt(p[3])).ID;
                if (p[1].equals("remove"))
                    l.remove(id);
                else if (!p[1].equals("add"))
                    return null;
                else if (!l.contains(id))
                    l.add(id);
                return succes();
            case "ajouter":
                return p[1].equals("radio_v2") ? ajouter(p[3], p[5], p[6], q) : null;
            case "needs":
                if (!p[1].equals("page_ajout"))
                    return null;
                List<Map<String, String>> cats = new ArrayList<>();
                for (Categorie c : data.CATEGORIES)
                    cats.add(map("ID", String.valueOf(c.ID), "NOM", c.LIBELLE));
                Map<String, Object> needs = new LinkedHashMap<>();
                needs.put("PAYS", data.PAYS);
                needs.put("CATEGORIES", cats);
                return gson.toJson(needs);
            case "pays":
                return gson.toJson(Collections.singletonMap("PAYS", data.PAYS));
            case "categories":
                List<Categorie> used = new ArrayList<>();
                for (Categorie c : data.CATEGORIES)
                    for (Radio r : data.RADIOS)
                        if (r.PAYS.equals(p[3]) && hasCategorie(r, c.ID) && !used.contains(c))
                            used.add(c);
                return gson.toJson(Collections.singletonMap("CATEGORIES", used));
            case "villes":
                String search = q.getOrDefault("search", "").toLowerCase();
                List<Ville> villes = new ArrayList<>();
                for (Ville v : data.VILLES.getOrDefault(p[3], Collections.emptyList()))
                    if (v.NOM.toLowerCase().contains(search))
                        villes.add(v);
                return gson.toJson(villes);
            case "ville_nearest":
                double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng"));
                Ville nearest = null;
                for (Ville v : data.VILLES.getOrDefault(p[3], Collections.emptyList()))
                    if (nearest == null || distance(lat, lng, v) < distance(lat, lng, nearest))
                        nearest = v;
                return nearest == null ? null : gson.toJson(nearest);
            case "stream_error":
                mStreamErrors.add(radio(Integer.parseInt(p[3])).ID);
                return succes();
            default:
                return null;
        }
    }

    private List<Map<String, Object>> list(String device, String pays, int page, Map<String, String> q) {
        String search = q.getOrDefault("search", "").toLowerCase();
        String cat = q.get("filtreCat");
        String ville = q.getOrDefault("ville", "");
        String order = q.getOrDefault("order", "");
        List<Integer> liked = liked(device);
        List<Radio> radios = new ArrayList<>();
        for (Radio r : data.RADIOS)
            if (r.PAYS.equals(pays) && r.NOM.toLowerCase().contains(search) && (cat == null || hasCategorie(r, Integer.parseInt(cat)))
                    && (ville.isEmpty() || r.VILLE.equals(ville)) && (!order.equals("FAVORIS") || liked.contains(r.ID)))
                radios.add(r);
        Comparator<Radio> c;
        if (order.equals("FAVORIS")) {
            c = "SORT_BY_NAME".equals(q.get("sort_by")) ? Comparator.comparing((Radio r) -> r.NOM.toLowerCase()) : Comparator.comparing((Radio r) -> liked.indexOf(r.ID));
            if (!"asc".equals(q.get("order_by")))
                c = c.reversed();
        } else if (order.equals("RECENT")) {
            c = Comparator.comparing((Radio r) -> r.DATE_AJOUT).reversed();
        } else {
            c = Comparator.comparing((Radio r) -> nbLikes(r)).reversed();
        }
        radios.sort(c);
        if (page != -1)
            radios = radios.subList(Math.min((page - 1) * PAGE_SIZE, radios.size()), Math.min(page * PAGE_SIZE, radios.size()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Radio r : radios) {
            List<String> noms = new ArrayList<>();
            for (Categorie k : data.CATEGORIES)
                if (hasCategorie(r, k.ID))
                    noms.add(k.LIBELLE);
            String nomVille = "";
            for (Ville v : data.VILLES.get(r.PAYS))
                if (v.ID.equals(r.VILLE))
                    nomVille = v.NOM;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ID", r.ID);
            m.put("NOM", r.NOM);
            m.put("CATEGORIES", String.join(", ", noms));
            m.put("URL_STREAM", r.URL_STREAM);
            m.put("URL_IMAGE_BIG", r.URL_IMAGE_BIG);
            m.put("URL_IMAGE_MIDDLE", r.URL_IMAGE_MIDDLE);
            m.put("NB_LIKES", nbLikes(r));
            m.put("LIKED", liked.contains(r.ID));
            m.put("VILLE", nomVille);
            m.put("DATE_AJOUT", r.DATE_AJOUT);
            out.add(m);
        }
        return out;
    }

    private String ajouter(String device, String pays, String categorie, Map<String, String> q) {
        String nom = q.getOrDefault("nom", "").trim();
        String flux = q.getOrDefault("flux", "");
        List<String> noms = new ArrayList<>();
        for (Radio r : data.RADIOS)
            noms.add(r.NOM.toLowerCase());
        for (Map<String, String> s : mSuggestions)
            noms.add(s.get("nom").toLowerCase());
        String error = null;
        if (nom.isEmpty())
            error = "The radio name is empty";
        else if (!flux.startsWith("http://") && !flux.startsWith("https://"))
            error = "The stream URL must start with http:// or https://";
        else if (noms.contains(nom.toLowerCase()))
            error = "This radio is already in the list or already suggested";
        if (error != null)
            return gson.toJson(map("SUCCES", false, "ERROR_MESSAGE", error));
        mSuggestions.add(map("nom", nom, "site", q.getOrDefault("site", ""), "flux", flux, "image", q.getOrDefault("image", ""),
                "pays", pays, "categorie", categorie, "device", device));
        return succes();
    }

    private void stream(HttpExchange ex, Radio r) throws IOException, InterruptedException {
        boolean meta = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (meta)
            ex.getResponseHeaders().set("icy-metaint", "4096");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        // Each block is 4096 zero bytes sent as audio/mpeg, unlike a real radio's ICY stream,
        // which carries encoded audio between its metadata blocks.
        byte[] silence = new byte[4096];
        for (int block = 0; ; block++) {
            out.write(silence);
            if (meta) {
                byte[] titre = ("StreamTitle='" + r.SONGS[block / 4 % r.SONGS.length] + "';").getBytes(StandardCharsets.UTF_8);
                byte[] m = new byte[1 + (titre.length + 15) / 16 * 16];
                m[0] = (byte) ((titre.length + 15) / 16);
                System.arraycopy(titre, 0, m, 1, titre.length);
                out.write(m);
            }
            out.flush();
            Thread.sleep(250);
        }
    }

    private Radio radio(int id) {
        for (Radio r : data.RADIOS)
            if (r.ID == id)
                return r;
        throw new IllegalArgumentException("No radio " + id);
    }

    private List<Integer> liked(String device) { return mLikes.computeIfAbsent(device, d -> new ArrayList<>()); }

    private int nbLikes(Radio r) {
        int n = r.NB_LIKES;
        for (List<Integer> l : mLikes.values())
            if (l.contains(r.ID))
                n++;
        return n;
    }

    private static boolean hasCategorie(Radio r, int id) {
        for (int c : r.CATEGORIES)
            if (c == id)
                return true;
        return false;
    }

    // Great-circle distance in km (haversine)
    private static double distance(double lat, double lng, Ville v) {
        double dLat = Math.toRadians(v.LAT - lat), dLng = Math.toRadians(v.LNG - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(v.LAT)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private String succes() { return gson.toJson(Collections.singletonMap("SUCCES", true)); }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null)
            for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }
}
