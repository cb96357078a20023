package com.yy.platform.base;

import com.yy.platform.base.error.HttpError;
import com.yy.platform.base.error.ServiceError;
import com.yy.platform.base.request.Request;

import java.util.LinkedList;
import java.util.List;

/**
 * Channel 降级处理代理 传入通道按照线路降级次序排列 使用传入 channel 的列表通道 直到降级处理回调 Callback 收到成功或所有通道失败为止 如果没有符合条件时会回调当前列表配置的
 * Channel type
 */
class CallbackProxy implements Callback {

    private Callback callback;
    private Request request;
    /**
     * Consumed from the front: each channel that fails with a switchable code is removed. Pass a
     * list the caller no longer needs, such as a copy from getChannelList.
     */
    private List<IYYLoginLiteChannel> channels;

    // 请求轨迹
    private List<YYLoginStatus> status = new LinkedList<>();

    /**
     * @param channels 降级处理的通道列表 优先通道放在前面
     */
    public CallbackProxy(Request request, Callback callback, List<IYYLoginLiteChannel> channels) {
        this.request = request;
        this.callback = callback;
        this.channels = channels;
    }

    /***
     * @return 如果 channel 列表为空就返回一个错误， 否则返回发送请求的 request id , ，当前首先取一个 列表第一个执行，然后配置 Callback 回调的改 类，以支持降级处理
     * callback
     */
    public int start() {
        // Clearing lets the same proxy start again without the previous trail.
        status.clear();
        if (channels.isEmpty()) {
            // With no channel nothing is sent and callback never fires; only -1 reports it.
            return -1;
        }
        if (channels.size() > 0) {
            return channels.get(0).send(request, this);
        }
        return -1;
    }

    @Override
    public void onSuccess(Response data, List<YYLoginStatus> list) {
        // Each channel's own trail is appended, so callback sees all attempts in order.
        status.addAll(list);
        if (callback != null) {
            callback.onSuccess(data, status);
        }
    }

    @Override
    public void onFail(ChannelType channelType, ServiceError serviceError, HttpError httpError,
            List<YYLoginStatus> list) {
        status.addAll(list);
        int code;

        // The code that decides switching comes from serviceError for SERVICE channels and from
        // httpError for all others.
        if (channelType == ChannelType.SERVICE) {
            code = serviceError.srvResCode;
        } else {
            code = httpError.mErrCode;
        }

        // 自动降级
        IYYLoginLiteChannel channel = channels.get(0);
        // The head of the list is always the channel that just failed; true drops it and tries the
        // next.
        if (channel.isChangeChannel(code)) {
            channels.remove(0);
            int size = channels.size();
            // callback sees failure only after every channel is dropped, with the last channel's
            // errors. Otherwise the next send reports back here; if it fails at once with -1,
            // callback gets this channel's errors.
            if (size == 0) {
                // 传递最后一个通道的失败原因
                if (callback != null) {
                    callback.onFail(channel.getChannelType(), serviceError, httpError, status);
                }
            } else {
                // 继续下一通道请求
                if (channels.get(0).send(request, this) == -1 && callback != null) {
                    callback.onFail(channel.getChannelType(), serviceError, httpError, status);
                }
            }
        } else {
            // 错误码不需要降级，直接回调失败
            if (callback != null) {
                callback.onFail(channel.getChannelType(), serviceError, httpError, status);
            }
        }
    }
}
