/*
 * Defines the callbacks a live-room presenter uses to drive its screen. These cover user and
 * stage-seat updates, mirroring, network state, student counts, rewards, raised hands, board
 * visibility and room state. It also lets the presenter query camera and record permissions and
 * whether the class has started.
 */
package com.youdao.xbklive.iview;

import com.youdao.xbklive.base.XbkLiveMvpView;
import com.youdao.xbklive.data.HandUpBean;
import com.youdao.xbklive.data.LiveRoomUser;
import com.youdao.xbklive.data.StagePositionBean;
import com.youdao.xbksdk.sdk.media.NetworkState;

public interface ILiveRoomView extends XbkLiveMvpView {

    boolean isCameraPermission();

    void updateUser(LiveRoomUser liveUser);

    /**
     * Places a user on stage with the given seat info and a count supplied by the caller.
     */
    void updateStageUser(LiveRoomUser liveUser,StagePositionBean stageInfo,int count);


    void removeUser(LiveRoomUser liveUser);

    void removeSecondCamera(LiveRoomUser liveUser);

    void setMirror(LiveRoomUser liveUser);

    void refreshNetworkStatus(NetworkState status);

    void setTotalStudent(int count);

    /**
     * 控制视频驱动
     *
     * @param open 开始观察
     */
    void controlVideo(boolean open);

    /**
     * 开始观察定时器
     */
    void startObserveTimer();

    void showCup(LiveRoomUser user, int count);

    void showHandup(LiveRoomUser user, HandUpBean handUpBean);

    /**
     * Shows or hides the board for the user with this peer id.
     */
    void updateBoard(String peerId, boolean show);

    void updateStudentCount(LiveRoomUser user, int count);

    void onNetworkDisconnect(boolean active);

    /**
     * Takes the room status as a string.
     */
    void refreshRoomState(String status);

    boolean isRecordPermission();
    boolean isAfterStart();

}
