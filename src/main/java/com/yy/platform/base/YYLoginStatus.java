/*
 * Records one attempt on a channel: its start and end times, whether it succeeded, and an optional
 * code and message.
 */
package com.yy.platform.base;

/**
 * 用与保存降级通道逻辑的状态
 */
public class YYLoginStatus {

    public long startTime;   // 开始时间
    public long endTime;    // 结束时间
    public boolean isSuccess;  // 是否成功
    public String message;
    public int code;
    public ChannelType channel; // 通道

    public YYLoginStatus() {
    }

    /**
     * Builds a success record; message stays null and code stays 0, since no failure detail
     * applies.
     */
    public static YYLoginStatus success(ChannelType channel, long start, long end) {
        YYLoginStatus result = new YYLoginStatus();
        result.channel = channel;
        result.isSuccess = true;
        result.startTime = start;
        result.endTime = end;
        return result;
    }

    @Override
    public String toString() {
        return "YYLoginStatus{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", isSuccess=" + isSuccess +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", channel=" + channel +
                '}';
    }
}
