/*
 * Declares the event calls that a tracker must handle: app start and resume, deep links, login and
 * logout, registration, rides, notifications, GPS permission, UI actions and screen views.
 * TrackingManager implements it and forwards each call through invokeTracking to the AdjustTracker
 * and FlurryTracker instances it holds, each used only when its backend is available.
 */
package app.tracking;

import app.model.Reservation;

interface TrackerInterface {
    void trackAppResumed();
    void trackAppStarted();
    void trackDeepLinkOpened(String deepLink);
    void trackLogin();
    void trackLogout();
    void trackStartRegistration();
    void trackEndRegistration();
    void trackRideStarted();
    void trackRideEnded(Reservation reservation);
    void trackCustomReservationDuration(long duration);
    void trackNotificationReadMore(String messageId);
    void trackNotificationDismissed(String messageId);
    void trackPermissionGPSGranted();
    void trackPermissionGPSDenied();
    void trackUiContactSupport(String contactSupport);
    void trackUiQuickOpenButton();
    void trackUiRelocateButton();
    void trackUiAfterRentalPictureTaken();
    void trackUiAfterRentalPictureSkipped();
    void trackUiRegistrationPaymentMethodSkipped();
    void trackUiReservationButton();
    void trackUiShareWithFriends();
    void trackUiMenuEntrySelected(String tappedItem);
    void trackUiScreen(TraceableScreen.ScreenIdentifier identifier);
}
