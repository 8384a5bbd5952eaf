/*
 * Carries one scheduled local notification as a plain bean that Android can flatten into a Parcel
 * and rebuild from it. writeToParcel and the protected Parcel constructor form a pair that must
 * handle the thirteen fields in the same order and with the same types, since a Parcel holds no
 * field names. CREATOR is the entry point the platform uses to rebuild an instance on the
 * receiving side. The getters and setters only store and return values; nothing is checked or
 * computed here.
 */
package com.zenmelin.sdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local notification the game schedules with LTPushAddLocalNotification. broadcastTime is the
 * wall-clock time (ms, RTC) the alarm fires; the object travels to the alarm receiver inside the
 * broadcast's Bundle ("sollafenLocalPushData"), hence Parcelable. A notificationId of 0 or less
 * is replaced by a random one when the alarm is set. command/commandContent tell the click what
 * to open.
 */
public class LTPushLocalData implements Parcelable {

    private int notificationId;
    private String pushId;
    private String title;
    private String content;
    private String subtext;
    private String ticker;
    private boolean autocancel;
    private boolean onlyalertonce;
    private String command;
    private String commandContent;
    private String pushChannelID;
    private String pushChannelName;
    private long broadcastTime;

    public LTPushLocalData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one method
     * must go in at the same position in the other, or every later field reads shifted data.
     */
    protected LTPushLocalData(Parcel in) {
        notificationId = in.readInt();
        pushId = in.readString();
        title = in.readString();
        content = in.readString();
        subtext = in.readString();
        ticker = in.readString();
        // Any nonzero int reads as true, which matches the 1 or 0 written for each boolean in
        // writeToParcel.
        autocancel = in.readInt() != 0;
        onlyalertonce = in.readInt() != 0;
        command = in.readString();
        commandContent = in.readString();
        pushChannelID = in.readString();
        pushChannelName = in.readString();
        // broadcastTime comes last in both methods and must stay a long on both sides; an int on
        // either side would misread the value.
        broadcastTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeString(pushId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(subtext);
        dest.writeString(ticker);
        // Booleans travel as ints: true is written as 1 and false as 0, and the constructor reads
        // them back the same way.
        dest.writeInt(autocancel ? 1 : 0);
        dest.writeInt(onlyalertonce ? 1 : 0);
        dest.writeString(command);
        dest.writeString(commandContent);
        dest.writeString(pushChannelID);
        dest.writeString(pushChannelName);
        dest.writeLong(broadcastTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data carries no file descriptors, which holds because every field
        // is a primitive or a String.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field by name, so it must stay public,
     * static and named CREATOR; createFromParcel hands the Parcel to the protected constructor,
     * and newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<LTPushLocalData> CREATOR = new Creator<LTPushLocalData>() {
        @Override
        public LTPushLocalData createFromParcel(Parcel in) {
            return new LTPushLocalData(in);
        }

        @Override
        public LTPushLocalData[] newArray(int size) {
            return new LTPushLocalData[size];
        }
    };

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public boolean isAutocancel() {
        return autocancel;
    }

    public void setAutocancel(boolean autocancel) {
        this.autocancel = autocancel;
    }

    public boolean isOnlyalertonce() {
        return onlyalertonce;
    }

    public void setOnlyalertonce(boolean onlyalertonce) {
        this.onlyalertonce = onlyalertonce;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommandContent() {
        return commandContent;
    }

    public void setCommandContent(String commandContent) {
        this.commandContent = commandContent;
    }

    public String getPushChannelID() {
        return pushChannelID;
    }

    public void setPushChannelID(String pushChannelID) {
        this.pushChannelID = pushChannelID;
    }

    public String getPushChannelName() {
        return pushChannelName;
    }

    public void setPushChannelName(String pushChannelName) {
        this.pushChannelName = pushChannelName;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    /**
     * Milliseconds of wall-clock time; for example, System.currentTimeMillis() + 60000 makes the
     * alarm fire about one minute after it is set.
     */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, including content and commandContent, and a string that was
        // never set shows as null.
        return "LTPushLocalData{" +
                "notificationId=" + notificationId +
                ", pushId='" + pushId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", subtext='" + subtext + '\'' +
                ", ticker='" + ticker + '\'' +
                ", autocancel=" + autocancel +
                ", onlyalertonce=" + onlyalertonce +
                ", command='" + command + '\'' +
                ", commandContent='" + commandContent + '\'' +
                ", pushChannelID='" + pushChannelID + '\'' +
                ", pushChannelName='" + pushChannelName + '\'' +
                ", broadcastTime=" + broadcastTime +
                '}';
    }
}
