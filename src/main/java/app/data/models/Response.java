package app.data.models;

/**
 * Contract for results reporting success along with a message.
 */
public interface Response {
    boolean isSuccessful();
    String getMessage();
}
