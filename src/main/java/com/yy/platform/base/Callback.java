/*
 * Receives the outcome of a send, either the reply on success or the channel type and errors on
 * failure, each with the status trail.
 */
package com.yy.platform.base;

import com.yy.platform.base.error.HttpError;
import com.yy.platform.base.error.ServiceError;

import java.util.List;

public interface Callback {

    void onSuccess(Response data, List<YYLoginStatus> list);

    void onFail(ChannelType channelType, ServiceError serviceError, HttpError httpError, List<YYLoginStatus> list);

}
