/*
 * Displays HUD messages from the injected CalreNorManager as a vertical stack of TextViews. On
 * attach the view registers as the manager's listener and pulls pending messages, the manager
 * calls back when messages are added or the active one is removed, and on detach the listener is
 * cleared. messageViews links each shown message to its view so removal can find it.
 */
package app.calrenor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.injection.ApplicationModule;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows the active HUD message of the CalreNorManager, one at a time, while attached to a window.
 * A click on a message hands the click event to the message.
 */
public class CalreNorDashboardView extends LinearLayout implements CalreNorManager.Listener {

    @Inject
    CalreNorManager hudManager;

    private final Map<HudMessage, View> messageViews = new HashMap<>();

    public CalreNorDashboardView(Context context) {
        this(context, null);
    }

    public CalreNorDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Injecting here sets hudManager before any attach can use it.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hudManager.setListener(this);
        // Pulls messages that were queued while the view was detached, because no callback reached
        // it then.
        onMessagesAdded(hudManager);
    }

    @Override
    protected void onDetachedFromWindow() {
        hudManager.setListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMessagesAdded(CalreNorManager hudManager) {
        // While any message view is present nothing is dequeued; new messages wait in the manager
        // for a later call made when the map is empty.
        if (!messageViews.isEmpty()) return;

        for (HudMessage message : hudManager.dequeueMessages()) {
            TextView view = new TextView(getContext());
            view.setText(message.getText());
            view.setOnClickListener(v -> message.onEvent(new CalreNorManager.EventClick(), hudManager));
            messageViews.put(message, view);
            addView(view);
        }
    }

    @Override
    public void onActiveMessageRemoved(HudMessage message) {
        // The lookup uses the message's equals and hashCode; a message without a view here is
        // ignored.
        View view = messageViews.remove(message);
        if (view != null) removeView(view);
    }
}
