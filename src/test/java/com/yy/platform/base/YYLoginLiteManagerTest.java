/*
 * Tests YYLoginLiteManager's registry and its kinds of send, using TestChannel, which answers
 * synchronously or returns -1 without answering, and RecordingCallback, which keeps the last
 * outcome and counts calls. The registered channels live in a static list behind the singleton, so
 * a reflective clear before every test stops registrations leaking between tests. Each TestChannel
 * writes to the shared events list, so tests assert which channels were reached and in what order.
 * The fallback tests cover when the manager moves to the next channel, which error code it checks
 * per channel type, and which failure it finally reports.
 */
package com.yy.platform.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.yy.platform.base.error.HttpError;
import com.yy.platform.base.error.ServiceError;
import com.yy.platform.base.request.Request;
import com.yy.platform.base.request.ServiceRequest;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYLoginLiteManagerTest {

    /**
     * Every TestChannel of this test instance appends entries such as "a init" or "b send".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One singleton serves all tests; only its static channel list is reset between them.
     */
    private final YYLoginLiteManager manager = YYLoginLiteManager.getInstance();
    private final ServiceRequest request = new ServiceRequest();
    private final RecordingCallback call = new RecordingCallback();

    @Before
    public void clearRegisteredChannels() throws Exception {
        // The field is private and static, so it is opened reflectively and read with a null
        // receiver.
        Field field = YYLoginLiteManager.class.getDeclaredField("channelList");
        field.setAccessible(true);
        ((List<?>) field.get(null)).clear();
    }

    @Test
    public void registersAndFindsChannels() {
        TestChannel a = new TestChannel("a", ChannelType.SERVICE);
        TestChannel b = new TestChannel("b", ChannelType.HTTP);
        TestChannel c = new TestChannel("c", ChannelType.HTTP);
        YYLoginLiteManager.addChannel(a);
        YYLoginLiteManager.addChannel(b);
        // The null channel and the second add of a are both dropped, which is why the size below
        // is 3 and not 5.
        YYLoginLiteManager.addChannel(null);
        YYLoginLiteManager.addChannel(c);
        YYLoginLiteManager.addChannel(a);

        assertEquals(3, manager.getChannelSize());
        assertSame(b, manager.getYYLoginChannel(1));
        // Index 3 is one past the end and yields null rather than an exception.
        assertNull(manager.getYYLoginChannel(3));
        // Lookup by type returns the first match, b, even though c is also HTTP.
        assertSame(b, manager.getYYLoginChannelByType(ChannelType.HTTP));
        assertEquals(Arrays.asList(ChannelType.SERVICE, ChannelType.HTTP, ChannelType.HTTP), manager.getTypes());

        List<IYYLoginLiteChannel> copy = manager.getChannelList();
        assertEquals(Arrays.asList(a, b, c), copy);
        // getChannelList hands out a copy, so clearing it leaves the registry at three channels.
        copy.clear();
        assertEquals(3, manager.getChannelSize());
    }

    @Test
    public void initAndDestroyReachEveryChannelInOrder() {
        // init with no channels throws, so registration must come first.
        assertThrows(IllegalArgumentException.class, manager::init);
        YYLoginLiteManager.addChannel(new TestChannel("a", ChannelType.SERVICE));
        YYLoginLiteManager.addChannel(new TestChannel("b", ChannelType.HTTP));

        manager.init();
        manager.destroy();

        // Every channel is initialised before any is destroyed, each pass in registration order.
        assertEquals(Arrays.asList("a init", "b init", "a destroy", "b destroy"), events);
    }

    @Test
    public void sendsOnTheDefaultChannelOrTheOneGiven() {
        // The default send throws with nothing registered, while the index and list forms return
        // -1.
        assertThrows(IllegalArgumentException.class, () -> manager.send(request, call));
        TestChannel a = new TestChannel("a", ChannelType.SERVICE);
        a.sendResult = 5;
        YYLoginLiteManager.addChannel(a);
        YYLoginLiteManager.addChannel(new TestChannel("b", ChannelType.HTTP));

        // The default send goes to the first registered channel and returns that channel's own
        // result, 5.
        assertEquals(5, manager.send(request, call));
        // An out-of-range index, a null request and a null callback each return -1 without
        // reaching a channel, so events holds only "a send".
        assertEquals(-1, manager.send(2, request, call));
        assertEquals(-1, manager.send(1, null, call));
        assertEquals(-1, manager.send(1, request, null));
        assertEquals(Arrays.asList("a send"), events);
        // TestChannel sets the trace id to its own name, which identifies the channel that
        // answered.
        assertEquals("a", call.response.getTraceId());

        TestChannel unregistered = new TestChannel("c", ChannelType.HTTP);
        unregistered.sendResult = 9;
        // A channel passed directly is used even when it was never registered.
        assertEquals(9, manager.send(unregistered, request, call));
        assertEquals(Arrays.asList("a send", "c send"), events);
    }

    @Test
    public void fallbackSwitchesToTheNextChannelOnASwitchableCode() {
        // srvResCode 100 equals the switch code 100, and SERVICE is checked on srvResCode, so the
        // manager moves on to b.
        TestChannel a = new TestChannel("a", ChannelType.SERVICE).failing(100, 0, 100);
        TestChannel b = new TestChannel("b", ChannelType.HTTP);

        manager.send(new ArrayList<IYYLoginLiteChannel>(Arrays.asList(a, b)), request, call);

        // a's failure is not passed on: the callback fires once, with b's success. The trail still
        // lists both attempts.
        assertEquals(1, call.calls);
        assertEquals("b", call.response.getTraceId());
        assertArrayEquals(new String[] {"a", "b"}, call.trail());
    }

    @Test
    public void fallbackFailsAtOnceOnACodeTheChannelRefuses() {
        // The switch code 200 differs from srvResCode 100, so the send stops at a and b is never
        // reached.
        TestChannel a = new TestChannel("a", ChannelType.SERVICE).failing(100, 0, 200);
        TestChannel b = new TestChannel("b", ChannelType.HTTP);

        manager.send(new ArrayList<IYYLoginLiteChannel>(Arrays.asList(a, b)), request, call);

        assertEquals(Arrays.asList("a send"), events);
        assertEquals(1, call.calls);
        assertEquals(ChannelType.SERVICE, call.failType);
        // The manager hands on the channel's own error objects, not copies.
        assertSame(a.serviceError, call.serviceError);
        assertSame(a.httpError, call.httpError);
    }

    @Test
    public void fallbackReportsTheLastChannelWhenAllFail() {
        TestChannel a = new TestChannel("a", ChannelType.SERVICE).failing(100, 0, 100);
        // For b, HTTP is checked on mErrCode 300, which b accepts, but no channel follows, so b's
        // failure is reported.
        TestChannel b = new TestChannel("b", ChannelType.HTTP).failing(0, 300, 300);

        manager.send(new ArrayList<IYYLoginLiteChannel>(Arrays.asList(a, b)), request, call);

        assertEquals(1, call.calls);
        assertEquals(ChannelType.HTTP, call.failType);
        assertSame(b.serviceError, call.serviceError);
        assertSame(b.httpError, call.httpError);
        assertArrayEquals(new String[] {"a", "b"}, call.trail());
    }

    @Test
    public void fallbackReportsAFailureWhenTheNextChannelFailsAtOnce() {
        TestChannel a = new TestChannel("a", ChannelType.SERVICE).failing(100, 0, 100);
        TestChannel b = new TestChannel("b", ChannelType.HTTP);
        // A send result of -1 makes b return without calling back, so the manager falls back to
        // reporting a's saved failure as SERVICE.
        b.sendResult = -1;

        manager.send(new ArrayList<IYYLoginLiteChannel>(Arrays.asList(a, b)), request, call);

        assertEquals(Arrays.asList("a send", "b send"), events);
        assertEquals(1, call.calls);
        assertEquals(ChannelType.SERVICE, call.failType);
        assertSame(a.serviceError, call.serviceError);
    }

    @Test
    public void fallbackReadsTheServiceCodeForServiceAndTheHttpCodeForHttp() {
        // Both fail with srvResCode 100, which they accept, and mErrCode 300, which they refuse:
        // the SERVICE channel switches on 100, the HTTP channel fails on 300.
        TestChannel service = new TestChannel("service", ChannelType.SERVICE).failing(100, 300, 100);
        TestChannel http = new TestChannel("http", ChannelType.HTTP).failing(100, 300, 100);
        TestChannel last = new TestChannel("last", ChannelType.HTTP);

        manager.send(new ArrayList<IYYLoginLiteChannel>(Arrays.asList(service, http, last)), request, call);

        // last never runs, because the http channel's refused code 300 ends the send.
        assertEquals(Arrays.asList("service send", "http send"), events);
        assertEquals(ChannelType.HTTP, call.failType);
    }

    @Test
    public void fallbackNeedsChannelsAndLeavesTheRegisteredOnes() {
        // An empty or null list returns -1 and never calls the callback.
        assertEquals(-1, manager.send(new ArrayList<IYYLoginLiteChannel>(), request, call));
        assertEquals(-1, manager.send((List<IYYLoginLiteChannel>) null, request, call));
        assertEquals(0, call.calls);

        TestChannel a = new TestChannel("a", ChannelType.SERVICE).failing(100, 0, 100);
        YYLoginLiteManager.addChannel(a);
        YYLoginLiteManager.addChannel(new TestChannel("b", ChannelType.HTTP));
        // The list is a copy, so walking and switching leave the registry unchanged: a stays at
        // index 0.
        manager.send(manager.getChannelList(), request, call);

        assertEquals("b", call.response.getTraceId());
        assertEquals(2, manager.getChannelSize());
        assertSame(a, manager.getYYLoginChannel(0));
    }

    /** A caller's channel: it answers at once, or returns -1 without answering, and records calls. */
    private class TestChannel implements IYYLoginLiteChannel {
        final String name;
        final ChannelType type;
        final ServiceError serviceError = new ServiceError();
        final HttpError httpError = new HttpError();
        boolean succeed = true;
        int switchCode;
        int sendResult;

        TestChannel(String name, ChannelType type) {
            this.name = name;
            this.type = type;
        }

        TestChannel failing(int srvResCode, int errCode, int switchCode) {
            succeed = false;
            serviceError.srvResCode = srvResCode;
            httpError.mErrCode = errCode;
            this.switchCode = switchCode;
            return this;
        }

        @Override
        public void init() {
            events.add(name + " init");
        }

        @Override
        public int send(Request request, Callback call) {
            events.add(name + " send");
            if (sendResult == -1) {
                return -1;
            }
            // The status times 1 and 2 are fixed. isSuccess and message are overwritten so each
            // trail entry is named after its channel.
            YYLoginStatus status = YYLoginStatus.success(type, 1, 2);
            status.isSuccess = succeed;
            status.message = name;
            // The list is copied into an ArrayList rather than left as the fixed-size
            // Arrays.asList result, so the trail handed on can grow.
            List<YYLoginStatus> trail = new ArrayList<>(Arrays.asList(status));
            if (succeed) {
                Response response = new Response();
                response.setTraceId(name);
                call.onSuccess(response, trail);
            } else {
                call.onFail(type, serviceError, httpError, trail);
            }
            // The return value is set separately from the callback outcome, so a test can give a
            // successful send a distinct result such as 5.
            return sendResult;
        }

        @Override
        public void destroy() {
            events.add(name + " destroy");
        }

        @Override
        public long getServerTimeStampDiff() {
            return 0;
        }

        @Override
        public int getNetOptimizeSwitch() {
            return 0;
        }

        @Override
        public boolean isChangeChannel(int errorCode) {
            // The channel asks to switch only on the one code set through failing.
            return errorCode == switchCode;
        }

        @Override
        public ChannelType getChannelType() {
            return type;
        }
    }

    /**
     * Counts every outcome but keeps only the last one's fields, so calls == 1 shows the manager
     * reported exactly once.
     */
    private static class RecordingCallback implements Callback {
        int calls;
        Response response;
        ChannelType failType;
        ServiceError serviceError;
        HttpError httpError;
        List<YYLoginStatus> list;

        @Override
        public void onSuccess(Response data, List<YYLoginStatus> list) {
            calls++;
            this.response = data;
            this.list = list;
        }

        @Override
        public void onFail(ChannelType channelType, ServiceError serviceError, HttpError httpError,
                List<YYLoginStatus> list) {
            calls++;
            this.failType = channelType;
            this.serviceError = serviceError;
            this.httpError = httpError;
            this.list = list;
        }

        /**
         * Each name comes from a status message, which TestChannel sets to its channel's name.
         */
        String[] trail() {
            String[] names = new String[list.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = list.get(i).message;
            }
            return names;
        }
    }
}
