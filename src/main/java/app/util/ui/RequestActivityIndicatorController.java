/*
 * Tells a listener whether any monitored request URL signature currently has a running request.
 * The constructor injects the dependencies and then registers on the event bus. Each added
 * signature and each request-state event re-checks every signature through the request manager and
 * reports the result, even when it is unchanged. The owner must call release to unregister.
 */
package app.util.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.communication.RequestManager;
import app.injection.ApplicationModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestActivityIndicatorController {

    public interface Listener {
        void onActivityStateChanged(final boolean isActive);
    }

    @Inject protected Context context;
    @Inject protected EventBus bus;
    @Inject protected RequestManager requestManager;

    /**
     * Signatures are stored as resolved strings, and adding one twice only repeats the check.
     */
    private List<String> urlSignatureList = new ArrayList<>();
    private Listener listener;


    public RequestActivityIndicatorController(@NonNull final Listener listener) {
        // Injection must come before bus.register below, because bus is an injected field and is
        // null until then.
        ApplicationModule.getComponent().inject(this);
        this.listener = listener;
        // Registration means this object receives request events until release unregisters it.
        bus.register(this);
    }

    /**
     * Called by the owner when it is done; the bus would otherwise keep this controller and its
     * listener alive.
     */
    public void release() {
        bus.unregister(this);
    }

    /**
     * Resolves the string resource and reports the activity state at once.
     */
    public void setUrlSignatureToMonitor(@StringRes final int urlSignature){
        final String sig = context.getResources().getString(urlSignature);
        urlSignatureList.add(sig);
        updateRequestActivity();
    }

    private void updateRequestActivity(){
        if(listener != null){
            boolean isActive = false;
            // The result is true if at least one signature is running, and false when the list is
            // empty.
            for(final String sig : urlSignatureList){
                if(requestManager.isRequestRunning(sig)){
                    isActive = true;
                }
            }

            listener.onActivityStateChanged(isActive);
        }
    }


    /**
     * Delivered on the main thread, so the listener may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestChanged(@NonNull final RequestManager.EventRequestStateChanged e) {

        updateRequestActivity();

    }


}
