package com.yy.platform.base;

import com.yy.platform.base.request.Request;

public interface IYYLoginLiteChannel {

    public void init();

    /**
     * Callers pass the result through unchanged, where -1 means direct failure.
     */
    public int send(Request request, Callback call);

    public void destroy();

    /**
     * 提供服务器同步时间差，转变为服务器时间戳 System.currentTimeMillis() +
     * getServerTimeStampDiff()
     *
     * @return 毫秒时间差
     */
    public long getServerTimeStampDiff();

    /**
     * 提供网络优化开关，存在返回 0为关闭 大于0为开启
     */
    public int getNetOptimizeSwitch();

    /**
     * 是否是处理错误的错误码，从而不需要降级
     *
     * @param errorCode 需要识别的错误码
     * @return false 错误码不需要做降级 true 错误码需要做降级
     */
    public boolean isChangeChannel(int errorCode);

    /**
     * @return 获取网络通道类别
     */
    public ChannelType getChannelType();
}
