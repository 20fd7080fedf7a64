// Stand-in server endpoints of the shared libraries: the xbk student info the REST client fetches,
// the files the download managers fetch (with Range requests, as a resumed download asks), and the
// HTTP DNS service's two queries (server list "/s", domain IPs "/d"), answered by really resolving
// the names, and the uploads: the NOS token ("/token?name="), the NOS object PUT the NOS stand-in
// sends (kept per object, readable back), and the base64 picture upload ("/upload"), whose stored
// picture it redirects to. Files are listed in libs-data.json; their bytes are computed from name
// and size.
package com.youdao.uclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LibsRoutes implements LocalServer.Routes {
    /** The Range requests, in order: "range <name> <from>". */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();

    private final JsonObject mData;
    /** The upload token each NOS object was given, by object name. */
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();
    /** The uploaded NOS objects and pictures, by path. */
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();

    public LibsRoutes() throws IOException {
        mData = LocalServer.load("libs-data.json");
    }

    @Override
    public boolean handle(LocalServer server, HttpExchange ex, String path, Map<String, String> query, JsonObject user)
            throws IOException {
        if (path.startsWith("/libs/files/")) {
            JsonObject file = file(path.substring("/libs/files/".length()));
            if (file == null) {
                LocalServer.send(ex, 404, "text/plain", "not found");
            } else {
                sendFile(ex, file);
            }
        } else if (path.equals("/s")) {
            JsonObject address = new JsonObject();
            address.addProperty("host", "127.0.0.1");
            address.addProperty("port", String.valueOf(server.port()));
            JsonArray servers = new JsonArray();
            servers.add(address);
            JsonObject list = new JsonObject();
            list.add("servers", servers);
            list.addProperty("prefer", "ipv4");
            LocalServer.sendJson(ex, list);
        } else if (path.equals("/d") && query.containsKey("domain")) {
            JsonObject data = new JsonObject();
            for (String domain : query.get("domain").split(",")) {
                data.add(domain, resolve(domain));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            LocalServer.sendJson(ex, answer);
        } else if (path.equals("/token") && query.containsKey("name")) {
            JsonObject nos = mData.getAsJsonObject("nos");
            String object = LocalServer.str(nos, "objects") + UUID.randomUUID() + "/" + query.get("name");
            String token = UUID.randomUUID().toString();
            mTokens.put(object, token);
            JsonObject data = new JsonObject();
            data.add("Bucket", nos.get("bucket"));
            data.addProperty("Object", object);
            data.addProperty("token", token);
            LocalServer.sendJson(ex, LocalServer.ok(data));
        } else if ("PUT".equals(ex.getRequestMethod()) && mTokens.containsKey(path.substring(1))) {
            JsonObject nos = mData.getAsJsonObject("nos");
            if (!mTokens.get(path.substring(1)).equals(ex.getRequestHeaders().getFirst("x-nos-token"))
                    || !LocalServer.str(nos, "bucket").equals(ex.getRequestHeaders().getFirst("x-nos-bucket"))) {
                LocalServer.send(ex, 403, "text/plain", "bad token");
            } else {
                mUploads.put(path, ex.getRequestBody().readAllBytes());
                LocalServer.send(ex, 200, "text/plain", "");
            }
        } else if (path.equals("/upload") && "POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = LocalServer.query(LocalServer.body(ex));
            String picture = LocalServer.str(mData, "pictures") + UUID.randomUUID();
            mUploads.put(picture, Base64.getDecoder().decode(form.get("base64")));
            ex.getResponseHeaders().set("Location",
                    picture + "?product=" + URLEncoder.encode(form.get("product"), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(303, -1);
            ex.close();
        } else if (mUploads.containsKey(path)) {
            byte[] bytes = mUploads.get(path);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, head ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) {
                    out.write(bytes);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** The name's addresses as the system resolver gives them, split by family (none if unknown). */
    private JsonObject resolve(String domain) {
        JsonArray ipv4 = new JsonArray();
        JsonArray ipv6 = new JsonArray();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                (address.getAddress().length == 4 ? ipv4 : ipv6).add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            // no addresses: the service drops the domain from its cache
        }
        JsonObject info = new JsonObject();
        info.add("ip", ipv4);
        info.add("ipv6", ipv6);
        info.addProperty("ttl", mData.get("dnsTtl").getAsLong());
        return info;
    }

    JsonObject file(String name) {
        for (JsonElement e : mData.getAsJsonArray("files")) {
            if (name.equals(LocalServer.str(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The file's bytes: the same for the same name on every request. */
    public static byte[] content(String name, int size) {
        byte[] bytes = new byte[size];
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    /**
     * The part {from, to} of the file a "Range: bytes=from-[to]" header (or null) asks for, each
     * range logged; null when it starts past the end.
     */
    static int[] part(String name, String range, int length) {
        int from = 0;
        int to = length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0].trim());
            if (!ends[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(ends[1].trim()));
            }
            if (from > to) {
                return null;
            }
            LOG.add("range " + name + " " + from);
        }
        return new int[] {from, to};
    }

    /**
     * The whole file (200), or the part a "Range: bytes=from-[to]" header asks for (206); sent
     * chunked, without its length, where the data file says "chunked".
     */
    private void sendFile(HttpExchange ex, JsonObject file) throws IOException {
        String name = LocalServer.str(file, "name");
        byte[] bytes = content(name, file.get("size").getAsInt());
        String range = ex.getRequestHeaders().getFirst("Range");
        int[] part = part(name, range, bytes.length);
        if (part == null) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        int from = part[0];
        int to = part[1];
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(range == null ? 200 : 206, file.has("chunked") ? 0 : to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i <= to; i += 16 * 1024) {
                out.write(bytes, i, Math.min(16 * 1024, to + 1 - i));
            }
        } catch (IOException e) {
            // the client stopped reading (a paused or cancelled download)
        }
    }
}
