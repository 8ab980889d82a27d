package app.api;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import timber.log.Timber;

/**
 * Utility class to handle Observable lifecycles and chaining
 */
public class DataRequest<Params, Process, Response> {

    /**
     * Number of subscribed observables not yet completed; under AUTO_DISPOSAL the whole group is
     * disposed when this drops to zero.
     */
    private int activeObservableCount = 0;

    public enum ParamMutability {
        /**
         * The parameters in the process data are final once the request has started.
         */
        IMMUTABLE,

        /**
         * The process data may be modified after the request has been subscribed.
         */
        MUTABLE
    }

    public enum RetentionPolicy {
        /**
         * Indicates that all of the observables are disposed of together when they are each finished processing
         */
        AUTO_DISPOSAL,

        /**
         * Indicates that the disposal of the underlying observables must be done explicitly. This is necessary if the underlying observables have
         * dependencies on one another.
         */
        MANUAL_DISPOSAL
    }

    private final PublishSubject<Response> subject = PublishSubject.create();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final Process process;
    private final RetentionPolicy retention;

    private RequestListener<Params, Process, Response> onRequestListener;
    private ResponseListener<Response, Process> onResponseListener;
    private ErrorListener onErrorListener;

    /**
     * Construct a new DataRequest object
     */
    public DataRequest(RetentionPolicy retention, Process processData) {
        this.retention = retention;
        process = processData;
    }

    /**
     * Returns the response stream, firing the request once it is subscribed.
     */
    public final Observable<Response> request(Params param) {
        // Each subscriber triggers its own call, so two subscribers fire the request twice;
        // responses go to every subscriber of the shared subject.
        return subject.doOnSubscribe(disposable -> call(param));
    }

    /**
     * Returns the response stream observed on the io scheduler
     */
    public final Observable<Response> observable() {
        return subject.observeOn(Schedulers.io());
    }

    /**
     * Fires off data requests
     */
    public final synchronized void call(Params param) {
        // Without a request listener nothing is dispatched and subscribers receive no value.
        if (onRequestListener == null) {
            return;
        }

        // Simultaneously dispatch a data request and process the response
        onRequestListener.onRequest(param, process)
                .forEach(observable -> {
                    // Counted before subscribing, so a source that completes synchronously cannot
                    // bring the count to zero early.
                    activeObservableCount++;

                    subscriptions.add(observable.observeOn(Schedulers.io())
                            .subscribe(
                                    this::pass,
                                    this::error,
                                    this::onObservableFinished
                            ));
                });
    }

    /**
     * Retrieves the process data attached to this request
     */
    public final synchronized Process getProcessData() {
        return process;
    }

    private synchronized void onObservableFinished() {
        // An errored observable never reaches here, so its count stays and AUTO_DISPOSAL will not
        // dispose the group.
        activeObservableCount--;

        // MANUAL_DISPOSAL leaves disposal to the caller, for observables that depend on one
        // another.
        if (retention != RetentionPolicy.AUTO_DISPOSAL) {
            return;
        } else if (activeObservableCount > 0) {
            return;
        }

        // Clearing releases the finished group but keeps the CompositeDisposable usable, so a
        // later call can add new observables.
        subscriptions.clear();
    }

    /**
     * Pass responses up the chain
     */
    public final synchronized void pass(Response response) {
        // The response listener may replace each response before it reaches subscribers.
        if (onResponseListener != null) {
            subject.onNext(onResponseListener.onResponse(response, process));
        } else {
            subject.onNext(response);
        }
    }

    /**
     * Releases all underlying observables in the group
     */
    public final void dispose() {
        // Does not complete the subject, so subscribers stay subscribed but receive nothing
        // further.
        subscriptions.dispose();
    }

    /**
     * Calls the error listener, if it exists, otherwise logs the error.
     */
    private void error(Throwable throwable) {
        if (onErrorListener != null) {
            onErrorListener.onThrowable(throwable);
        } else {
            Timber.e(throwable);
        }
    }

    /**
     * Overrides the default onRequestListener with a new one
     */
    public final DataRequest<Params, Process, Response> onRequestListener(RequestListener<Params, Process, Response> onRequestListener) {
        this.onRequestListener = onRequestListener;
        return this;
    }

    /**
     * Overrides the default onResponseListener with a new one
     */
    public final DataRequest<Params, Process, Response> onResponseListener(ResponseListener<Response, Process> onResponseListener) {
        this.onResponseListener = onResponseListener;
        return this;
    }

    /**
     * Overrides the default onErrorListener with a new one
     */
    public final DataRequest<Params, Process, Response> onError(ErrorListener onError) {
        onErrorListener = onError;
        return this;
    }

    /**
     * A functional interface that handles requests
     */
    public interface RequestListener<Params, Process, Response> {

        /**
         * Returns a list of async network requests
         *
         * @param param The parameter passed to DataRequest.call()
         * @param process The process data that this DataRequest represents
         * @return A list of Observable references
         */
        List<Observable<Response>> onRequest(Params param, Process process);
    }

    /**
     * A functional interface that handles responses
     */
    public interface ResponseListener<Response, Process> {

        /**
         * Maps a received response to the one passed on to subscribers
         *
         * @param response A network response that was just received
         * @param process The process data that this DataRequest represents
         * @return The response to pass on
         */
        Response onResponse(Response response, Process process);
    }

    /**
     * A functional interface that handles exceptions
     */
    public interface ErrorListener {

        /**
         * This method is called everytime there is an exception that was thrown by the underlying request observables
         *
         * @param throwable Exceptions that the observable originated
         */
        void onThrowable(Throwable throwable);
    }
}
