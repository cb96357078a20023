package com.yy.platform.base;

import com.yy.platform.base.request.Request;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YYLoginLiteManager {
    /**
     * volatile keeps the double-checked locking from handing out a half-built instance.
     */
    private volatile static YYLoginLiteManager instance;

    /**
     * Static and shared, so addChannel works before getInstance. Insertion order sets the index:
     * index 0 is the default channel and first in any fallback order.
     */
    private static List<IYYLoginLiteChannel> channelList = new LinkedList<IYYLoginLiteChannel>();

    private YYLoginLiteManager() {
    }

    public static YYLoginLiteManager getInstance() {
        if (instance == null) {
            synchronized (YYLoginLiteManager.class) {
                if (instance == null) {
                    instance = new YYLoginLiteManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加新的发送通道
     *
     * @param channel 发送通道
     */
    public static void addChannel(IYYLoginLiteChannel channel) {
        // Null and already-present channels, judged by equals, are ignored, so a second add keeps
        // the first position.
        if (channel == null) {
            return;
        }
        if (channelList.contains(channel)) {
            return;
        }
        channelList.add(channel);
    }

    public void init() {
        // At least one channel must be added first; each init runs in insertion order.
        if (channelList.isEmpty()) {
            throw new IllegalArgumentException("lack of IYYLoginLiteChannel");
        }

        for (IYYLoginLiteChannel item : channelList) {
            item.init();
        }
    }

    /**
     * @return int 配置通道的数量
     */
    public int getChannelSize() {
        return channelList.size();
    }

    /**
     * @param channel 要使用的通道,为空时直接返回 -1
     * @param request 发送的 Request
     * @param call 通道的回调
     * @return 返回 -1 表示直接失败，否则返回通道发送的结果，并回调 Callback
     */
    public int send(IYYLoginLiteChannel channel, final Request request, final Callback call) {
        // The channel does not have to be registered.
        if ((null == channel) || (null == request) || (null == call)) {
            return -1;
        }
        return channel.send(request, call);
    }

    /**
     * 按列表顺序发送，失败码可切换通道时换下一个通道发送
     *
     * @param channels 按顺序使用的通道，会被消耗，可传 getChannelList 的结果，为空时直接返回 -1
     * @param request 发送的 Request
     * @param call 通道的回调
     * @return 返回 -1 表示直接失败，否则返回第一个通道发送的结果，并回调 Callback
     */
    public int send(List<IYYLoginLiteChannel> channels, final Request request, final Callback call) {
        if ((null == channels) || (null == request) || (null == call)) {
            return -1;
        }
        return new CallbackProxy(request, call, channels).start();
    }

    /**
     * 默认发送数据
     *
     * @param request 发送的 Request
     * @param call 通道的回调
     * @return 返回 -1 表示直接失败，否则返回通道发送的结果，并回调 Callback
     */
    public int send(final Request request, final Callback call) {
        return send(0, request, call);
    }

    /**
     * @param index 定义使用的 Channel index 不能越界，否则返回 -1
     * @param request 发送的 Request
     * @param call 通道的回调
     * @return 返回 -1 表示直接失败，否则返回通道发送的结果，并回调 Callback
     */
    public int send(int index, final Request request, final Callback call) {
        // An empty list throws. A bad index or a null request or callback returns -1 without any
        // callback.
        if (channelList.isEmpty()) {
            throw new IllegalArgumentException("lack of IYYLoginLiteChannel,please init one");
        }

        IYYLoginLiteChannel channel = getYYLoginChannel(index);

        if ((null == channel) || (null == call) || (null == request)) {
            return -1;
        }

        return channel.send(request, call);
    }

    /**
     * 获取通道处理对象
     *
     * @param index 通道的索引
     * @return 返回通道的处理对象，如果越界返回 null
     */
    public IYYLoginLiteChannel getYYLoginChannel(int index) {
        // Valid range is 0 to size-1; with two channels, index 2 gives null.
        int size = channelList.size();
        if (index < 0 || index >= size) {
            return null;
        } else {
            return channelList.get(index);
        }
    }

    public void destroy() {
        if (channelList.isEmpty()) {
            return;
        }

        // Channels stay in the list after destroy.
        for (IYYLoginLiteChannel item : channelList) {
            item.destroy();
        }
    }

    public List<ChannelType> getTypes() {
        List<ChannelType> list = new ArrayList<ChannelType>();
        for (IYYLoginLiteChannel item : channelList) {
            list.add(item.getChannelType());
        }
        return list;
    }

    /**
     * 查找对应的 Channel 配置处理对象
     *
     * @param type 使用对应的 tpye 找到对应的处理对象
     * @return 如果类型为空， 或者没有找到就返回 null
     */
    public IYYLoginLiteChannel getYYLoginChannelByType(ChannelType type) {
        if (type == null) {
            return null;
        }

        for (IYYLoginLiteChannel item : channelList) {
            // The first channel of that type in insertion order wins.
            if (item.getChannelType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * 返回 channel 的列表
     */
    public List<IYYLoginLiteChannel> getChannelList() {
        // A fresh list on every call, so removing from it, as CallbackProxy does, leaves the
        // registered channels intact.
        List<IYYLoginLiteChannel> tmp = new LinkedList<>();
        if (channelList.size() == 0) {
            return tmp;
        }

        for (IYYLoginLiteChannel channel : channelList) {
            tmp.add(channel);
        }
        return tmp;
    }
}
