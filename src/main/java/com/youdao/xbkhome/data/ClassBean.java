/*
 * Serializable data holder for one live class entry shown in the class list. Its getters and
 * setters store and return values unchanged, with no validation and no derived state.
 */
package com.youdao.xbkhome.data;

import java.io.Serializable;

/**
 * Because it is Serializable, an instance can be put into an Intent or Bundle as a serializable
 * extra.
 */
public class ClassBean implements Serializable {

    /**
     * Primitive fields default to 0 or false when never set, so a liveId of 0 cannot be told apart
     * from a missing one.
     */
    private long liveId;

    private String courseName;

    private String lessonName;

    private String lessonCoverImg;

    /**
     * Start and end times are stored exactly as given; nothing checks that the end comes after the
     * start.
     */
    private long startTime;

    private long endTime;

    private boolean showTimeLine;

    private String teacherName;

    /**
     * Status values are raw ints kept exactly as set; this class assigns them no meaning.
     */
    private  int studentStatus;

    private  int liveStatus;

    private  int maxStudent;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonCoverImg() {
        return lessonCoverImg;
    }

    public void setLessonCoverImg(String lessonCoverImg) {
        this.lessonCoverImg = lessonCoverImg;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    public void setShowTimeLine(boolean showTimeLine) {
        this.showTimeLine = showTimeLine;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getMaxStudent() {
        return maxStudent;
    }

    public void setMaxStudent(int maxStudent) {
        this.maxStudent = maxStudent;
    }
}
