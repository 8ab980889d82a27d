/*
 * A tappable card row that shows a caption and a value preview for one of two settings, the
 * billing address or the damage report. createView inflates the row, stores the model and
 * listener, binds the child views, then applies the mode; this order matters because setMode reads
 * the model and writes to the bound labels. In billing mode, the chosen address's id is also
 * written back into the model's open-car data. Tapping the row reports the row and its current
 * mode to the listener. The text provider is injected in the constructor.
 */
package app.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.global.TextProvider;
import app.injection.ApplicationModule;
import app.model.BillingAddress;
import app.model.ReservationOpenModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A button linking to a setting selector
 */
public class CardWidgetSettingsButton extends RelativeLayout implements CardWidget {

    /**
     * The model this refers to
     */
    private CardViewModel model;

    /**
     * The click listener
     */
    private Listener listener;

    /**
     * The label with the caption
     */
    @BindView(R.id.label_caption)
    protected TextView labelCaption;

    /**
     * The label containing the value indication
     */
    @BindView(R.id.label_preview)
    protected TextView labelPreview;

    /**
     * The caption of the edit button
     */
    @BindView(R.id.button_edit_caption)
    protected TextView editCaption;

    /**
     * The icon of the edit button
     */
    @BindView(R.id.button_edit_icon)
    protected ImageView editIcon;
    /**
     * Butterknife unbinder
     */
    private Unbinder unbinder;
    /**
     * The text provider for translated text
     */
    @Inject
    protected TextProvider textProvider;
    /**
     * The mode this control is currently in
     */
    private Mode mode;


    /**
     * simple factory method
     */
    public static CardWidgetSettingsButton createView(Context context, CardViewModel model, Mode mode, Listener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated root must be this class, or the cast throws.
        CardWidgetSettingsButton view = (CardWidgetSettingsButton) inflater.inflate(R.layout.card_widget_settings_button, null);

        view.model = model;
        view.listener = listener;
        // Views are bound here rather than in onFinishInflate, so a row not built through
        // createView has unbound labels.
        view.setupView();
        view.setMode(mode);
        return view;
    }

    /**
     * Constructor
     */
    public CardWidgetSettingsButton(Context context) {
        this(context, null);
    }

    public CardWidgetSettingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs during construction, so textProvider is set before any setter can use it.
        ApplicationModule.getComponent().inject(this);
    }

    /**
     * Set up the view
     */
    private void setupView() {
        unbinder = ButterKnife.bind(this);

        // The mode is read at click time, so a later setMode changes what the listener receives.
        setOnClickListener(view -> {
            if(listener != null) {
                listener.onClick(this, mode);
            }
        });
    }

    /**
     * The argument is a string resource id, resolved through the text provider; setting a caption
     * also switches the button to text style.
     */
    public void setEditCaption(int string) {
        String caption = textProvider.getStr(string);
        editCaption.setText(caption);
        setEditButtonStyle(EditButtonStyle.TEXT);
    }

    /**
     * Set style of edit button
     *
     * @param style
     */
    public void setEditButtonStyle(EditButtonStyle style) {

        // Exactly one of the icon and the caption is visible in either style.
        switch (style) {

            case TEXT:
                editIcon.setVisibility(GONE);
                editCaption.setVisibility(VISIBLE);
                break;
            case ICON:
                editIcon.setVisibility(VISIBLE);
                editCaption.setVisibility(GONE);
                break;
        }
    }

    /**
     * Sets the type mode which will cause the correct data to be loaded and updated
     *
     * @param mode
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            case DAMAGE_REPORT:
                setModeDamageReport();
                break;
            case BILLING_ADDRESS:
                setModeBillingAddress();
                break;
        }
    }

    /**
     * Inits the billing address setting mode
     */
    private void setModeBillingAddress() {
        // Picks an address in this order: the one whose id matches the id already stored in the
        // open-car model, else the first marked default, else the first in the list.
        ReservationOpenModel openModel = model.getBeforeOpenCarModel();
        List<BillingAddress> billingAddresses = model.getBillingAddressList();
        BillingAddress address = null;

        if (billingAddresses.size() > 0) {
            if (openModel.billingAddressId != null) {
                for (BillingAddress localAddress : billingAddresses) {
                    if (localAddress.getAddressId() == openModel.billingAddressId) {
                        address = localAddress;
                        break;
                    }
                }
            }

            if (address == null) {
                for (BillingAddress localAddress : billingAddresses) {
                    if (localAddress.isDefault()) {
                        address = localAddress;
                        break;
                    }
                }
            }

            if (address == null) {
                address = billingAddresses.get(0);
            }
        }

        // With an empty list no address is chosen, so the labels keep what they had and nothing is
        // written back.
        if (address == null) {
            // user has no addresses
            Timber.e("Unable to set mode to BILLING_ADDRESS; user has no addresses!");
            return;
        }

        // Writes the choice back, so a default or first-in-list pick becomes the stored id.
        openModel.billingAddressId = address.getAddressId();
        labelCaption.setText(R.string.card_widget_payment_profile_title);

        // The preview falls back from title to name to street; e.g. an empty title and an empty
        // name show the street.
        String preview = address.getTitle();
        if (TextUtils.isEmpty(preview)) {
            preview = address.getName();
            if (TextUtils.isEmpty(preview)) {
                preview = address.getStreet();
            }
        }
        labelPreview.setText(preview);
    }

    /**
     * Inits the damage report mode
     */
    private void setModeDamageReport() {
        List<String> damageList = model.getDamageList();
        labelCaption.setText(R.string.card_widget_damages_title);
        // Zero and one damage use fixed strings; from two on, the count is put into the text.
        switch (damageList.size()) {
            case 0:
                labelPreview.setText(R.string.card_widget_damages_preview_none);
                break;
            case 1:
                labelPreview.setText(R.string.card_widget_damages_preview_one);
                break;
            default:
                labelPreview.setText(textProvider.get(R.string.card_widget_damages_preview_multiple)
                        .setDamageCount(damageList.size())
                        .toString());
        }
    }

    @Override
    public void onAttachedToCard() {
    }

    @Override
    public void onDetachedFromCard() {
    }

    /**
     * The mode this button can be in
     */
    public enum Mode {
        BILLING_ADDRESS,
        DAMAGE_REPORT
    }

    /**
     * Style of edit button
     */
    public enum EditButtonStyle {
        /**
         * Icon only style
         */
        ICON,
        /**
         * Text only style
         */
        TEXT
    }

    /**
     * Denotes a click listener for events happening
     */
    public interface Listener {
        /**
         * Receives the tapped row and the mode it was in when tapped.
         */
        void onClick(CardWidgetSettingsButton view, Mode mode);
    }
}
