/*
 * Builds HUD text messages through three factory methods, since the constructor is private. Error
 * texts carry a null mode, and parking texts carry their mode and a string read from resources.
 * equals and hashCode both use mode and text, so they agree for hashed lookups.
 */
package app.calrenor;

import android.content.Context;

import app.R;
import app.data.models.NetworkError;

import java.util.Objects;

/**
 * A text message that closes itself on timeout or click. Equal texts of the same mode count as
 * the same message, so the manager queues them once.
 */
public class HudMessageContentInfo implements HudMessage {

    public enum Mode {
        BEGIN_PARKING,
        END_PARKING
    }

    /**
     * Every instance reports 4000 ms, four seconds, whatever its mode.
     */
    private static final long DISPLAY_DURATION_MILLISECONDS = 4000L;

    private final Mode mode;
    private final String text;

    private HudMessageContentInfo(Mode mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    public static HudMessageContentInfo createErrorMessage(String message) {
        return new HudMessageContentInfo(null, message);
    }

    public static HudMessageContentInfo createErrorMessage(NetworkError error) {
        return createErrorMessage(error.getMessage());
    }

    public static HudMessageContentInfo createParkingStatusMessage(Context context, Mode mode) {
        // Only BEGIN_PARKING picks the begin string; any other value, END_PARKING included, picks
        // the end string.
        return new HudMessageContentInfo(mode, context.getString(mode == Mode.BEGIN_PARKING
                ? R.string.hud_message_parking_begin : R.string.hud_message_parking_end));
    }

    @Override
    public long getDisplayDurationMilliseconds() {
        return DISPLAY_DURATION_MILLISECONDS;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void onEvent(Event event, CalreNorManager manager) {
        // The event's type is not checked, so any event closes the message.
        manager.close(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HudMessageContentInfo)) return false;
        HudMessageContentInfo other = (HudMessageContentInfo) o;
        // == is enough for the enum and also matches two null modes, and Objects.equals accepts a
        // null text; so an error message never equals a parking message, even with the same text.
        return mode == other.mode && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, text);
    }
}
