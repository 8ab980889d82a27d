/*
 * Holds the logged-in user, keeps API authentication and the persisted user in step with it, and
 * announces changes on the EventBus. setCurrentUser is the central step: a user with both access
 * tokens sets the API credentials and is persisted, anything else deletes the stored user, clears
 * authentication and logs out. Server user data arrives through onUserResponse, which fills
 * missing tokens and posts a login or update event. The active-user event adds push notification
 * segments that logOut removes again.
 */
package app.global;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.AppEvent;
import app.communication.requests.UserRequest;
import app.communication.responses.UserResponse;
import app.extension.UserKt;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.pushnotification.PushNotificationWrapper;

import com.sysarel.fleetapi.configuration.ApiConfiguration;
import com.sysarel.fleetapi.configuration.Credential;
import com.sysarel.fleetapi.model.User;

import javax.inject.Inject;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserDataProvider {

    /**
     * Base event for user changes; the login and logout events extend it and carry the same user
     * field.
     */
    public static class UserDataUpdateEvent extends AppEvent {
        private final UserAccount _user;
        public UserAccount user() {
            return _user;
        }

        public UserDataUpdateEvent(UserAccount user) {
            super();
            _user = user;
        }
    }

    public static class UserLogInEvent extends UserDataUpdateEvent {
        public UserLogInEvent(UserAccount user) {
            super(user);
        }
    }

    public static class UserLogOutEvent extends UserDataUpdateEvent {
        public UserLogOutEvent(UserAccount user) {
            super(user);
        }
    }

    @Inject
    protected EventBus bus;
    @Inject
    protected Context context;
    @Inject
    protected PushNotificationWrapper pushNotification;

    private UserAccount _currentUser = null;

    private boolean isInRegistrationProcess = false;

    public UserDataProvider() {
        // Injection has to come first, since it supplies the bus used for registering.
        ApplicationModule.getComponent().inject(this);
        bus.register(this);
    }

    /**
     * Tries to log in with the persisted user data and requests the current user details.
     */
    public void tryLoginFromPersistedData()
    {
        UserAccount user = UserAccount.get(context);
        // A stored user without both tokens is dropped here, leaving the current user null, so no
        // detail request is sent.
        setCurrentUser(user);

        if(getCurrentUser() != null) {
            final UserRequest request = new UserRequest();
            // The answer arrives as a UserResponse in onUserResponse.
            request.requestUserDetail(_currentUser);
        }
    }

    public void logOut() {
        logOut(true);
        pushNotification.removeSegment("userId");
        pushNotification.removeSegment("locationId");
    }

    private void logOut(boolean emitEvent) {

        // delete persisted user data
        UserAccount.delete(context);

        // reset instance
        _currentUser = null;
        if(emitEvent) {
            // The field is already null here, so the logout event always carries a null user.
            bus.post(new UserLogOutEvent(_currentUser));
        }

        clearUserCookies();
    }

    public boolean isLoggedIn() {
        UserAccount currentUser = getCurrentUser();
        // Both tokens must be non-empty; a user with only one of them counts as logged out.
        return currentUser != null
                && !TextUtils.isEmpty(currentUser.getAccessTokenV1())
                && !TextUtils.isEmpty(currentUser.getAccessTokenV4());
    }

    public UserAccount getCurrentUser(){
        return _currentUser;
    }

    public void setCurrentUser(UserAccount user) {
        _currentUser = user;

        if(isLoggedIn()) {
            // The version-1 token authenticates version 3 calls as a bearer token; the version-4
            // token goes to the single-argument setAuthentication.
            ApiConfiguration.INSTANCE.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BEARER, _currentUser.getAccessTokenV1());
            ApiConfiguration.INSTANCE.setAuthentication(_currentUser.getAccessTokenV4());
            UserAccount.persist(context, _currentUser);
        } else {
            UserAccount.delete(context);
            ApiConfiguration.INSTANCE.clearAuthentication();
            // Also runs for a null user, so setCurrentUser(null) posts UserLogOutEvent as well.
            logOut(true);
        }
    }

    public void updateCurrentUser(User user) {
        // Copies into the existing object, so holders of the current user see the new values; a
        // current user must already exist.
        _currentUser.copyValuesFrom(UserKt.toUserAccount(user));
        setCurrentUser(_currentUser);
    }

    public boolean isInRegistrationProcess() {
        return isInRegistrationProcess;
    }

    public void setInRegistrationProcess(boolean inRegistrationProcess) {
        isInRegistrationProcess = inRegistrationProcess;
    }

    /*
    =============
    // EventBus Events
    =============
     */

    public void clearUserCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Subscribe
    public void onUserResponse(UserResponse response) {
        if (response.didSucceed()) {
            if(response.user.getAccessTokenV1() == null) {
                // A missing version-1 token is kept from the current user, which must then exist;
                // a missing version-4 token is taken from the API configuration below.
                response.user.setAccessTokenV1(getCurrentUser().getAccessTokenV1());
            }

            if(response.user.getAccessTokenV4() == null) {
                String authenticationToken = ApiConfiguration.INSTANCE.getAuthenticationToken();
                response.user.setAccessTokenV4(authenticationToken);
            }

            setCurrentUser(response.user);
            // Posted after setCurrentUser, so if the user still lacks a token it has been logged
            // out and the event carries null.
            bus.post(new UserLogInEvent(getCurrentUser()));
        } else {
            // A failed request still posts an update event with the unchanged user.
            bus.post(new UserDataUpdateEvent(getCurrentUser()));
        }
    }

    @Subscribe
    public void onLogin(CurrentUserViewModel.EventActiveUserChanged event) {
        UserAccount currentUser = getCurrentUser();
        if(currentUser != null) {
            // These are the segments logOut removes by name.
            pushNotification.addSegment(new Pair<>("userId", String.valueOf(currentUser.getUserId())));
            pushNotification.addSegment(new Pair<>("locationId", String.valueOf(currentUser.getLocationId())));
        }
    }
}
