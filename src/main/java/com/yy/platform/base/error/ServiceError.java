package com.yy.platform.base.error;

/**
 * 服务回调请求错误回调
 */
public class ServiceError {

    /**
     * 请求的requestId
     */
    public int requestId;

    /**
     * 请求的traceId
     */
    public String traceId;

    /**
     * 错误的类型
     */
    public int mErrType;

    /**
     * sdk 本地错误类型
     */
    public static final int SDK_ERROR = 1;

    /**
     * 服务端错误类型
     */
    public static final int SRV_ERROR = 2;

    /**
     * 现成的异常对象
     */
    public Exception exception;

    /**
     * 错误的码
     */
    public int mErrCode;

    /**
     * sdk错误码
     */
    public int sdkResCode;

    /**
     * 服务端错误码
     */
    public int srvResCode;

    /**
     * 错误的描述
     */
    public String mErrDesc;
}
