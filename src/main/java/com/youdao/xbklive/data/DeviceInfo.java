/*
 * Holds the state of a camera, speaker, pencile, microphone and private microphone, each as an
 * integer status in its own small holder class, plus a foreground value. init builds every holder
 * at once from flat integer arguments, replacing any previous ones. The setters swap single
 * holders, and the getters return null for any holder not yet set. Only the status integers and
 * the camera's mirror value are stored; their meanings are not defined here.
 */
package com.youdao.xbklive.data;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private CameraInfo camera;
    private SpeakerInfo speaker;
    private PencileInfo pencile;
    private MicrophoneInfo microphone;
    private PrivateMicrophoneInfo privateMicrophone;
    private int foreground;

    /**
     * The arguments are positional ints, so a swapped order still compiles. For example, init(1,
     * 0, ...) sets the camera mirror to 1 and the camera status to 0. Every call creates fresh
     * holders, so holder references taken earlier from the getters stop reflecting this object.
     */
    public void init(int left2RightMirror, int cameraStatus, int speakerStatus, int pencileStatus, int microphoneStatus, int privateMicrophoneStatus, int foreground) {
        camera = new CameraInfo(left2RightMirror, cameraStatus);
        speaker = new SpeakerInfo(speakerStatus);
        pencile = new PencileInfo(pencileStatus);
        microphone = new MicrophoneInfo(microphoneStatus);
        privateMicrophone = new PrivateMicrophoneInfo(privateMicrophoneStatus);
        this.foreground = foreground;
    }

    /**
     * 摄像机
     *
     * @return
     */
    public CameraInfo getCamera() {
        return camera;
    }

    public void setCamera(CameraInfo camera) {
        this.camera = camera;
    }

    /**
     * 扬声器
     *
     * @return
     */
    public SpeakerInfo getSpeaker() {
        return speaker;
    }

    public void setSpeaker(SpeakerInfo speaker) {
        this.speaker = speaker;
    }

    /**
     * 触控笔
     *
     * @return
     */
    public PencileInfo getPencile() {
        return pencile;
    }

    public void setPencile(PencileInfo pencile) {
        this.pencile = pencile;
    }

    /**
     * 麦克风
     *
     * @return
     */
    public MicrophoneInfo getMicrophone() {
        return microphone;
    }

    public void setMicrophone(MicrophoneInfo microphone) {
        this.microphone = microphone;
    }

    /**
     * 私有麦克风
     *
     * @return
     */
    public PrivateMicrophoneInfo getPrivateMicrophone() {
        return privateMicrophone;
    }

    public void setPrivateMicrophone(PrivateMicrophoneInfo privateMicrophone) {
        this.privateMicrophone = privateMicrophone;
    }

    public int getForeground() {
        return foreground;
    }

    public void setForeground(int foreground) {
        this.foreground = foreground;
    }

    /**
     * Camera state: a mirror value and a status. It is the only holder here with value equality;
     * the other holders compare by identity.
     */
    public static class CameraInfo {
        private int left2RightMirror;
        private int status;

        public CameraInfo(int left2RightMirror, int status) {
            this.left2RightMirror = left2RightMirror;
            this.status = status;
        }

        /**
         * Leaves mirror and status at 0 until the setters are called.
         */
        public CameraInfo() {
        }

        public int getLeft2RightMirror() {
            return left2RightMirror;
        }

        public void setLeft2RightMirror(int left2RightMirror) {
            this.left2RightMirror = left2RightMirror;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Two cameras are equal only when they are the same class and both left2RightMirror and
         * status match. For example, (1,0) equals (1,0) but not (0,0).
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            CameraInfo cameraInfo = (CameraInfo) object;

            if (left2RightMirror != cameraInfo.left2RightMirror || status != cameraInfo.status) {
                return false;
            }

            return true;
        }
    }
    /**
     * The speaker, pencile, microphone and private microphone holders share this shape: a single
     * status int, which is 0 when built with the no-arg constructor.
     */
    public static class SpeakerInfo {
        private int status;

        public SpeakerInfo(int status) {
            this.status = status;
        }

        public SpeakerInfo() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
    public static class PencileInfo {
        private int status;

        public PencileInfo(int status) {
            this.status = status;
        }

        public PencileInfo() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
    public static class MicrophoneInfo {
        private int status;

        public MicrophoneInfo(int status) {
            this.status = status;
        }

        public MicrophoneInfo() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class PrivateMicrophoneInfo {
        private int status;

        public PrivateMicrophoneInfo(int status) {
            this.status = status;
        }

        public PrivateMicrophoneInfo() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
