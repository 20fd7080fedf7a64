/*
 * Holds a live room's display state as numeric mode and sub-mode codes, plus optional exercise and
 * tutoring payloads. getStatus maps those codes to one of the string mode constants declared here,
 * which gives callers a single string to switch on. The bean implements Serializable so it can be
 * stored or passed as a whole.
 */
package com.youdao.xbklive.data;

import java.io.Serializable;

public class RoomStateBean implements Serializable {


    /**
     * PPT mode
     */
    public static final String MODE_PPT = "mode_ppt";
    /**
     * Returned by getStatus for mode 0 with subMode 2.
     */
    public static final String MODE_COURSE_WARE = "mode_course_ware";
    public static final String MODE_PDF_PPT = "mode_pdf_ppt";
    /**
     * 白板版 mode
     */
    public static final String MODE_WHITE_BOARD = "mode_white_board";
    public static final String MODE_VIDEO = "mode_video";
    /**
     * 屏幕共享 mode
     */
    public static final String MODE_SCREEN_SHARE = "mode_screen_share";


    /**
     * Only 0 and 1 are told apart by getStatus; every other value falls back to MODE_PPT.
     */
    private int mode;//0:页面  1：屏幕共享
    private int subMode;// 0 白板、2 课件、3：pdf、4：视频
    private String status;
    private TutoringBean tutoring;
    private ExerciseBean exercise;


    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public TutoringBean getTutoring() {
        return tutoring;
    }

    public void setTutoring(TutoringBean tutoring) {
        this.tutoring = tutoring;
    }


    /**
     * Derives the status from mode and subMode and never reads the status field. Mode 1 gives
     * MODE_SCREEN_SHARE. Mode 0 picks by subMode; for example, subMode 3 gives MODE_PDF_PPT. Any
     * other mode, or a subMode with no case such as 1, keeps the MODE_PPT default.
     */
    public String getStatus() {
        String modeStatus = MODE_PPT;
        if (mode == 0) {
            switch (subMode) {
                case 0:
                    modeStatus = MODE_WHITE_BOARD;
                    break;
                case 2:
                    modeStatus = MODE_COURSE_WARE;
                    break;
                case 3:
                    modeStatus = MODE_PDF_PPT;
                    break;
                case 4:
                    modeStatus = MODE_VIDEO;
                    break;
            }
        } else if (mode == 1) {
            modeStatus = MODE_SCREEN_SHARE;
        }


        return modeStatus;
    }

    public static class TutoringBean {
    }

    /**
     * Exercise timing, with start and finish times kept as plain ints whose units this class does
     * not fix.
     */
    public static class ExerciseBean {

        private int startTime;
        private int finishTime;


        public int getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(int finishTime) {
            this.finishTime = finishTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }


    }
}
