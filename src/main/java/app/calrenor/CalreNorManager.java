/*
 * Keeps posted HUD messages in a first-in-first-out queue and moves them one at a time into an
 * active list when dequeueMessages is called, giving each active message a main-looper timer. post
 * enqueues a message and notifies the listener, or restarts the timer if an equal message is
 * already active. close cancels the timer and drops the handle; once nothing is active while
 * messages still wait, it notifies the listener again so it can dequeue the next one. A timeout
 * only delivers an EventTimeOut to the message itself, and timeout callbacks run on the main
 * thread.
 */
package app.calrenor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import timber.log.Timber;

public class CalreNorManager {
    /**
     * ArrayDeque rejects null: posting null passes both checks in post and then throws
     * NullPointerException at add.
     */
    private Queue<HudMessage> messageQueue = new ArrayDeque<>();
    private Listener listener;
    private List<ActiveMessageHandle> activeMessages = new ArrayList<>();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void post(HudMessage message) {
        if (messageQueue.contains(message)) {
            Timber.e("Unable to post message; message already enqueued!");
        } else {
            ActiveMessageHandle activeHandle = getActiveMessageHandle(message);
            if (activeHandle != null) {
                // An equal message that is already active gets its timeout restarted instead of
                // being queued a second time; a 5000 ms message reposted after 3000 ms now expires
                // 5000 ms after the repost.
                activeHandle.startTimer(this);
            } else {
                messageQueue.add(message);

                if (listener != null) {
                    listener.onMessagesAdded(CalreNorManager.this);
                }
            }
        }
    }

    private ActiveMessageHandle getActiveMessageHandle(HudMessage message) {
        for(ActiveMessageHandle handle : activeMessages){
            if(handle.isMessageEqual(message))
                return handle;
        }

        return null;
    }

    public List<HudMessage> dequeueMessages() {
        List<HudMessage> messages = new ArrayList<>();

        // Hands out at most one message per call, so the list has size 0 or 1, and that message's
        // timer starts now rather than at post time.
        if (messageQueue.size() > 0) {
            HudMessage message = messageQueue.remove();
            ActiveMessageHandle activeHandle = new ActiveMessageHandle(message);
            activeHandle.startTimer(this);
            activeMessages.add(activeHandle);

            messages.add(message);
        }

        return messages;
    }

    public void close(HudMessage message) {
        ActiveMessageHandle activeHandle = getActiveMessageHandle(message);
        // A close for a message that is only queued, not active, changes nothing and leaves it in
        // the queue.
        if(activeHandle != null){
            activeHandle.deactivate();
            activeMessages.remove(activeHandle);

            if (this.listener != null) {
                listener.onActiveMessageRemoved(message);
            }
            if(activeMessages.size() == 0 && messageQueue.size() > 0){
                if (this.listener != null) {
                    listener.onMessagesAdded(CalreNorManager.this);
                }
            }
        }
    }

    public interface Listener {
        void onMessagesAdded(CalreNorManager hudManager);

        void onActiveMessageRemoved(HudMessage message);
    }

    static class EventTimeOut implements HudMessage.Event {
        private EventTimeOut() {
        }
    }

    static class EventClick implements HudMessage.Event {
    }

    private static class ActiveMessageHandle{
        private final Handler timeoutHandler;
        private final HudMessage message;

        private ActiveMessageHandle(HudMessage message){
            this.message = message;
            // a duration of -1 means the message never times out
            if(message.getDisplayDurationMilliseconds() == -1L){
                timeoutHandler = null;
            }else{
                timeoutHandler = new Handler(Looper.getMainLooper());
            }
        }

        private boolean isMessageEqual(HudMessage message){
            return message != null && message.equals(this.message);
        }

        private void startTimer(CalreNorManager hudManager) {
            if(timeoutHandler != null){
                // Each handle owns its Handler, so clearing with a null token cancels only this
                // message's pending timeout before rescheduling.
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.postDelayed(() -> message.onEvent(new EventTimeOut(), hudManager),
                        message.getDisplayDurationMilliseconds());
            }
        }

        private void deactivate() {
            if(timeoutHandler != null){
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
