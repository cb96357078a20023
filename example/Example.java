/*
 * A caller of the library, run after the build with:
 *   mvn -q -B compile && java -cp target/classes example/Example.java
 * Its two channels stand in for a caller's real transports: they answer at once, in this process.
 */
import com.yy.platform.base.Callback;
import com.yy.platform.base.ChannelType;
import com.yy.platform.base.IBaseLog;
import com.yy.platform.base.IYYLoginLiteChannel;
import com.yy.platform.base.LogProxy;
import com.yy.platform.base.Response;
import com.yy.platform.base.YYLoginLiteManager;
import com.yy.platform.base.YYLoginStatus;
import com.yy.platform.base.error.HttpError;
import com.yy.platform.base.error.ServiceError;
import com.yy.platform.base.request.Request;
import com.yy.platform.base.request.ServiceRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers a SERVICE channel that always fails and an HTTP channel that echoes, then sends one
 * request four ways and prints each outcome with its trail of attempts.
 */
public class Example {

    private static final String TAG = "Example";
    /**
     * ServiceChannel both reports this code and is the only code its isChangeChannel accepts, so a
     * fallback send moves past that channel.
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * Both channels share this counter, so each send takes the next id whichever channel runs it.
     * In main, the default send takes 1 on SERVICE, index 1 takes 2 on HTTP, and the fallback send
     * takes 3 on SERVICE and then 4 on HTTP.
     */
    private static int nextRequestId = 1;

    /**
     * LogProxy puts the thread name before each message, so a line prints as "D/Example: main
     * SERVICE channel sends request 1".
     */
    private static final LogProxy log = new LogProxy(new IBaseLog() {
        @Override
        public void i(String tag, String msg) {
            System.out.println("I/" + tag + ": " + msg);
        }

        @Override
        public void d(String tag, String msg) {
            System.out.println("D/" + tag + ": " + msg);
        }

        @Override
        public void e(String tag, String msg) {
            System.out.println("E/" + tag + ": " + msg);
        }
    });

    /** A channel whose service is down: it fails with a code that lets the sender switch. */
    static class ServiceChannel extends ExampleChannel {
        ServiceChannel() {
            super(ChannelType.SERVICE);
        }

        @Override
        public int send(Request request, Callback call) {
            int requestId = nextRequestId++;
            long start = System.currentTimeMillis();
            log.d(TAG, "SERVICE channel sends request " + requestId);
            ServiceError error = new ServiceError();
            error.requestId = requestId;
            // This cast requires the request to be a ServiceRequest; main only sends that type.
            error.traceId = ((ServiceRequest) request).getTraceId();
            error.mErrType = ServiceError.SRV_ERROR;
            error.srvResCode = SERVICE_UNAVAILABLE;
            error.mErrDesc = "service unavailable";
            // The trail holds one status for this attempt. Its code is copied from srvResCode, so
            // printTrail shows 503.
            YYLoginStatus status = new YYLoginStatus();
            status.channel = getChannelType();
            status.startTime = start;
            status.endTime = System.currentTimeMillis();
            status.code = error.srvResCode;
            status.message = error.mErrDesc;
            List<YYLoginStatus> trail = new ArrayList<>();
            trail.add(status);
            // The failure is reported synchronously, before send returns its id. Because the type
            // is SERVICE, the switching code is read from the ServiceError, which is 503 here.
            call.onFail(getChannelType(), error, new HttpError(), trail);
            return requestId;
        }

        @Override
        public boolean isChangeChannel(int errorCode) {
            return errorCode == SERVICE_UNAVAILABLE;
        }
    }

    /** A channel that answers with the request's business context. */
    static class HttpChannel extends ExampleChannel {
        HttpChannel() {
            super(ChannelType.HTTP);
        }

        @Override
        public int send(Request request, Callback call) {
            int requestId = nextRequestId++;
            long start = System.currentTimeMillis();
            log.d(TAG, "HTTP channel sends request " + requestId);
            ServiceRequest serviceRequest = (ServiceRequest) request;
            // The reply is the business context encoded as UTF-8, and printer decodes it back with
            // the same charset.
            byte[] data = serviceRequest.getBusinessContext().getBytes(StandardCharsets.UTF_8);
            Response response = new Response(data, data.length);
            response.setRequestId(requestId);
            response.setTraceId(serviceRequest.getTraceId());
            response.setChannelType(getChannelType());
            List<YYLoginStatus> trail = new ArrayList<>();
            trail.add(YYLoginStatus.success(getChannelType(), start, System.currentTimeMillis()));
            call.onSuccess(response, trail);
            return requestId;
        }

        @Override
        public boolean isChangeChannel(int errorCode) {
            // HTTP never asks to switch, so a failure on it would end a fallback send.
            return false;
        }
    }

    /**
     * Holds the channel type, logs init and destroy, and reports zero for the server time
     * difference and the network switch.
     */
    abstract static class ExampleChannel implements IYYLoginLiteChannel {
        private final ChannelType type;

        ExampleChannel(ChannelType type) {
            this.type = type;
        }

        @Override
        public void init() {
            log.i(TAG, type + " channel init");
        }

        @Override
        public void destroy() {
            log.i(TAG, type + " channel destroy");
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
        public ChannelType getChannelType() {
            return type;
        }
    }

    /** Prints what one send ends with. */
    static Callback printer(final String what) {
        return new Callback() {
            @Override
            public void onSuccess(Response data, List<YYLoginStatus> list) {
                log.i(TAG, what + " succeeded on " + data.getChannelType() + ": \""
                        + new String(data.getResponseData(), StandardCharsets.UTF_8) + "\", request "
                        + data.getRequestId() + ", trace " + data.getTraceId());
                printTrail(list);
            }

            @Override
            public void onFail(ChannelType channelType, ServiceError serviceError, HttpError httpError,
                    List<YYLoginStatus> list) {
                log.e(TAG, what + " failed on " + channelType + ": " + serviceError.srvResCode + " "
                        + serviceError.mErrDesc + ", request " + serviceError.requestId);
                printTrail(list);
            }
        };
    }

    /**
     * Elapsed time is endTime minus startTime for each attempt. The message is left out when it is
     * null.
     */
    static void printTrail(List<YYLoginStatus> list) {
        for (YYLoginStatus status : list) {
            log.i(TAG, "  attempt on " + status.channel + ": success " + status.isSuccess + ", code "
                    + status.code + (status.message == null ? "" : ", " + status.message)
                    + ", " + (status.endTime - status.startTime) + " ms");
        }
    }

    /**
     * Channels are added through static calls before init, because init with none registered
     * throws IllegalArgumentException.
     */
    public static void main(String[] args) {
        YYLoginLiteManager.addChannel(new ServiceChannel());
        YYLoginLiteManager.addChannel(new HttpChannel());
        YYLoginLiteManager manager = YYLoginLiteManager.getInstance();
        manager.init();
        log.i(TAG, "channels: " + manager.getTypes());

        ServiceRequest request = new ServiceRequest();
        request.setServerName("svc_example");
        request.setFuncName("echo");
        request.setBusinessContext("hello from the example");
        request.setTraceId("trace-0001");

        // The default send uses the first registered channel, ServiceChannel, so this send fails
        // with 503.
        log.i(TAG, "default channel returned " + manager.send(request, printer("default send")));
        // Index 1 is the second registered channel, HttpChannel, which echoes the business
        // context.
        log.i(TAG, "index 1 returned " + manager.send(1, request, printer("send by index 1")));
        log.i(TAG, "fallback returned "
                + manager.send(manager.getChannelList(), request, printer("send with fallback")));
        // Only two channels exist, so index 5 is out of range: send returns -1 and the callback is
        // never called.
        log.i(TAG, "index 5 returned " + manager.send(5, request, printer("send by index 5")));

        // Destroy reaches every channel in the order they were registered.
        manager.destroy();
    }
}
