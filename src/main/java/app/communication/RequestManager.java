/*
 * Tracks which backend requests are in flight, keyed by their split path segments, and announces
 * each change on an EventBus. Requests register by endpoint string or by request object; matching
 * goes through UriSegment.areEqual, which compares trailing segments and treats placeholders and
 * numbers as interchangeable, so an endpoint string with a key can match a full request URI with a
 * concrete id.
 */
package app.communication;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.client.methods.HttpRequestBase;
import org.greenrobot.eventbus.EventBus;

public class RequestManager {
    public static class EventRequestStateChanged {
    }

    /**
     * Each entry is one request path already split into segments.
     */
    private final Vector<ArrayList<UriSegment>> _runningRequestList = new Vector<>();
    private EventBus bus;

    public RequestManager(EventBus bus) {
        this.bus = bus;
    }

    public void registerRunningRequest(HttpRequestBase httpRequestBase) {
        // A request matching an existing entry is not added again, and no event is posted.
        if (!isRequestRunning(httpRequestBase)) {
            ArrayList<UriSegment> converted = UriSegment.convertUrl(httpRequestBase.getURI());
            _runningRequestList.add(converted);
            bus.post(new EventRequestStateChanged());
        }
    }

    public void registerRunningRequest(String urlSegmentEndpoint) {
        if (!isRequestRunning(urlSegmentEndpoint)) {
            ArrayList<UriSegment> converted = UriSegment.convertUrl(urlSegmentEndpoint);
            _runningRequestList.add(converted);
            bus.post(new EventRequestStateChanged());
        }
    }

    public void unregisterRunningRequest(HttpRequestBase httpRequestBase) {
        unregister(UriSegment.convertUrl(httpRequestBase.getURI()));
    }

    public void unregisterRunningRequest(String urlSegmentEndpoint) {
        unregister(UriSegment.convertUrl(urlSegmentEndpoint));
    }

    private void unregister(ArrayList<UriSegment> uriSegments) {
        ArrayList<ArrayList<UriSegment>> copy = new ArrayList<>(_runningRequestList);
        ArrayList<ArrayList<UriSegment>> elementsToRemove = new ArrayList<>();

        // Scans a snapshot and collects every matching entry, so one call may clear several
        // registrations.
        for (int i = copy.size() - 1; i >= 0; i--) {
            ArrayList<UriSegment> alreadyRegisteredUri = copy.get(i);

            if (UriSegment.areEqual(uriSegments, alreadyRegisteredUri))
                elementsToRemove.add(copy.get(i));
        }

        _runningRequestList.removeAll(elementsToRemove);
        // The event is posted even when nothing was removed.
        bus.post(new EventRequestStateChanged());
    }

    public boolean isRequestRunning(HttpRequestBase httpRequestBase) {
        return isRequestRunning(httpRequestBase.getURI().toASCIIString());
    }

    public boolean isRequestRunning(String urlEndpoint) {
        // Locks the list while converting the URL and scanning a copy of the list.
        synchronized (_runningRequestList) {
            ArrayList<UriSegment> requestedUrlList = UriSegment.convertUrl(urlEndpoint);

            Vector<ArrayList<UriSegment>> copy = new Vector<>(_runningRequestList);
            for (ArrayList<UriSegment> alreadyRegisteredUri : copy) {
                if (UriSegment.areEqual(requestedUrlList, alreadyRegisteredUri)) return true;
            }

            return false;
        }
    }
}
