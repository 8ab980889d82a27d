/*
 * Subclasses build an Apache request and call executeRequest. On a pooled thread, send converts it
 * into an OkHttp call and parse sorts the body into a ResponseBuilder. The response class is then
 * instantiated and filled first here and then by the subclass's customResponseSetup. Back on the
 * main thread the request is unregistered, an optional toast shows the error, and the response is
 * posted. The constructor injects all fields from the application component.
 */
package app.communication.requests;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.CarSharingApplication;
import app.communication.RequestManager;
import app.communication.responses.BaseResponse;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.SpotcarError;
import app.model.UserAccount;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Sends a built request off the main thread, keeps it registered with the RequestManager while it
 * runs, and posts the parsed response on the EventBus from the main thread.
 */
public abstract class BaseRequest {

    @Inject protected EventBus _eventBus;
    @Inject protected Context context;
    @Inject protected UserDataProvider userDataProvider;
    @Inject protected TextProvider textProvider;

    /**
     * One OkHttp client serves every request of every subclass, so connections are shared.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * A cached pool starts a new thread when all are busy and reuses idle ones, so concurrent
     * requests do not wait for each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Used for every request body, whatever content type the Apache entity declares.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The server answers either an array of objects, a single object, or an object with "error"
     * and "code".
     */
    public static class ResponseBuilder {
        /**
         * Null when the body was empty, was not JSON starting with [ or {, or was an error object.
         */
        public JSONArray responseData;
        /**
         * Null means that neither transport, parsing nor HTTP status reported a failure.
         */
        public SpotcarError error;
    }

    public BaseRequest() {
        ApplicationModule.getComponent().inject(this);
    }

    /**
     * Throws IllegalStateException on the caller's thread before any request is registered.
     */
    protected UserAccount requireCurrentUser() {
        UserAccount user = userDataProvider.getCurrentUser();
        if (user == null) throw new IllegalStateException("No user logged in");
        return user;
    }

    protected void executeRequest(final HttpRequestBase request, final Class<? extends BaseResponse> responseClass,
                                  final boolean showErrorMessage) {
        final RequestManager requestManager = CarSharingApplication.requestManager();
        // Built on the main looper explicitly, so executeRequest can be called from any thread.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // Registered on the calling thread before the task is queued, so isRequestRunning checks
        // see it at once.
        requestManager.registerRunningRequest(request);

        executor.execute(() -> {
            final ResponseBuilder responseBuilder = send(request);
            BaseResponse response;
            try {
                // responseClass needs an accessible no-argument constructor; otherwise the worker
                // task throws and no response is posted.
                response = responseClass.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalArgumentException(e);
            }
            response.error = responseBuilder.error;
            // Set before customResponseSetup so a subclass can replace it, as ReservationRequest
            // does.
            response.setSuccess(responseBuilder.error == null);
            try {
                customResponseSetup(response, responseBuilder);
            } catch (JSONException e) {
                Timber.e(e);
                response.error = SpotcarError.UnexpectedError();
                response.setSuccess(false);
            }

            final BaseResponse result = response;
            mainThread.post(() -> {
                // Unregistered just before posting, so subscribers that check running requests no
                // longer see this one.
                requestManager.unregisterRunningRequest(request);
                if (showErrorMessage && result.error != null) {
                    Toast.makeText(context, textProvider.getStr(result.error.getMessageResource()), Toast.LENGTH_LONG).show();
                }
                _eventBus.post(result);
            });
        });
    }

    protected abstract void customResponseSetup(BaseResponse response, ResponseBuilder responseBuilder) throws JSONException;

    private static ResponseBuilder send(HttpRequestBase request) {
        final ResponseBuilder responseBuilder = new ResponseBuilder();
        try {
            RequestBody body = null;
            // Only entity-enclosing methods such as POST and PUT get a body; the others get null,
            // which OkHttp requires for GET.
            if (request instanceof HttpEntityEnclosingRequestBase) {
                HttpEntity entity = ((HttpEntityEnclosingRequestBase) request).getEntity();
                // A missing entity still sends an empty body typed as JSON.
                body = RequestBody.create(entity != null ? EntityUtils.toByteArray(entity) : new byte[0], JSON);
            }

            Request.Builder builder = new Request.Builder()
                    .url(request.getURI().toString())
                    .method(request.getMethod(), body);
            for (Header header : request.getAllHeaders()) {
                // Headers with null values are skipped because OkHttp's addHeader does not accept
                // null.
                if (header.getValue() != null) builder.addHeader(header.getName(), header.getValue());
            }

            try (Response httpResponse = httpClient.newCall(builder.build()).execute()) {
                String text = httpResponse.body() != null ? httpResponse.body().string().trim() : "";
                parse(text, responseBuilder);
                // An error parsed from the body takes precedence; only a failed status with no
                // parsed error gets a SpotcarError from the code and reason phrase, e.g. 503 with
                // "Service Unavailable".
                if (!httpResponse.isSuccessful() && responseBuilder.error == null) {
                    responseBuilder.error = new SpotcarError(httpResponse.code(), null, httpResponse.message());
                }
            }
        } catch (IOException e) {
            Timber.e(e);
            // Network failures such as timeouts become IOError instead of propagating.
            responseBuilder.error = SpotcarError.IOError();
        }
        return responseBuilder;
    }

    private static void parse(String text, ResponseBuilder responseBuilder) {
        try {
            // The first character decides the shape: [{"id":1}] is kept as the array, {"id":1}
            // becomes a one-element array, an object with "error" becomes an error, and an empty
            // or plain-text body leaves both fields null.
            if (text.startsWith("[")) {
                responseBuilder.responseData = new JSONArray(text);
            } else if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                if (json.has("error")) {
                    responseBuilder.error = SpotcarError.fromJSON(json);
                } else {
                    responseBuilder.responseData = new JSONArray().put(json);
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
            // Malformed JSON that starts with [ or { becomes an unexpected error.
            responseBuilder.error = SpotcarError.UnexpectedError();
        }
    }
}
