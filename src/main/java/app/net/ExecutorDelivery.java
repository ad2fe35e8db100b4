/*
 * Hands a request's response or error to the request on the thread behind a Handler. postResponse
 * marks the request delivered under the request's lock and posts a DeliveryRunnable. When that
 * runnable runs, it drops the result if the request was cancelled in the meantime. Otherwise it
 * passes the result to deliverResponse or the error to the listener, finishes the request unless
 * the response is intermediate, then runs the optional follow-up. The request's lock is held when
 * setting the delivered flag and when reading the listener.
 */
package app.net;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Delivers responses and errors.
 */
public class ExecutorDelivery implements ResponseDelivery {
    /**
     * Used for posting responses.
     */
    public final Executor executor;

    /**
     * Constructs a new response delivery interface.
     *
     * @param handler {@link Handler} to post responses on
     */
    public ExecutorDelivery(final Handler handler) {
        // Make an Executor that just wraps the handler.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Each command runs on the handler's looper thread, in the order it was posted.
                handler.post(command);
            }
        };
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        synchronized (request.lock) {
            // The flag is set on the calling thread before posting, so it is already true while
            // the runnable waits in the queue.
            request.delivered = true;
        }
        request.addMarker("post-response");
        executor.execute(new DeliveryRunnable(request, response, runnable));
    }

    /**
     * A Runnable used for delivering network responses to a listener.
     */
    @SuppressWarnings("rawtypes")
    public class DeliveryRunnable implements Runnable {
        public final Request request;
        public final Response response;
        public final Runnable afterDelivery;

        public DeliveryRunnable(Request request, Response response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.afterDelivery = runnable;
        }

        @Override
        public void run() {
            // Cancellation is checked when the runnable runs, not when it is posted, and the early
            // return also skips afterDelivery.
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }
            if (response.error == null) {
                request.deliverResponse(response.result);
            } else {
                NetError error = response.error;
                Request tempRequest = request;
                Response.Listener listener = null;
                // The listener is read under the request's lock; when it is null, the error is
                // dropped without notice.
                synchronized (tempRequest.lock) {
                    listener = request.listener;
                }
                if (listener != null) {
                    listener.onError(error);
                }
            }
            // An intermediate response leaves the request open, so a later response can still be
            // delivered and finish it.
            if (response.intermediate) {
                request.addMarker("intermediate-response");
            } else {
                request.finish("done");
            }
            // The follow-up runs last, after the request is finished or marked intermediate.
            if (afterDelivery != null) {
                afterDelivery.run();
            }
        }
    }
}
