/*
 * Assembles an Apache HTTP request for a backend endpoint through chained setters and a final
 * build call. The endpoint path can carry placeholder keys that injectIdAsUrlSegment swaps for
 * numeric ids, parameters collect in a map, and the operation type decides where they go: the
 * query string for Get and Put, a JSON body for Post. build joins the base URL to the path,
 * creates the request for the chosen type, and then adds authorization, accept, user agent and
 * locale headers.
 */
package app.communication;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.CarSharingApplication;
import app.R;
import app.global.LocationDataProvider;
import app.model.UserAccount;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import timber.log.Timber;

public class HttpRequestBuilder {
    public enum HttpRequestOperationType {
        Get,
        Put,
        Post
    }

    Context _context;

    private HttpRequestOperationType _operationType = HttpRequestOperationType.Get;
    private String _urlSegmentEndPoint = "";
    private Map<String, Object> _requestParameters = null;

    public HttpRequestBuilder(String urlSegmentEndPoint, Context context) {
        _urlSegmentEndPoint = urlSegmentEndPoint;
        _context = context;
    }

    public HttpRequestBuilder injectIdAsUrlSegment(final CharSequence urlSegmentStringKey, Integer idValue) {
        String idString = Integer.toString(idValue);
        final String oldUrlSegmentEndpoint =_urlSegmentEndPoint;
        // String.replace swaps every occurrence, so a key appearing twice gets the same id in both
        // places.
        _urlSegmentEndPoint = _urlSegmentEndPoint.replace(urlSegmentStringKey, idString);

        // When nothing changed, the key was not found; the error is only logged and the builder is
        // returned with the path as before.
        if (TextUtils.equals(oldUrlSegmentEndpoint, _urlSegmentEndPoint)) {
            // The given key is not present in our url
            Timber.e(_urlSegmentEndPoint + " does not contain key " + urlSegmentStringKey);
        }

        return this;
    }

    public HttpRequestBuilder setOperationType(HttpRequestOperationType httpRequestOperationType) {
        _operationType = httpRequestOperationType;

        return this;
    }

    public HttpRequestBuilder appendParameter(String key, Object parameter) {
        if (_requestParameters == null) _requestParameters = new HashMap<>();
        // A repeated key overwrites its earlier value.
        _requestParameters.put(key, parameter);

        return this;
    }

    /**
     * Method builds the request url with its query parameters and creates the request with the headers applied.
     */
    public HttpRequestBase build() {
        // The fleet.backend.url system property overrides the string resource; trailing slashes
        // are stripped and the value is split at "://", so it must contain that separator, and
        // index 1 holds the host plus any base path, passed on as the encoded authority.
        String[] hostNameSegments = System.getProperty("fleet.backend.url", _context.getString(R.string.url_api)).replaceAll("/+$", "").split("://");
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(hostNameSegments[0])
                .encodedAuthority(hostNameSegments[1])
                .appendEncodedPath(_urlSegmentEndPoint);

        // Adds query parameters only for non-Post operations; their order follows HashMap
        // iteration, which is not fixed.
        appendRequestParametersAsQuery(uriBuilder);

        HttpRequestBase request = createRequest(uriBuilder.build());
        // Headers are added after the request exists, for every operation type.
        applyRequestHeaders(request);

        return request;
    }

    /**
     * Method creates a http request matching the chosen operation type.
     */
    private HttpRequestBase createRequest(Uri requestUri) {
        final String uriString = requestUri.toString();
        HttpRequestBase request = null;

        switch (_operationType) {
            case Get:
                request = createRequestGet(uriString);
                break;

            case Put:
                request = createRequestPut(uriString);
                break;

            case Post:
                request = createRequestPost(uriString);
                break;
        }

        return request;
    }

    private HttpGet createRequestGet(String uriString) {
        return new HttpGet(uriString);
    }

    private HttpPut createRequestPut(String uriString) {
        return new HttpPut(uriString);
    }

    private HttpPost createRequestPost(String uriString) {
        HttpPost request = new HttpPost(uriString);

        // Only Post gets a body; Put carries its parameters in the query and sends no entity.
        appendRequestParametersAsEntity(request);

        return request;
    }

    private Uri.Builder appendRequestParametersAsQuery(Uri.Builder uriBuilder) {
        // If we need to transfer the parameters in our post body, we do not need add any query parameter
        if (_operationType != HttpRequestOperationType.Post) {
            if (_requestParameters != null)
                for (String key : _requestParameters.keySet())
                    uriBuilder.appendQueryParameter(key, _requestParameters.get(key).toString());
        }

        return uriBuilder;
    }

    private void appendRequestParametersAsEntity(HttpPost requestPost) {
        if (_requestParameters != null) {
            try {
                // The map becomes one JSON object keyed by the parameter names; with no
                // parameters, no entity is set.
                JSONObject parameterJsonObject = new JSONObject(_requestParameters);

                requestPost.setEntity(new ByteArrayEntity(parameterJsonObject.toString().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void applyRequestHeaders(HttpRequestBase requestBase) {
        applyAuthenticationHeader(requestBase);
        requestBase.addHeader("Accept", "application/json");
        // The user agent value is read from the http.agent system property.
        requestBase.addHeader("http.useragent", System.getProperty("http.agent"));

        // Locale headers from LocationDataProvider are added last, one header per map entry.
        for (Map.Entry<String, String> entry : LocationDataProvider.getLocaleHeader().entrySet()) {
            requestBase.addHeader(entry.getKey(), entry.getValue());
        }
    }

    private void applyAuthenticationHeader(HttpRequestBase requestBase) {
        UserAccount currentUser = CarSharingApplication.userDataProvider().getCurrentUser();
        // The Authorization header is added only when a user is signed in and their token is
        // non-empty; otherwise the request goes out without it.
        boolean validAccessToken = currentUser != null && !TextUtils.isEmpty(currentUser.getAccessTokenV1());

        if (validAccessToken) requestBase.addHeader("Authorization", "Bearer " + currentUser.getAccessTokenV1());
    }
}
