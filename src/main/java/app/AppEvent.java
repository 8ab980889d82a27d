/*
 * Base for app events: each instance injects the shared EventBus when it is constructed and can
 * then post itself. The constructor reads the static ApplicationModule component, so events can
 * only be created after the application has set that component.
 */
package app;

import app.injection.ApplicationComponent;
import app.injection.ApplicationModule;

import java.io.Serializable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AppEvent implements Serializable {

    @Inject
    protected EventBus bus;

    public AppEvent() {
        ApplicationComponent component = ApplicationModule.getComponent();
        component.inject(this);
    }

    public void post() {
        post(false);
    }

    public void post(boolean sticky) {
        if (sticky) {
            bus.postSticky(this);
        } else if (bus.hasSubscriberForEvent(this.getClass())) {
            bus.post(this);
        }
    }
}
