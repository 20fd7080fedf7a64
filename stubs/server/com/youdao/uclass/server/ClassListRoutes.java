// Stand-in for the class list's server endpoints (the xbk host), which can't be had: a course's
// lessons with the student's progress, the student's info, entering a lesson and the app's upgrade
// config (its package is one of LibsRoutes' files), all computed from classlist-data.json beside
// this file and the users of server-data.json. Test class path only.
package com.youdao.uclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class ClassListRoutes implements LocalServer.Routes {
    /** The code the xbk endpoints answer with on success (code 0 carries an error message). */
    static final int OK = 200;

    private final JsonObject mData;

    public ClassListRoutes() throws IOException {
        mData = LocalServer.load("classlist-data.json");
    }

    @Override
    public boolean handle(LocalServer server, HttpExchange ex, String path, Map<String, String> query, JsonObject user)
            throws IOException {
        JsonObject student = user == null ? null : student(LocalServer.str(user, "userId"));
        switch (path) {
            case "/app/student/courseLessonInfo": {
                JsonObject course = course(LocalServer.intOf(query.get("keCourseId"), -1));
                if (user == null) {
                    LocalServer.sendJson(ex, LocalServer.noLogin());
                } else if (course == null || student == null || !enrolled(student, course)) {
                    LocalServer.sendJson(ex, answer(0, "no such course", JsonNull.INSTANCE));
                } else {
                    LocalServer.sendJson(ex, answer(OK, "success", courseInfo(server, course, student)));
                }
                return true;
            }
            case "/app/student/getInfo":
                LocalServer.sendJson(ex, user == null ? LocalServer.noLogin() : answer(OK, "success", info(user, student)));
                return true;
            case "/course/v1/lesson/student/entryLive":
            case "/app/student/entryLive": {
                long liveId = longOf(query.get("liveId"));
                JsonObject course = courseOfLive(liveId);
                if (user == null) {
                    LocalServer.sendJson(ex, LocalServer.noLogin());
                } else if (course == null || student == null || !enrolled(student, course)) {
                    LocalServer.sendJson(ex, answer(0, "no such lesson", JsonNull.INSTANCE));
                } else {
                    LocalServer.sendJson(ex, answer(OK, "success", entry(server, course, lesson(course, liveId))));
                }
                return true;
            }
            case "/android-config": {
                JsonObject config = new JsonObject();
                for (Map.Entry<String, JsonElement> e : mData.getAsJsonObject("config").entrySet()) {
                    JsonObject app = e.getValue().getAsJsonObject().deepCopy();
                    app.addProperty("download", server.absolute(LocalServer.str(app, "download")));
                    app.addProperty("host", server.baseUrl());
                    config.add(e.getKey(), app);
                }
                LocalServer.sendJson(ex, config);
                return true;
            }
            case "/comment":
            case "/report": {
                JsonObject course = courseOfLive(longOf(query.get("liveId")));
                JsonObject lesson = course == null ? null : lesson(course, longOf(query.get("liveId")));
                String title = path.equals("/comment") ? "Class evaluation" : "Study report";
                LocalServer.send(ex, lesson == null ? 404 : 200, "text/html",
                        LocalServer.page(title, lesson == null ? "No such lesson." : LocalServer.str(lesson, "title")));
                return true;
            }
            default:
                return false;
        }
    }

    /** The course in the app's XbkCourseInfoBean shape, with this student's progress. */
    private JsonObject courseInfo(LocalServer server, JsonObject course, JsonObject student) {
        JsonArray list = new JsonArray();
        int finished = 0;
        int cups = 0;
        Long focus = null;
        for (JsonElement e : course.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            int status = status(lesson);
            long liveId = lesson.get("liveId").getAsLong();
            JsonObject progress = progress(student, liveId);
            if (status >= 2) {
                finished++;
            } else if (focus == null) {
                focus = liveId;
            }
            cups += progress.has("cups") ? progress.get("cups").getAsInt() : 0;

            JsonObject live = new JsonObject();
            live.addProperty("type", 0);
            live.addProperty("liveId", liveId);
            live.addProperty("status", status);
            live.add("startTime", lesson.get("startTime"));
            live.add("endTime", lesson.get("endTime"));
            JsonArray children = new JsonArray();
            children.add(live);

            JsonObject item = new JsonObject();
            item.addProperty("type", 1);
            item.add("title", lesson.get("title"));
            item.addProperty("liveId", liveId);
            item.add("lessonId", lesson.get("lessonId"));
            item.add("courseId", course.get("courseId"));
            item.add("classId", lesson.get("classId"));
            item.add("startTime", lesson.get("startTime"));
            item.add("endTime", lesson.get("endTime"));
            item.add("list", children);
            item.addProperty("templateUrl", server.absolute("/comment?liveId=" + liveId));
            item.add("templateId", lesson.get("templateId"));
            item.add("questionnaireStatus", progress.get("questionnaireStatus"));
            item.add("studyStatus", progress.get("studyStatus"));
            item.addProperty("studyUrl", server.absolute("/report?liveId=" + liveId));
            list.add(item);
        }
        int total = list.size();
        JsonObject info = new JsonObject();
        info.add("keCourseTitle", course.get("keCourseTitle"));
        info.add("courseTitle", course.get("courseTitle"));
        info.add("courseType", course.get("courseType"));
        info.addProperty("courseStatus", finished == 0 ? 0 : finished == total ? 2 : 1);
        info.addProperty("focusLiveId", focus);
        info.addProperty("totalLessonNumber", total);
        info.addProperty("finishedLessonNumber", finished);
        info.addProperty("cupReward", cups);
        info.add("lessonList", list);
        info.add("courseId", course.get("courseId"));
        return info;
    }

    /** The student's name and progress over all their courses. */
    private JsonObject info(JsonObject user, JsonObject student) {
        int finished = 0;
        int total = 0;
        int cups = 0;
        if (student != null) {
            for (JsonElement id : student.getAsJsonArray("courses")) {
                JsonObject course = course(id.getAsInt());
                for (JsonElement e : course.getAsJsonArray("lessons")) {
                    JsonObject lesson = e.getAsJsonObject();
                    total++;
                    finished += status(lesson) >= 2 ? 1 : 0;
                    JsonObject progress = progress(student, lesson.get("liveId").getAsLong());
                    cups += progress.has("cups") ? progress.get("cups").getAsInt() : 0;
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("nickname", LocalServer.str(user, "name"));
        info.addProperty("finishedLessonNumber", finished);
        info.addProperty("totalLessonNumber", total);
        info.addProperty("cupReward", cups);
        return info;
    }

    /** Entering a lesson, in the app's EntryLiveData shape: live now, a replay, or not started. */
    private JsonObject entry(LocalServer server, JsonObject course, JsonObject lesson) {
        int status = status(lesson);
        JsonObject data = new JsonObject();
        data.add("startTime", lesson.get("startTime"));
        data.add("endTime", lesson.get("endTime"));
        data.add("liveId", lesson.get("liveId"));
        data.add("courseId", course.get("courseId"));
        data.addProperty("type", status == 1 ? 0 : status >= 2 ? 1 : 2);
        data.add("title", lesson.get("title"));
        String playback = LocalServer.str(lesson, "playbackUrl");
        data.addProperty("playbackUrl", playback.isEmpty() ? "" : server.absolute(playback));
        data.addProperty("status", Math.min(status, 2));
        int students = 0;
        for (JsonElement s : mData.getAsJsonArray("students")) {
            students += enrolled(s.getAsJsonObject(), course) ? 1 : 0;
        }
        data.addProperty("currentStudent", students);
        return data;
    }

    /** 0 not started, 1 live, 2 ended with the replay not made yet, 3 ended with its replay. */
    private static int status(JsonObject lesson) {
        switch (LocalServer.str(lesson, "live")) {
            case "on":
                return 1;
            case "ended":
                return LocalServer.str(lesson, "playbackUrl").isEmpty() ? 2 : 3;
            default:
                return 0;
        }
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private JsonObject course(int keCourseId) {
        for (JsonElement e : mData.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("keCourseId").getAsInt() == keCourseId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject courseOfLive(long liveId) {
        for (JsonElement e : mData.getAsJsonArray("courses")) {
            if (lesson(e.getAsJsonObject(), liveId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lesson(JsonObject course, long liveId) {
        for (JsonElement e : course.getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("liveId").getAsLong() == liveId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject student(String userId) {
        for (JsonElement e : mData.getAsJsonArray("students")) {
            if (userId.equals(LocalServer.str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean enrolled(JsonObject student, JsonObject course) {
        return student.getAsJsonArray("courses").contains(course.get("keCourseId"));
    }

    private static JsonObject progress(JsonObject student, long liveId) {
        JsonObject lessons = student.getAsJsonObject("lessons");
        return lessons.has(String.valueOf(liveId)) ? lessons.getAsJsonObject(String.valueOf(liveId)) : new JsonObject();
    }

    private static long longOf(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
