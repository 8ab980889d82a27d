package app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.cardview.CardWidgetQuestionnaireItem;
import app.model.Questionnaire;
import app.util.StringUtils;
import app.util.ui.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Custom Dialog box used to display app-wide information prompts.
 * Allows for a customizable message, title, banner image, and label
 * and action of up to two optional actions.
 */
public class InfoPrompt extends Dialog {
    /**
     * Resource id 0 is never a valid resource, so it marks an unset string or drawable.
     */
    private static final int NULL_RESOURCE_ID = 0;

    @BindView(R.id.alert_info_image_wrapper)
    protected FrameLayout imageWrapper;
    @BindView(R.id.alert_info_image)
    protected ImageView imageView;
    @BindView(R.id.alert_info_title)
    protected CustomTextView infoTitle;
    @BindView(R.id.alert_info_message)
    protected CustomTextView infoMessage;
    @BindView(R.id.alert_info_button_primary_action)
    protected WidgetButton primaryActionButton;
    @BindView(R.id.alert_info_button_secondary_action)
    protected WidgetButton secondaryActionButton;
    @BindView(R.id.alert_questionnaire)
    protected LinearLayout questionnaireView;

    private String title, message;
    private Drawable banner;
    private String primaryActionLabel, secondaryActionLabel;
    private Listener primaryActionListener, secondaryActionListener;
    private WidgetButton.DisplayMode primaryActionDisplayMode, secondaryActionDisplayMode;
    private Questionnaire dialogQuestions;

    private Context context;

    /**
     * Constructor. Initialize the dialog and adjust size and background.
     * @param builder Dialog builder.
     */
    private InfoPrompt(@NonNull Builder builder) {
        // The dialog is themed and owned by the builder's activity.
        super(builder.activity);

        // assignments
        this.context = builder.context;
        this.message = builder.message;
        this.title = builder.title;
        // A banner id of 0 means no banner; otherwise the drawable is loaded once here, at
        // construction.
        this.banner = builder.banner == NULL_RESOURCE_ID ? null : getContext().getResources().getDrawable(builder.banner);
        this.primaryActionLabel = builder.primaryActionLabel;
        this.secondaryActionLabel = builder.secondaryActionLabel;
        // A listener without a label is dropped, so it cannot fire from a button that never shows.
        this.primaryActionListener = StringUtils.isNullOrEmpty(builder.primaryActionLabel) ? null : builder.primaryActionListener;
        this.secondaryActionListener = StringUtils.isNullOrEmpty(builder.secondaryActionLabel) ? null : builder.secondaryActionListener;
        this.primaryActionDisplayMode = builder.primaryActionDisplayMode;
        this.secondaryActionDisplayMode = builder.secondaryActionDisplayMode;
        this.dialogQuestions = builder.dialogQuestions;

        // builder parameters
        this.setOnDismissListener(builder.onDismissListener);
        // When false, back press and outside taps do not dismiss the dialog.
        this.setCancelable(builder.cancelable);

        // adjust content
        Window window = this.getWindow();
        if (window != null) {
            // Stretches the window to full width; the layout draws its own card over the
            // transparent background set below.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            // make dialog window background transparent
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Called when the dialog is created
     * @param savedInstanceState Saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_info);
        // Binding must follow setContentView, since the bound views are found in the inflated
        // layout.
        ButterKnife.bind(this);

        initDialog();
    }

    /**
     * Configure dialog's content views and initialize optional action buttons.
     */
    private void initDialog() {
        // Every optional element starts hidden and is shown only when its data is set.
        imageWrapper.setVisibility(View.GONE);
        primaryActionButton.setVisibility(View.GONE);
        secondaryActionButton.setVisibility(View.GONE);

        infoTitle.setText(title);
        infoMessage.setText(message);
        // Default look applied before any custom display mode overrides it.
        primaryActionButton.setDisplayMode(WidgetButton.DisplayMode.PRIMARY);
        secondaryActionButton.setDisplayMode(WidgetButton.DisplayMode.TRANSPARENT);

        if (banner != null) {
            imageWrapper.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(banner);
        }

        // optional primary action button
        if (primaryActionLabel != null) {
            primaryActionButton.setVisibility(View.VISIBLE);
            primaryActionButton.setText(primaryActionLabel);

            if (primaryActionDisplayMode != null) {
                primaryActionButton.setDisplayMode(primaryActionDisplayMode);
            }

            primaryActionButton.setOnClickListener(v -> {
                // The listener gets the dialog, so it can dismiss it; the dialog is not dismissed
                // here.
                if (primaryActionListener != null && (dialogQuestions == null || dialogQuestions.getQuestions().size() == 0 || dialogQuestions.isAllAnsweredValid())) {
                    primaryActionListener.onClick(this);
                }
            });
        }

        // optional secondary action button
        if (secondaryActionLabel != null) {
            secondaryActionButton.setVisibility(View.VISIBLE);
            secondaryActionButton.setText(secondaryActionLabel);

            if (secondaryActionDisplayMode != null) {
                secondaryActionButton.setDisplayMode(secondaryActionDisplayMode);
            }

            secondaryActionButton.setOnClickListener(v -> {
                if (secondaryActionListener != null) {
                    secondaryActionListener.onClick(this);
                }
            });
        }

        // optional questionnaire
        if (dialogQuestions != null && dialogQuestions.getQuestions().size() > 0) {
            questionnaireView.setVisibility(View.VISIBLE);

            for (Questionnaire.Question question : dialogQuestions.getQuestions()) {
                // Each answer change calls back here to re-check the primary button.
                CardWidgetQuestionnaireItem questionView = CardWidgetQuestionnaireItem.createView(context, question, this::onDialogQuestionnaireItemChangedAnswer);
                questionnaireView.addView(questionView);
            }
            onDialogQuestionnaireItemChangedAnswer(null);
        }
    }

    /**
     * Called when a questionnaire items change answers, updates the primary action button
     * to 'inactive' if all of the questions haven't been answered okay yet.
     * @param item Questionnaire item view that changed.
     */
    private void onDialogQuestionnaireItemChangedAnswer(CardWidgetQuestionnaireItem item) {
        // Re-checks the whole questionnaire on each change, not just the changed item.
        boolean allAnswersValid = dialogQuestions.isAllAnsweredValid();

        // Hidden primary buttons are left alone; the mode swaps between active and inactive
        // without changing the click listener.
        if (primaryActionButton.getVisibility() == View.VISIBLE) {
            primaryActionButton.setDisplayMode(allAnswersValid ? WidgetButton.DisplayMode.PRIMARY : WidgetButton.DisplayMode.INACTIVE_PRIMARY);
        }
    }

    /**
     * Listener for dialog action button clicks.
     */
    public interface Listener {
        void onClick(Dialog dialog);
    }

    /**
     * Dialog builder class
     */
    public static class Builder {
        private Context context;
        private Activity activity;

        private String title;
        private String message;
        private String primaryActionLabel, secondaryActionLabel;
        private Listener primaryActionListener, secondaryActionListener;
        private int banner = NULL_RESOURCE_ID;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener onDismissListener = null;
        private WidgetButton.DisplayMode primaryActionDisplayMode = null;
        private WidgetButton.DisplayMode secondaryActionDisplayMode = null;
        private Questionnaire dialogQuestions = null;

        /**
         * Constructor. Use to create an instance of the builder from local string resources.
         * @param activity Current parent view controller.
         * @param title Dialog title, String resource id.
         * @param message Dialog detailed message, String resource id.
         */
        public Builder(@NonNull Activity activity, int title, int message) {
            // The activity serves both as dialog owner and as the context for resource lookups.
            this.activity = activity;
            this.context = activity;
            // String resource ids are resolved at once; an invalid id throws here, not when the
            // dialog shows.
            this.title = activity.getResources().getString(title);
            this.message = context.getResources().getString(message);
        }

        /**
         * Constructor. Use to create an instance without string resources.
         * @param activity Current parent view controller.
         * @param title Dialog title.
         * @param message Dialog detailed message.
         */
        public Builder(@NonNull Activity activity, String title, String message) {
            this.activity = activity;
            this.context = activity;
            this.title = title;
            this.message = message;
        }

        /**
         * Set message of the dialog
         * @param message dialog details
         * @return Builder
         */
        public Builder setMessage(int message) {
            // Passing 0 clears the message instead of looking it up.
            this.message = message == NULL_RESOURCE_ID ? null : context.getResources().getString(message);
            return this;
        }

        /**
         * Set the main title of the dialog
         * @param title dialog title
         * @return Builder
         */
        public Builder setTitle(int title) {
            this.title = title == NULL_RESOURCE_ID ? null : context.getResources().getString(title);
            return this;
        }

        /**
         * Set the resource drawable id of the dialog banner
         * @param banner dialog banner
         * @return Builder
         */
        public Builder setBanner(@DrawableRes int banner) {
            this.banner = banner;
            return this;
        }

        /**
         * Set the primary action of the dialog, its label and listener.
         *
         * @param primaryActionLabel               label for the primary action
         * @param primaryActionListener            action listener
         * @return                                 current builder instance
         */
        public Builder setPrimaryAction(int primaryActionLabel, Listener primaryActionListener) {
            // Label 0 means no primary button; the listener is then dropped when the dialog is
            // built.
            this.primaryActionLabel = primaryActionLabel == NULL_RESOURCE_ID ? null : context.getResources().getString(primaryActionLabel);
            this.primaryActionListener = primaryActionListener;
            return this;
        }

        /**
         * Set the secondary action of the dialog.
         *
         * @param secondaryActionLabel              label for the secondary action
         * @param secondaryActionListener           action listener
         * @return                                  current builder instance
         */
        public Builder setSecondaryAction(int secondaryActionLabel, Listener secondaryActionListener) {
            this.secondaryActionLabel = secondaryActionLabel == NULL_RESOURCE_ID ? null : context.getResources().getString(secondaryActionLabel);
            this.secondaryActionListener = secondaryActionListener;
            return this;
        }

        public Builder setPrimaryActionDisplayMode(@NonNull WidgetButton.DisplayMode displayMode) {
            this.primaryActionDisplayMode = displayMode;
            return this;
        }

        public Builder setSecondaryActionDisplayMode(@NonNull WidgetButton.DisplayMode displayMode) {
            this.secondaryActionDisplayMode = displayMode;
            return this;
        }

        /**
         * Set the dialog onDismiss listener.
         * Listener is triggered when the dialog is dismissed, either by programmatically calling dialog.dismiss,
         * or when the user exits the dialog.
         *
         * @param listener Dismiss listener
         * @return Builder
         */
        public Builder setOnDismiss(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Set whether the dialog can be dismissed by a user
         * @param cancelable can dialog be dismissed by the user
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Add questions to a dialog box.
         * @param dialogQuestions Questionnaire to add to the dialog box.
         * @return Builder
         */
        public Builder setDialogQuestions(@Nullable Questionnaire dialogQuestions) {
            this.dialogQuestions = dialogQuestions;
            return this;
        }

        /**
         * Create the actual information prompt, building all of the view's elements set in this
         * builder class.
         * @return InfoPrompt Dialog prompt view
         */
        public InfoPrompt create() {
            // Each call builds a new dialog from the builder's current values.
            return new InfoPrompt(this);
        }
    }
}
