/*
 * Lists the two kinds of transport that a channel reports.
 */
package com.yy.platform.base;

/**
 * 网络通道类别: CallbackProxy takes the switching code from ServiceError for SERVICE and from
 * HttpError for HTTP.
 */
public enum ChannelType {
    SERVICE,
    HTTP
}
