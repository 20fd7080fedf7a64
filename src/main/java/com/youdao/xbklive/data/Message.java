/*
 * Models a chat message: type, direction, status, sender, receiver, a string body, a time in
 * milliseconds and a table of extra attributes. Instances come either from the static factories,
 * which set direction, creation time and (for sent and system messages) a random UUID id, or from
 * a Parcel via CREATOR. writeToParcel and the Parcel constructor must stay in lockstep: fields are
 * written and read in the same order, and attributes are split into JSON objects, JSON arrays and
 * other values. compareTo orders by message time, and many getters have deprecated aliases that
 * delegate to them.
 */
package com.youdao.xbklive.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.youdao.xbkcommon.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message实体，封装基本的消息信息
 */
public class Message implements Parcelable, Cloneable, Comparable {
    private static final String TAG = "Message";

    public static final String KEY_MSGTYPE = "msgtype";
    /**
     * 消息id
     */
    private String msgId;
    /**
     * A second id, seeded from msgId by the first setMsgId and replaceable through setIMMsgId. It
     * is parcelled alongside msgId.
     */
    private String imMsgId;

    Type type;
    /**
     * New messages start in CREATE, and none of the factories change it.
     */
    Status status = Status.CREATE;
    private Direct direct;
    long msgTime;

    boolean isAcked = false;
    boolean isListened;

    boolean showTimeLine = false;

    /**
     * progress and unread are transient. Neither they nor isAcked and kefuReceived are written to
     * the parcel, so a parcelled copy has all four back at their defaults.
     */
    private transient int progress = 0;

    /**
     * Extension attributes, returned live by ext(). Hashtable rejects null keys and values.
     */
    Hashtable<String, Object> attributes = new Hashtable<String, Object>();

    private boolean kefuReceived;
    /**
     * msg from
     */
    String from;
    /**
     * msg to
     */
    String to;
    /**
     * String that represents the msg body: any object: txt message, image...
     */
    String body;

    private transient boolean unread = false;

    int userRole;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * on one side only shifts every later read. type and status must have been written as non-null
     * names, because valueOf is applied to them directly.
     */
    private Message(Parcel in) {
        type = Type.valueOf(in.readString());
        String directName = in.readString();
        direct = directName == null ? null : Direct.valueOf(directName);
        msgId = in.readString();
        imMsgId = in.readString();
        msgTime = in.readLong();
        from = in.readString();
        to = in.readString();
        body = in.readString();

        // Attributes are rebuilt from three sections: a count followed by key and JSON-text pairs
        // parsed as JSONObject, the same for JSONArray, then a map of the remaining values.
        attributes = new Hashtable<>();
        int countAttr = in.readInt();
        for (int i = 0; i < countAttr; i++) {
            String key = in.readString();
            JSONObject val = null;
            try {
                val = new JSONObject(in.readString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attributes.put(key, val);
        }

        countAttr = in.readInt();
        for (int i = 0; i < countAttr; i++) {
            String key = in.readString();
            JSONArray val = null;
            try {
                val = new JSONArray(in.readString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attributes.put(key, val);
        }

        Hashtable<String, Object> tmp = new Hashtable<>();
        in.readMap(tmp, null);
        attributes.putAll(tmp);

        status = Status.valueOf(in.readString());
        userRole = in.readInt();
        // Each boolean travels as one byte, where non-zero means true.
        isListened = in.readByte() != 0;
        showTimeLine = in.readByte() != 0;
    }

    /**
     * Stamps the message with the current wall-clock time, so every factory-made message carries
     * its creation time.
     */
    Message(Type t) {
        type = t;
        msgTime = System.currentTimeMillis();
    }

    @Override
    public int compareTo(Object o) {
        if (!(o instanceof Message)) {
            return 0;
        }

        // A time of 0 on either side compares equal to anything, as does a non-Message argument.
        // Otherwise earlier times sort first: 1000 against 2000 gives -1.
        if (msgTime == 0 || ((Message) o).messageTime() == 0) {
            return 0;
        }

        if (msgTime > ((Message) o).messageTime()) {
            return 1;
        } else if (msgTime < ((Message) o).messageTime()) {
            return -1;
        }

        return 0;
    }

    void setKefuReceived(boolean b) {
        kefuReceived = b;
    }

    boolean kefuReceived() {
        return kefuReceived;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * 获取消息的type
     */
    public Type getType() {
        return type;
    }

    /**
     * 获取消息的body
     */
    public String body() {
        return body;
    }

    @Deprecated
    public String getBody() {
        return body();
    }

    /**
     * 获取消息的发送时间
     */
    public long messageTime() {
        return msgTime;
    }

    @Deprecated
    public long getMsgTime() {
        return messageTime();
    }

    /**
     * 设置消息的发送时间
     */
    public void setMessageTime(long time) {
        msgTime = time;
    }

    @Deprecated
    public void setMsgTime(long time) {
        setMessageTime(time);
    }

    public static Message createSendMessage(Type type) {
        Message message = new Message(type);
        // Send messages get a fresh random UUID, which setMsgId also copies into imMsgId.
        message.direct = Direct.SEND;
        message.setMsgId(UUID.randomUUID().toString());
        return message;
    }

    public static Message createReceiveMessage(Type type) {
        Message message = new Message(type);
        // Received messages get no id here; one has to be set later through setMsgId.
        message.direct = Direct.RECEIVE;
        return message;
    }

    public static Message createSystemMessage(String body, Type type) {
        // System messages get no direction, so direct() returns null for them, and their body is
        // never null.
        Message message = new Message(type);
        message.setMsgId(UUID.randomUUID().toString());
        message.setBody(TextUtils.isEmpty(body) ? "" : body);
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        Message message = Message.createSendMessage(Type.TXT);
        message.setBody(TextUtils.isEmpty(content) ? "" : content);
        message.setTo(to);
        return message;
    }

    public static Message createImageSendMessage(String filePath, boolean isOriginal, String to) {
        File file = new File(filePath);
        // Returns null when no file exists at filePath. Otherwise the body holds only the file's
        // name, not its path.
        if (!file.exists()) {
            LogUtils.e(TAG, "image file does not exist");
            return null;
        }
        Message message = Message.createSendMessage(Type.IMAGE);
        message.setBody(file.getName());
        message.setTo(to);
        return message;
    }

    public void addBody(String body) {
        setBody(body);
    }

    public void setBody(String b) {
        body = b;
    }

    /**
     * 获取消息发送方对应的username
     */
    public String from() {
        return from;
    }

    @Deprecated
    public String getFrom() {
        return from();
    }

    /**
     * 设置消息发送方对应的username
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 设置消息接收方对应的username
     */
    public void setTo(String to) {
        this.to = to;
    }

    /**
     * 获取消息接收方对应的username
     */
    public String to() {
        return to;
    }

    @Deprecated
    public String getTo() {
        return to();
    }

    /**
     * 获取消息的id
     */
    public String messageId() {
        return msgId;
    }

    @Deprecated
    public String getMsgId() {
        return messageId();
    }

    String getIMMsgId() {
        return imMsgId;
    }

    /**
     * 设置消息的id
     */
    public void setMsgId(String msgId) {
        // imMsgId follows only the first id. setMsgId("a") then setMsgId("b") leaves msgId "b" and
        // imMsgId "a".
        this.msgId = msgId;
        if (imMsgId == null) {
            imMsgId = msgId;
        }
    }

    void setIMMsgId(String id) {
        imMsgId = id;
    }

    /**
     * 设置消息的状态
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * 获取消息的状态
     */
    public Status status() {
        return status;
    }

    @Deprecated
    public Status getStatus() {
        return status();
    }


    @Override
    public String toString() {
        return "msg{" + "from:" +
                from + ", to:" +
                to + " body:" +
                body;
    }

    /**
     * 设置扩展属性
     */
    public void setAttribute(String k, Object v) {
        // Recreates the table if it was set to null. Hashtable.put throws NullPointerException for
        // a null key or value.
        if (attributes == null)
            attributes = new Hashtable<>();

        attributes.put(k, v);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(direct == null ? null : direct.name());
        dest.writeString(msgId);
        dest.writeString(imMsgId);
        dest.writeLong(msgTime);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(body);

        // Attributes are sorted into JSON objects and arrays, which are written as count-prefixed
        // key and JSON-text pairs, and everything else, which goes through writeMap. The Parcel
        // constructor reads these three sections back in the same order.
        List<Pair<String, JSONObject>> objAttrs = new ArrayList<>();
        List<Pair<String, JSONArray>> arrayAttrs = new ArrayList<>();
        Hashtable<String, Object> otherAttrs = new Hashtable<>();
        for (Map.Entry<String, Object> attr : attributes.entrySet()) {
            if (attr.getValue() == null) {
                continue;
            }

            if (attr.getValue() instanceof JSONObject) {
                objAttrs.add(Pair.create(attr.getKey(), (JSONObject) attr.getValue()));
            } else if (attr.getValue() instanceof JSONArray) {
                arrayAttrs.add(Pair.create(attr.getKey(), (JSONArray) attr.getValue()));
            } else {
                otherAttrs.put(attr.getKey(), attr.getValue());
            }
        }

        dest.writeInt(objAttrs.size());
        for (Pair<String, JSONObject> attr : objAttrs) {
            dest.writeString(attr.first);
            dest.writeString(attr.second.toString());
        }

        dest.writeInt(arrayAttrs.size());
        for (Pair<String, JSONArray> attr : arrayAttrs) {
            dest.writeString(attr.first);
            dest.writeString(attr.second.toString());
        }

        // Parcel.writeMap throws for values of types it cannot write, so non-JSON attributes must
        // be types a Parcel supports, such as strings, numbers or Parcelables.
        dest.writeMap(otherAttrs);

        dest.writeString(status.name());
        dest.writeInt(userRole);
        dest.writeByte((byte) (isListened ? 1 : 0));
        dest.writeByte((byte) (showTimeLine ? 1 : 0));
    }

    /**
     * Required by Parcelable; rebuilds a message through the private Parcel constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the attributes table and other
        // references with the original.
        return super.clone();
    }

    boolean isUnread() {
        return this.unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * 设置消息类型
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * 获取消息列表中语音消息已播放标志位
     */
    public boolean isListened() {
        return isListened;
    }

    /**
     * 设置消息列表中语音消息已播放标志位
     */
    public void setListened(boolean isListened) {
        this.isListened = isListened;
    }

    /**
     * 获取消息的方向
     */
    public Direct direct() {
        return direct;
    }

    void setDirection(Direct direction) {
        direct = direction;
    }

    /**
     * 获取消息的extension
     */
    public Map<String, Object> ext() {
        // Returns the live table, not a copy. Changes made by the caller show up in the message
        // and in what gets parcelled.
        return attributes;
    }

    @Deprecated
    public int getProgress() {
        return progress;
    }

    @Deprecated
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    public void setShowTimeLine(boolean showTimeLine) {
        this.showTimeLine = showTimeLine;
    }

    /**
     * 消息的发送状态
     */
    public enum Status {
        /**
         * 发送或接收成功
         */
        SUCCESS,
        /**
         * 发送或接收失败
         */
        FAIL,
        /**
         * 发送或接收中
         */
        INPROGRESS,
        /**
         * 创建阶段
         */
        CREATE,
    }

    /**
     * 消息的方向
     */
    public enum Direct {
        /**
         * 发送的消息
         */
        SEND,
        /**
         * 接收到的消息
         */
        RECEIVE
    }

    /**
     * 消息类型的枚举，比如文本，图片等
     */
    public enum Type {
        /**
         * 文本消息
         */
        TXT,
        /**
         * 图片消息
         */
        IMAGE,
        /**
         * 系统消息
         */
        SYSTEM,
    }
}
