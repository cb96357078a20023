/*
 * Holds one reply's raw bytes with its request id, trace id and channel type, set through setters
 * and read back by getters; toString prints the bytes as a list of numbers.
 */
package com.yy.platform.base;

import java.util.Arrays;

/**
 * 业务请求回复
 */
public class Response {

    private byte[] mResponseData;

    /**
     * Stays 0 until setRequestId is called.
     */
    private int requestId;

    private String traceId;

    /**
     * Stays null until setChannelType is called, and toString then prints null.
     */
    private ChannelType type;

    public Response() {}

    public Response(byte[] data, int len) {
        this.mResponseData = data;
    }

    public byte[] getResponseData() {
        return mResponseData;
    }

    public void setResponseData(byte[] mResponseData) {
        this.mResponseData = mResponseData;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public ChannelType getChannelType() {
        return type;
    }

    public void setChannelType(ChannelType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Response{" +
                "mResponseData=" + Arrays.toString(mResponseData) +
                ", requestId=" + requestId +
                ", traceId='" + traceId + '\'' +
                ", type=" + type +
                '}';
    }
}
