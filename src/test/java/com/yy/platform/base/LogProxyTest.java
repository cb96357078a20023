/*
 * Checks that LogProxy puts the current thread's name and a space before each message. It checks
 * this both when LogProxy forwards to a caller's IBaseLog and when, given null, it writes to
 * Android's Log, which Robolectric's ShadowLog records for inspection.
 */
package com.yy.platform.base;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogProxyTest {

    @Test
    public void prefixesTheThreadNameForTheCallersLogOrAndroidsLog() {
        final List<String> lines = new ArrayList<>();
        LogProxy log = new LogProxy(new IBaseLog() {
            @Override
            public void i(String tag, String msg) {
                lines.add("i " + tag + " " + msg);
            }

            @Override
            public void d(String tag, String msg) {
                lines.add("d " + tag + " " + msg);
            }

            @Override
            public void e(String tag, String msg) {
                lines.add("e " + tag + " " + msg);
            }
        });
        // The name is read on the test thread, the same thread that logs below.
        String thread = Thread.currentThread().getName();
        log.i("T", "one");
        log.d("T", "two");
        log.e("T", "three");
        assertEquals(Arrays.asList("i T " + thread + " one", "d T " + thread + " two", "e T " + thread + " three"),
                lines);

        // A null logger sends the lines to android.util.Log. There, i maps to INFO, d to DEBUG and
        // e to ERROR.
        log = new LogProxy(null);
        log.i("A", "one");
        log.d("A", "two");
        log.e("A", "three");
        // The tag reaches Log unchanged; only the message carries the thread prefix.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("A");
        assertEquals(3, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals(thread + " one", items.get(0).msg);
        assertEquals(Log.DEBUG, items.get(1).type);
        assertEquals(Log.ERROR, items.get(2).type);
        assertEquals(thread + " three", items.get(2).msg);
    }
}
