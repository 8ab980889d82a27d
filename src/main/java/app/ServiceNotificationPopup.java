/*
 * Shows one ServiceNotification in a dialog without a title bar, with an optional banner image, a
 * title, a message, a close button and an optional read-more button. The views are bound in
 * onCreate after the layout is set. Both buttons only report to the Listener, which decides what
 * happens next, including dismissal. dismiss also clears Glide's load into the banner.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysarel.customcomponents.button.FleetButton;
import com.sysarel.fleetapi.model.ServiceNotification;

public class ServiceNotificationPopup extends Dialog {

    @BindView(R.id.banner_image)
    protected ImageView banner;
    @BindView(R.id.title_label)
    protected TextView titleLabel;
    @BindView(R.id.message_label)
    protected TextView messageLabel;
    @BindView(R.id.alert_button_close)
    protected FleetButton buttonClose;
    @BindView(R.id.alert_button_read_more)
    protected FleetButton buttonMore;

    private Listener listener;
    private Activity activity;
    private ServiceNotification notification;

    /**
     * Both callbacks receive this dialog; neither button closes it on its own.
     */
    public interface Listener {
        void onDismiss(Dialog dialog);
        void onReadMore(Dialog dialog);
    }

    public ServiceNotificationPopup(Activity activity, ServiceNotification notification, Listener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.notification = notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_notification_popup);
        // Binding must follow setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);

        // The banner is shown only for a non-null URL that is not the text "null"; otherwise it
        // keeps the layout's own visibility.
        if (notification.getImageURL() != null && ! notification.getImageURL().equals("null")) {
            banner.setVisibility(View.VISIBLE);
            Glide.with(activity).load(notification.getImageURL()).into(banner);
        }

        titleLabel.setText(notification.getTitle());
        messageLabel.setText(notification.getMessage());

        buttonClose.setOnClickListener(v -> {
            listener.onDismiss(this);
        });

        // Read-more appears and gets a listener only for a non-null, non-empty destination URL.
        if (notification.getDestinationURL() != null && ! notification.getDestinationURL().equals("")) {
            buttonMore.setVisibility(View.VISIBLE);
            buttonMore.setOnClickListener(v -> {
                listener.onReadMore(this);
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog closes and cancels any Glide request still targeting the banner.
        Glide.with(getContext()).clear(banner);
    }
}
