// Stand-in for the file host the tools library's Aria downloads (com.youdao.tools.download) fetch
// from: the files of libs-data.json, as LibsRoutes serves them (same bytes, same range log), from a
// plain socket on 127.0.0.1 and a free port. Aria reads the length under the header name
// "Content-Length" only, as real servers spell it; the JDK server behind LocalServer writes
// "Content-length". Test class path only.
package com.youdao.uclass.server;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FileResponder {
    private final LibsRoutes mFiles = new LibsRoutes();
    private final ServerSocket mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    private FileResponder() throws IOException {
    }

    /** Listens on a free port of 127.0.0.1, answering each connection on a thread of its own. */
    public static FileResponder start() throws IOException {
        FileResponder responder = new FileResponder();
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = responder.mSocket.accept();
                    daemon(() -> responder.answer(socket));
                }
            } catch (IOException e) {
                // the socket closed
            }
        });
        return responder;
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "file-responder");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address of a file of libs-data.json. */
    public String url(String name) {
        return "http://127.0.0.1:" + mSocket.getLocalPort() + "/libs/files/" + name;
    }

    /** One GET or HEAD of /libs/files/<name>, whole (200) or the Range asked (206); then closes. */
    private void answer(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.regionMatches(true, 0, "Range:", 0, 6)) {
                    range = line.substring(6).trim();
                }
            }
            String name = request[1].startsWith("/libs/files/") ? request[1].substring(12) : "";
            JsonObject file = mFiles.file(name);
            if (file == null) {
                head(out, "404 Not Found", "Content-Length: 0");
                return;
            }
            byte[] bytes = LibsRoutes.content(name, file.get("size").getAsInt());
            int[] part = LibsRoutes.part(name, range, bytes.length);
            if (part == null) {
                head(out, "416 Range Not Satisfiable", "Content-Range: bytes */" + bytes.length + "\r\nContent-Length: 0");
                return;
            }
            head(out, range == null ? "200 OK" : "206 Partial Content", "Content-Type: application/octet-stream\r\n"
                    + "Accept-Ranges: bytes\r\n"
                    + (range == null ? "" : "Content-Range: bytes " + part[0] + "-" + part[1] + "/" + bytes.length + "\r\n")
                    + "Content-Length: " + (part[1] - part[0] + 1));
            if (request[0].equals("GET")) {
                out.write(bytes, part[0], part[1] - part[0] + 1);
            }
        } catch (IOException e) {
            // the client stopped reading (a paused download, or Aria's length probe)
        }
    }

    private static void head(OutputStream out, String status, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
