// Stand-in for the live classroom's endpoints of the app's server (xbk host), which can't be had:
// server time, the room's student total (from live-data.json), the question pages the teacher
// pushes, and the heartbeats and student tracks the room posts, which it stores per live id.
// A GET on the heartbeat or track path lists what was stored for that live id.
package com.youdao.uclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoutes implements LocalServer.Routes {
    private static final String HEARTBEAT = "/course/v1/liveHeartbeat/heartbeat";
    private static final String TRACK = "/app/student/track";
    private static final String QUESTION = "/live/question/";

    private final JsonObject mData;
    private final Map<String, List<JsonObject>> mHeartbeats = new HashMap<>();
    private final Map<String, List<JsonObject>> mTracks = new HashMap<>();

    public LiveRoutes() throws IOException {
        mData = LocalServer.load("live-data.json");
    }

    @Override
    public boolean handle(LocalServer server, HttpExchange ex, String path, Map<String, String> query, JsonObject user)
            throws IOException {
        boolean post = "POST".equals(ex.getRequestMethod());
        String liveId = query.get("liveId");
        if (path.equals(HEARTBEAT) || path.equals(TRACK)) {
            Map<String, List<JsonObject>> store = path.equals(HEARTBEAT) ? mHeartbeats : mTracks;
            if (liveId == null || liveId.isEmpty()) {
                LocalServer.send(ex, 400, "application/json", "{\"code\":400,\"msg\":\"no liveId\"}");
            } else if (post) {
                JsonObject record = new JsonObject();
                record.addProperty("userId", user == null ? null : LocalServer.str(user, "userId"));
                if (path.equals(TRACK)) {
                    record.addProperty("type", LocalServer.intOf(query.get("type"), -1));
                } else {
                    record.add("body", JsonParser.parseString(LocalServer.body(ex)));
                }
                synchronized (store) {
                    store.computeIfAbsent(liveId, k -> new ArrayList<>()).add(record);
                }
                LocalServer.sendJson(ex, LocalServer.ok(null));
            } else {
                JsonArray list = new JsonArray();
                synchronized (store) {
                    for (JsonObject record : store.getOrDefault(liveId, new ArrayList<>())) {
                        list.add(record);
                    }
                }
                LocalServer.sendJson(ex, LocalServer.ok(list));
            }
            return true;
        }
        if (path.equals("/common/now/v1")) {
            JsonObject now = new JsonObject();
            now.addProperty("now", System.currentTimeMillis());
            LocalServer.sendJson(ex, LocalServer.ok(now));
            return true;
        }
        if (path.equals("/pc/getCurrentStudent")) {
            JsonObject live = live(liveId);
            if (live == null) {
                LocalServer.send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"no such live\"}");
            } else {
                JsonObject total = new JsonObject();
                total.addProperty("studentsTotalNumber", live.getAsJsonArray("students").size());
                LocalServer.sendJson(ex, LocalServer.ok(total));
            }
            return true;
        }
        if (path.startsWith(QUESTION)) {
            JsonObject question = question(path.substring(QUESTION.length()));
            if (question == null) {
                LocalServer.send(ex, 404, "text/html", LocalServer.page("Not found", "No such question."));
            } else {
                LocalServer.send(ex, 200, "text/html", questionPage(question));
            }
            return true;
        }
        return false;
    }

    private JsonObject live(String liveId) {
        for (JsonElement e : mData.getAsJsonArray("lives")) {
            if (LocalServer.str(e.getAsJsonObject(), "liveId").equals(liveId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject question(String questionId) {
        for (JsonElement e : mData.getAsJsonArray("questions")) {
            if (LocalServer.str(e.getAsJsonObject(), "questionId").equals(questionId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The question with one button per option; a tap answers through the page's JS bridge (postAnswer). */
    private static String questionPage(JsonObject question) {
        String id = LocalServer.str(question, "questionId");
        StringBuilder body = new StringBuilder(LocalServer.str(question, "text").replace("<", "&lt;")).append("</p>");
        JsonArray options = question.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            int rate = i == question.get("answer").getAsInt() ? 100 : 0;
            body.append("<p><button onclick=\"YDKBridge.invoke('postAnswer', JSON.stringify({questionId:'")
                    .append(id).append("',rate:").append(rate).append("}), null)\">")
                    .append(options.get(i).getAsString().replace("<", "&lt;")).append("</button>");
        }
        return LocalServer.page("Question", body.toString());
    }
}
