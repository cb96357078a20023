package com.yy.platform.base.request;

/**
 * 发送的请求: the type every channel send takes, such as ServiceRequest.
 */
public interface Request {
}
