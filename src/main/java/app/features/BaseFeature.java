package app.features;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import timber.log.Timber;

/**
 * A feature is a headless Fragment that is added only long enough to request a permission, then
 * removed again by finishFeatureSetup().
 */
public class BaseFeature extends Fragment {

    protected boolean isAvailable = false;
    protected boolean isEnabled = false;
    protected boolean isAdded = false;

    /**
     * Set by enableFeature() and cleared in onAttach(), so only an attach started by
     * enableFeature() runs onEnableFeature(); a re-attach after a config change does not.
     */
    private boolean isAttachedToEnableFeature = false;

    /////////////////////////////////////
    //// Feature Requirement Handler ////
    /////////////////////////////////////

    /**
     * Adds this feature fragment so that it can request permissions or otherwise interact as a <b>Fragment</b>.
     * Calling this function is also the primary way to call specific feature methods.
     *
     * Do not override and do not use this method outside a Feature.
     */
    final void enableFeature(Activity activity) {

        // Does nothing while the feature is already enabled or not available; callers check
        // isEnabled first and call the action directly.
        if (!isEnabled && isAvailable) {

            isAttachedToEnableFeature = true;

            // isAdded guards against a second add of the same Fragment instance before
            // finishFeatureSetup() has removed it.
            if (!isAdded) {

                isAdded = true;

                // Add this Fragment to enable it; this will call onAttach() and then onEnableFeature()
                ((FragmentActivity) activity)
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .add(this, "Feature")
                        .commitAllowingStateLoss();

            } else {
                Timber.e("Feature fragment already added: %s", this.getClass());
            }
        }
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Ensure that only the enableFeature function call this method and call <b>onEnableFeature</b>.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (isAttachedToEnableFeature) {
            isAttachedToEnableFeature = false;

            // This will initialize the feature feature by feature (@see WebFeature)
            onEnableFeature();
        }
    }

    protected void onEnableFeature() {
        // Override and initialize your feature here after the fragment has been attached.
        // Use something like a queue if you have dependent initializations with possible multiple calls.
        // At the last call of finishFeatureSetup() you call the enabled feature method.
    }

    /**
     * Ensure that only the specific feature methods call this method. The result is the success status.
     */
    final void finishFeatureSetup(boolean opened) {
        // Stores the outcome, so a true result lets later calls skip enableFeature(), and a false
        // result makes the next call add the fragment again.
        isEnabled = opened;

        // Removal only happens when the fragment was added; the flag is cleared first so a
        // repeated call does not remove twice.
        if (isAdded) {
            isAdded = false;

            getFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }
}
