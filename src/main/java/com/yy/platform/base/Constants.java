/*
 * Holds one shared integer constant, RETRYCOUNT, set to 3.
 */
package com.yy.platform.base;

public class Constants {
    public static final int RETRYCOUNT = 3;
}
