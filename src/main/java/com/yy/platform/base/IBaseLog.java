/*
 * Logging sink with info, debug and error levels, each taking a tag and message.
 */
package com.yy.platform.base;

public interface IBaseLog {

    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);
}
