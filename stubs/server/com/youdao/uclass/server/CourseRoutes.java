// Stand-in for the app's course server (part of LocalServer): a bought course's lessons for the
// course detail screen and entering a lesson's live room, from course-data.json beside it.
package com.youdao.uclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class CourseRoutes implements LocalServer.Routes {
    /** Lesson states as the app reads them (AfterSaleCardView). */
    static final int NOT_STARTED = 0, LIVE = 1, PRODUCING = 2, REPLAY = 3;

    private final JsonArray mLessons;

    public CourseRoutes() throws IOException {
        mLessons = LocalServer.load("course-data.json").getAsJsonArray("lessons");
    }

    @Override
    public boolean handle(LocalServer server, HttpExchange ex, String path, Map<String, String> query, JsonObject user)
            throws IOException {
        if (path.equals("/course/v1/lesson/list")) {
            int courseId = LocalServer.intOf(query.get("courseId"), -1);
            JsonObject course = server.course(courseId);
            JsonObject lessons = lessonsOf(courseId);
            if (user == null) {
                LocalServer.sendJson(ex, LocalServer.noLogin());
            } else if (course == null || lessons == null) {
                LocalServer.sendJson(ex, error(404, "no such course"));
            } else if (!bought(user, courseId)) {
                LocalServer.sendJson(ex, error(403, "course not bought"));
            } else {
                LocalServer.sendJson(ex, LocalServer.ok(detail(server, course, lessons)));
            }
            return true;
        }
        // the xbk host's entryLive (its client adds xbkApiVersion to every request) is ClassListRoutes'
        if (path.equals("/course/v1/lesson/student/entryLive") && !query.containsKey("xbkApiVersion")) {
            long liveId = longOf(query.get("liveId"));
            JsonObject[] found = lesson(liveId);
            if (user == null) {
                LocalServer.sendJson(ex, LocalServer.noLogin());
            } else if (found == null) {
                LocalServer.sendJson(ex, error(404, "no such lesson"));
            } else if (!bought(user, found[0].get("courseId").getAsInt())) {
                LocalServer.sendJson(ex, error(403, "course not bought"));
            } else if (status(found[2]) != LIVE) {
                LocalServer.sendJson(ex, error(4001, "the live room is not open"));
            } else {
                LocalServer.sendJson(ex, LocalServer.ok(liveRoom(found)));
            }
            return true;
        }
        return false;
    }

    /** The app's AfterSaleDetailModel: course info and its schedules, each with lesson groups and lessons. */
    private JsonObject detail(LocalServer server, JsonObject course, JsonObject lessons) {
        JsonObject info = new JsonObject();
        info.add("courseId", course.get("courseId"));
        info.add("title", course.get("showName"));
        info.add("teachers", lessons.get("teachers"));
        JsonArray schedules = new JsonArray();
        for (JsonElement s : lessons.getAsJsonArray("schedules")) {
            JsonArray groups = new JsonArray();
            for (JsonElement g : s.getAsJsonObject().getAsJsonArray("groups")) {
                JsonArray list = new JsonArray();
                int seq = 0;
                for (JsonElement l : g.getAsJsonObject().getAsJsonArray("lessons")) {
                    JsonObject lesson = l.getAsJsonObject();
                    JsonObject m = new JsonObject();
                    m.add("id", lesson.get("id"));
                    m.add("liveId", lesson.get("liveId"));
                    m.add("level", g.getAsJsonObject().get("level"));
                    m.add("title", lesson.get("title"));
                    m.addProperty("seq", ++seq);
                    m.add("type", lesson.get("type"));
                    m.add("playbackUrl", playbackUrl(server, lesson));
                    m.add("courseware", lesson.get("courseware"));
                    m.add("startTime", lesson.get("startTime"));
                    m.add("endTime", lesson.get("endTime"));
                    m.addProperty("status", status(lesson));
                    list.add(m);
                }
                groups.add(group(g.getAsJsonObject(), list));
            }
            schedules.add(group(s.getAsJsonObject(), groups));
        }
        JsonObject data = new JsonObject();
        data.add("courseInfo", info);
        data.add("lessonList", schedules);
        return data;
    }

    private static JsonObject group(JsonObject stored, JsonArray list) {
        JsonObject m = new JsonObject();
        m.add("id", stored.get("id"));
        m.add("level", stored.get("level"));
        m.add("title", stored.get("title"));
        m.add("list", list);
        return m;
    }

    /** The app's LiveRoomModel for a lesson found as {course, group, lesson}. */
    private static JsonObject liveRoom(JsonObject[] found) {
        JsonObject lesson = found[2];
        JsonObject m = new JsonObject();
        m.addProperty("id", LocalServer.str(lesson, "id"));
        m.add("liveId", lesson.get("liveId"));
        m.addProperty("courseId", LocalServer.str(found[0], "courseId"));
        m.add("level", found[1].get("level"));
        m.add("pId", found[1].get("id"));
        m.add("title", lesson.get("title"));
        m.add("type", lesson.get("type"));
        m.add("teacherUserId", lesson.get("teacherUserId"));
        m.add("startTime", lesson.get("startTime"));
        m.add("endTime", lesson.get("endTime"));
        m.addProperty("status", LIVE);
        m.add("currentStudent", lesson.get("maxStudents"));
        return m;
    }

    /**
     * Live while its room is open or within its times; before them not started; after them a
     * replay once its videos exist, producing until then.
     */
    static int status(JsonObject lesson) {
        long now = System.currentTimeMillis();
        boolean open = lesson.has("roomOpen") && lesson.get("roomOpen").getAsBoolean();
        if (open || (now >= lesson.get("startTime").getAsLong() && now <= lesson.get("endTime").getAsLong())) {
            return LIVE;
        }
        if (now < lesson.get("startTime").getAsLong()) {
            return NOT_STARTED;
        }
        return lesson.has("playback") && lesson.getAsJsonArray("playback").size() > 0 ? REPLAY : PRODUCING;
    }

    /** The replay videos, in order, as one JSON array text of absolute URLs; null while there are none. */
    private static JsonElement playbackUrl(LocalServer server, JsonObject lesson) {
        if (status(lesson) != REPLAY) {
            return JsonNull.INSTANCE;
        }
        JsonArray urls = new JsonArray();
        for (JsonElement e : lesson.getAsJsonArray("playback")) {
            urls.add(server.absolute(e.getAsString()));
        }
        return new JsonPrimitive(urls.toString());
    }

    private JsonObject lessonsOf(int courseId) {
        for (JsonElement e : mLessons) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {course lessons entry, group, lesson} of a live id, or null. */
    private JsonObject[] lesson(long liveId) {
        for (JsonElement c : mLessons) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("schedules")) {
                for (JsonElement g : s.getAsJsonObject().getAsJsonArray("groups")) {
                    for (JsonElement l : g.getAsJsonObject().getAsJsonArray("lessons")) {
                        if (l.getAsJsonObject().get("liveId").getAsLong() == liveId) {
                            return new JsonObject[] {c.getAsJsonObject(), g.getAsJsonObject(), l.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean bought(JsonObject user, int courseId) {
        for (JsonElement e : user.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                return true;
            }
        }
        return false;
    }

    private static long longOf(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", JsonNull.INSTANCE);
        return r;
    }
}
