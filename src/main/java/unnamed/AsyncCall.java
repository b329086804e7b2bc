/*
 * Runs one HTTP call and hands the callback either the response or one IOException, then tells the
 * dispatcher the call has finished.
 */
package unnamed;

import java.io.IOException;

public final class AsyncCall extends NamedRunnable {
    public final ResponseCallback responseCallback;
    public final HttpExecutor call;

    public AsyncCall(HttpExecutor call, ResponseCallback responseCallback) {
        super("OkHttp %s", call.redactedUrl());
        this.call = call;
        this.responseCallback = responseCallback;
    }

    @Override
    public final void execute() {
        // Set just before onResponse, so an IOException thrown by the callback itself is only
        // logged and not reported as a failure too.
        boolean signalledCallback = false;
        call.timeout.enter();
        try {
            final HttpResponse response = call.getResponseWithInterceptorChain();
            signalledCallback = true;
            responseCallback.onResponse(response);
        } catch (IOException e) {
            // The failure passed on is whatever timeoutExit returns for e.
            e = call.timeoutExit(e);
            if (signalledCallback) {
                // Do not signal the callback twice!
                Platform.PLATFORM.log(Platform.INFO, "Callback failure for " + call.toLoggableString(), e);
            } else {
                responseCallback.errorHandler.onFailure(e);
            }
        } catch (Throwable t) {
            // Any other throwable cancels the call, is reported as a wrapped IOException only if
            // no response went out, then is rethrown.
            call.cancel();
            if (!signalledCallback) {
                IOException canceledException = new IOException("canceled due to " + t);
                responseCallback.errorHandler.onFailure(canceledException);
            }
            throw t;
        } finally {
            // Runs in finally, so the dispatcher hears of the finish on every path, including the
            // rethrow.
            call.client.dispatcher.finished(this);
        }
    }

}
