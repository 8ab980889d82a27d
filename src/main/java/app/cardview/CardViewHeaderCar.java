/*
 * Header view that shows the vehicle type's detail image, loaded from a URL with Glide, with a
 * progress indicator over it. Views are bound with ButterKnife in onFinishInflate. setViewModel
 * may be called earlier, in which case it only stores the model, and onFinishInflate applies the
 * stored model once the views exist. In layout edit mode nothing is bound.
 */
package app.cardview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import app.R;
import app.vehicle.VehicleTypeBase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

/**
 * Card view header showing the car.
 */

public class CardViewHeaderCar extends LinearLayout {

    @BindView(R.id.activity_indicator)
    protected ProgressBar activityIndicator;
    @BindView(R.id.vehicle_image)
    protected ImageView vehicleImage;

    private Unbinder unbinder;
    /**
     * Kept so a model set before inflation can be applied in onFinishInflate.
     */
    private CardViewModel model;

    /**
     * Constructor
     */
    public CardViewHeaderCar(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     */
    public CardViewHeaderCar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* Life cycle
     **************/

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        // A non-null unbinder is the sign that views are bound; setViewModel tests it for exactly
        // that.
        unbinder = ButterKnife.bind(this);

        // Applies a model set before inflation; if none was set, model is null and the header is
        // hidden.
        setViewModel(model);

        int progressColor = ContextCompat.getColor(getContext(), R.color.primary);
        // Tints the indeterminate spinner with the primary color.
        activityIndicator.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);

        vehicleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Shows or hides the activity indicator.
     * @param isEnabled Activity indicator enabling.
     */
    public void setActivityIndicatorEnabled(boolean isEnabled) {
        // Uses the bound views, so it must not be called before onFinishInflate or in edit mode;
        // while the spinner shows, the image is dimmed to half opacity.
        activityIndicator.setVisibility(isEnabled ? VISIBLE : GONE);
        vehicleImage.setAlpha(isEnabled ? 0.5f : 1.0f);
    }

    /**
     * Assigns new view model.
     */
    public void setViewModel(CardViewModel cardViewModel) {
        this.model = cardViewModel;

        if (unbinder == null) {
            // not yet inflated
            return;
        }

        // check if view model exists
        if (cardViewModel == null || cardViewModel.getVehicleBase() == null) {
            // Hides the whole header when there is no model or no vehicle base.
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // The visibility check uses getVehicleBase, but the image comes from getVehicleTypeBase.
        VehicleTypeBase vehicleType = model.getVehicleTypeBase();
        // When the type is null, the previously loaded image is left in place.
        if (vehicleType != null) {
            String url = vehicleType.getImageUrl(VehicleTypeBase.ImageType.DETAIL);
            Glide
                    .with(getContext())
                    .load(url)
                    .into(vehicleImage);
        }
    }

}
