package app.calrenor;

/**
 * A message shown by the CalreNorDashboardView while CalreNorManager keeps it active.
 */
public interface HudMessage {

    interface Event {
    }

    /**
     * -1 means the message stays until it is clicked.
     */
    long getDisplayDurationMilliseconds();

    CharSequence getText();

    /**
     * The manager is passed in so a message can close itself.
     */
    void onEvent(Event event, CalreNorManager manager);
}
