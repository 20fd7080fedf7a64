/*
 * Shared constants grouped into nested interfaces: message type codes, request codes, names and
 * keys for stored settings, page addresses, error and upgrade-source labels, server error strings,
 * and dotted keys under BaseXbk.SODA_KEY. Fields of an interface are implicitly public, static and
 * final. Every value here is therefore a compile-time constant except LOGIN.ABTEST, which is
 * computed when LOGIN is initialized.
 */
package com.youdao.xbkcommon;

import java.util.Random;

public interface Const {
    /**
     * Type codes are digit strings, not ints, so compare them with equals.
     */
    interface IM_MSG_TYPE {
        String TXT = "0";
        String SYSTEM = "1";
    }

    interface ReqCode {
        int LOGIN = 10000;
        /**
         * Chained from LOGIN: LOGIN is 10000, UPDATE 10001 and PROTOCOL 10002, so shifting LOGIN
         * shifts all three.
         */
        int UPDATE = LOGIN + 1;
        int PROTOCOL = UPDATE + 1;
    }

    interface SpUser {
        String NAME = "xbk_user_info";
        interface Key {
            String PHONE = "phone";
            String SHOW_PHONE = "show_phone";
            String COIN = "coin";
            String TROPHY = "trophy";
        }
    }

    interface SpEye {
        String NAME = "eye";
        interface Key {
            String EYE_NIGHT_WATCH_TIME = "eye_night_watch_time";
            String EYE_NIGHT_BRIGHTNESS = "eye_night_brightness";
            String EYE_HAS_CHANGED_BRIGHTNESS = "eye_has_changed_brightness";
            String EYE_HAS_CHANGED_BY_USER = "eye_has_changed_by_user";
            String EYE_NIGHT_POSTURE = "eye_night_posture";
        }
    }

    interface SpLiveSetting {
        /**
         * Unlike most groups here, this one has only a key and no NAME field.
         */
        String EASY_MODE = "xbk_easy_mode";
    }

    interface SpAgreements {
        String NAME = "xbk_agreements";
        interface Key {
            String STATE = "state";
        }

    }

    interface SpHttpDns{
        String DNS_REPLACE_IP = "dns_replace_ip";
    }
    /**
     * Values are capitalized, "Login" and "Load", so case matters when comparing.
     */
    interface HINT_TYPE{
        String LOGIN = "Login";
        String LOAD = "Load";
    }

    /**
     * Key holds the preference keys that XbkStatic reads through PreferenceUtil for the base URL,
     * the LBS address and the environment. This group names its store field Name, not NAME as the
     * other groups do.
     */
    interface SpDevMode {
        String Name = "dev_mode";
        interface Key {
            //开启开发者模式
            String IS_DEV_MODE_OPEN = "is_dev_mode_open";
            //dev_mode 基础的URL
            String DEV_MODE_BASE_URL = "dev_mode_xbk_base_url";
            String DEV_MODE_SODA_LBS = "dev_mode_xbk_soda_lbs";
            String DEV_MODE_SODA_ENV = "dev_mode_xbk_soda_env";
            String DEV_MODE_LIVEID = "xbk_liveid";
        }
    }

    /**
     * Key lists the values stored for version checks; note that IS_RERUIRE_UPDATE holds
     * "isRequireUpdate".
     */
    interface VersionInfor{
        String NAME = "xbk_version_info";
        interface Key {
            String ISCheck = "isCheck";
            String IS_RERUIRE_UPDATE = "isRequireUpdate";
            String VERSION = "version";
            String VERSION_MESSAGE = "versionMessage";
            String SHOW_UPGRADE_TIME = "showUpgradeTime";
            String HOST = "host";
            String ENV= "env";
        }
    }

    /**
     * The three values are the distinct ints 0, 1 and 2, so they can serve as switch labels.
     */
    interface Rfresh_Type{
        int CLASS=0;
        int REPLY=1;
        int MY = 2;
    }

    interface UiDesign{
        int W = 375;
        int H = 667;
    }


    interface WEB {
        String WEB_URL = "web_url";
        String WEB_TITLE = "web_title";
    }

    interface LOGIN {
        String FIRST_INSALL_VENDOR = "first_install_vendor";
        /**
         * new Random().nextInt(10) yields 0 to 9, so ABTEST is one of the strings "0" to "9". It
         * is picked once per process, when LOGIN is first initialized, and stays the same
         * afterwards.
         */
        String ABTEST = new Random().nextInt(10) + "";
    }

    /**
     * Fixed page addresses for the user, children's, privacy and refund terms.
     */
    interface AGREEMENTS {
        String NETEASE_AGREEMENTS = "https://docs.example/protocol/user.html";
        String NETEASE_AGREEMENTS_YOUTH = "https://docs.example/protocol/children.html";
        String NETEASE_PRIVACY = "https://docs.example/protocol/privacy.html";
        String NETEASE_REFUND = "https://docs.example/protocol/refund.html";
    }

    /**
     * Error_Type.INIT and Upgrade_SRC_TYPE.INIT are both "init", so the string alone does not tell
     * which group a value came from.
     */
    interface Error_Type{
        String INIT="init";
        String KICK="kick";
        String NET_WORK="network";
        String CLASS_OVER="classOver";
        String VIDEO_DISCONNECTED="videoDisconnected";
        String UNKNOWN="unknown";
    }
    interface Upgrade_SRC_TYPE {
        String INIT = "init";
        String ENTER = "enter";
        String REFRESH = "refresh";
    }

    interface BaseXbk {
        interface ErrMsg {
            String SOCKET_EXCEPTION = "SocketException";
            String SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException";
            String Xbk_HTTP_EXCEPTION_IS_NULL = "XbkHttpException is null";
            String Xbk_HTTP_EXCEPTION_MSG_IS_NULL = "XbkHttpException msg is null";
            String Xbk_HTTP_EXCEPTION_THROWABLE_MSG_IS_NULL = "XbkHttpException throwable msg is null";
        }

        interface ErrCode {
            /**
             * Codes are kept as strings; "000" keeps its leading zeros, which parsing to an int
             * would drop.
             */
            String ERROR_RESPONSE_NULL = "222";
            String ERROR_EXCEPTION = "000";
        }

        /**
         * Keys are matched by value, and several names differ from their values. PUBLIC_MUTE is
         * "public.chatadmin", PUBLIC_VIDEO is "public.localvideo", PUBLIC_POST_ANSWER is
         * "public.interactAnswer" and PUBLIC_PDF is "public.pdfware". Every value in this group is
         * distinct.
         */
        interface SODA_KEY {
            String PUBLIC_MICCONTROL = "public.miccontrol";
            String PUBLIC_TUTORING = "public.tutoring";
            String PUBLIC_COURSEWARE = "public.courseware";
            String PUBLIC_COURSEAWARE = "public.courseaware";
            String PUBLIC_COURSEWARE_INFO = "public.courseware.info";
            String PUBLIC_CHAT_MESSAGES="public.chatmessages";
            String PUBLIC_WHITEBOARD = "public.whiteboard";
            String PUBLIC_PDF_WHITEBOARD = "public.pdf.whiteboard";
            String PUBLIC_COURSEWARE_WHITE_BOARD="public.courseware.whiteboard";
            String PUBLIC_COURSEWARE_WHITE_BOARD_LINE="public.courseware.whiteboard.line";
            String PUBLIC_COURSEWARE_WHITE_BOARD_SHAPE="public.courseware.whiteboard.shape";

            String PUBLIC_CURSOR="public.cursor";
            String PUBLIC_COURSEWARE_AUTH = "public.courseware.auth";
            String PUBLIC_WHITEBOARD_LINE = "public.whiteboard.line";
            String PUBLIC_WHITEBOARD_SHAPE = "public.whiteboard.shape";
            String PUBLIC_PDF = "public.pdfware";
            String PUBLIC_PPT_WHITE_BOARD = "public.ppt.whiteboard";
            String PUBLIC_PPT_WHITE_BOARD_LINE = "public.ppt.whiteboard.line";
            String PUBLIC_PPT_WHITE_BOARD_SHAPE = "public.ppt.whiteboard.shape";
            String PUBLIC_PDF_WHITEBOARD_LINE = "public.pdf.whiteboard.line";
            String PUBLIC_PPT_CONTROL = "public.ppt.control";
            String PUBLIC_DEVICE = "public.devices";
            String PUBLIC_POST_ANSWER = "public.interactAnswer";
            String SERVER_LOG = "server.log";
            String SERVER_LOG_RECEIPT = "server.log.receipt";
            String PUBLIC_USER = "public.users";
            String PUBLIC_ROOM = "public.room";
            String PUBLIC_ALLDEVICE = "public.alldevices";
            String PUBLIC_HAND_UP = "public.handup";
            String PUBLIC_STAGE = "public.stage";
            String PUBLIC_ONCALL = "public.oncall";
            String PUBLIC_PUSHWEBS="public.pushwebs";
            String PUBLIC_MUTEALL="public.muteall";
            String PUBLIC_MUTE="public.chatadmin";
            String PUBLIC_ANSWERSHEET="public.answersheet";
            String PUBLIC_GOON="public.goon";
            String PUBLIC_VIDEO="public.localvideo";
            String PUBLIC_GOLD = "public.gold";
            String PUBLIC_CUP = "public.cup";
            String PUBLIC_BUTTONS = "public.whiteboard.buttons";
            String PUBLIC_TIMER = "public.timer";
        }
    }

}
