/*
 * Carries a service call as a Request: the business body, service and function names, protocol
 * type, route arguments, client headers and a trace id, each a plain field with a getter and
 * setter. The string fields start as empty strings, but the two maps start null, so callers that
 * read the maps must handle null until they are set. toString joins every field into one line.
 */
package com.yy.platform.base.request;

import java.util.Map;

/**
 * 服务端业务请求
 */
public class ServiceRequest implements Request {

    /**
     * 请求服务端的包体
     */
    private String mBusinessContext = "";

    /**
     * 服务名字
     */
    private String mServerName = "";

    /**
     * 功能名字
     */
    private String mFuncName = "";

    /**
     * 此次服务请求使用的协议类型
     */
    private String mProtoType = "";

    /**
     * 路由相关参数
     */
    private Map<String, String> mRouteArgs;

    /**
     * 发送给服务端的头部参数列表
     */
    private Map<String, String> mClientHeaders;

    /**
     * 追踪 id 区别唯一的请求
     */
    private String mTraceId = "";

    public String getBusinessContext() {
        return mBusinessContext;
    }

    public void setBusinessContext(String mBusinessContext) {
        this.mBusinessContext = mBusinessContext;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String mServerName) {
        this.mServerName = mServerName;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public void setFuncName(String mFuncName) {
        this.mFuncName = mFuncName;
    }

    public String getProtoType() {
        return mProtoType;
    }

    public void setProtoType(String mProtoType) {
        this.mProtoType = mProtoType;
    }

    public Map<String, String> getRouteArgs() {
        return mRouteArgs;
    }

    /**
     * Stores the map reference itself, so later changes the caller makes to that map show through
     * getRouteArgs.
     */
    public void setRouteArgs(Map<String, String> mRouteArgs) {
        this.mRouteArgs = mRouteArgs;
    }

    public Map<String, String> getClientHeaders() {
        return mClientHeaders;
    }

    public void setClientHeaders(Map<String, String> mClientHeaders) {
        this.mClientHeaders = mClientHeaders;
    }

    public String getTraceId() {
        return mTraceId;
    }

    /**
     * Replaces the empty default; null is accepted, and toString then prints it as 'null' in
     * quotes.
     */
    public void setTraceId(String mTraceId) {
        this.mTraceId = mTraceId;
    }

    @Override
    public String toString() {
        // The maps print through their own toString, or as null when never set.
        return "ServiceRequest{" +
                "mBusinessContext='" + mBusinessContext + '\'' +
                ", mServerName='" + mServerName + '\'' +
                ", mFuncName='" + mFuncName + '\'' +
                ", mProtoType='" + mProtoType + '\'' +
                ", mRouteArgs=" + mRouteArgs +
                ", mClientHeaders=" + mClientHeaders +
                ", mTraceId='" + mTraceId + '\'' +
                '}';
    }
}
