package com.yy.platform.base.error;

/**
 * 网络回调请求错误回调
 */
public class HttpError {

    /**
     * 错误的码
     */
    public int mErrCode = -1;

    /**
     * 错误的描述
     */
    public String mErrDesc = "";

    /**
     * 请求的traceId
     */
    public String traceId = "";

    /**
     * 请求的requestId
     */
    public int requestId;
}
