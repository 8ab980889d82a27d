/*
 * Loads string resources and fills their placeholders for display. get wraps a resource string in
 * a Text, whose setters replace bracketed placeholders such as user name, email, credit, referral
 * data or device details and return the same Text for chaining. getStr returns the plain string
 * with underscore-marked spans turned into <u> underline tags. The context is injected by the
 * application component in the constructor, and each Text holds its TextProvider to reach that
 * context.
 */
package app.global;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;

import app.R;
import app.fragment.WebFragment;
import app.injection.ApplicationModule;
import app.model.UserAccount;

import com.sysarel.businesscomponents.extension.ContextKt;
import com.sysarel.customcomponents.extension.StringKt;

import javax.inject.Inject;

import timber.log.Timber;

public class TextProvider {

    @Inject
    protected Context context;

    /**
     * Placeholders are matched literally by String.replace, so every occurrence is replaced, and a
     * placeholder whose setter is never called stays in the text.
     */
    private static final String PLACEHOLDER_USER_ID = "[USER_ID]";
    private static final String PLACEHOLDER_USER_NAME_FIRST = "[FIRST_NAME]";
    private static final String PLACEHOLDER_USER_NAME_LAST = "[LAST_NAME]";
    private static final String PLACEHOLDER_EMAIL = "[EMAIL]";
    private static final String PLACEHOLDER_SERVICE_HOTLINE = "[SERVICE_HOTLINE]";
    private static final String PLACEHOLDER_CREDIT_BONUS = "[BONUS]";
    private static final String PLACEHOLDER_DAMAGE_COUNT = "[DAMAGE_COUNT]";
    private static final String PLACEHOLDER_REFERRAL_CODE = "[REFERRAL_CODE]";
    private static final String PLACEHOLDER_REFERRAL_URL = "[REFERRAL_LINK]";
    private static final String PLACEHOLDER_DEVICE_SPECIFICATIONS = "[DEVICE_SPECS]";
    private static final String PLACEHOLDER_BLOCKING_REASON = "[BLOCK_REASON]";
    private static final String PLACEHOLDER_PRICE = "[PRICE]";

    public TextProvider () {
        // Injection must run before get or getStr, both of which read the context.
        ApplicationModule.getComponent().inject(this);
    }

    public Text get(int id) {
        String text = context.getResources().getString(id);
        Text result = new Text(text);
        // Text instances are only built here, so each one gets its provider set here;
        // setDeviceSpecifications depends on it.
        result.textProvider = this;
        return result;
    }

    public String getStr(int id) {
        String text = get(id).toString();
        // Texts without an underscore are returned untouched.
        if (text.contains("_")) {
            text = adjustToAppleUnderlining(text);
        }
        return text;
    }

    /**
     * Marks underlined spans with <u> and </u>, then deletes every remaining underscore; for "_a_"
     * the first step gives "<u>_a</u>_" and the final result is "<u>a</u>".
     */
    private String adjustToAppleUnderlining(String text) {
        text = replaceFirstAndLastUnderline(text);
        String substring;
        // A pass turns every "_ " into "</u> " and puts "<u>" before the first underscore at or
        // after the first such spot; since the replacement removes all "_ " pairs, the loop ends
        // after one pass.
        while (text.contains("_ ")) {
            int index = text.indexOf("_ ");
            String replacement = text.replace("_ ", "</u> ");
            substring = replacement.substring(index);

            String newSubstring = replaceFirstUnderline(substring);
            text = replacement.replace(substring, newSubstring);
        }
        // The underscores were only markers, so all of them are removed once the tags are in
        // place.
        text = text.replace("_", "");
        return text;
    }

    private String replaceFirstAndLastUnderline(String text) {
        // A null text is returned as is, like a text without underscores.
        int firstUnderscorePosition = text == null ? - 1 : text.indexOf("_");
        if (firstUnderscorePosition == - 1) {
            return text;
        }

        int lastUnderscorePosition = text.lastIndexOf("_");
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        // The closing tag is inserted before the last underscore, which is kept; replaceFirstUnderline
        // then puts the opening tag before the first underscore, so "_a_" gives "<u>_a</u>_" here.
        builder.replace(lastUnderscorePosition, lastUnderscorePosition, "</u>");
        return replaceFirstUnderline(builder.toString());
    }

    private String replaceFirstUnderline(String text) {
        int firstUnderscorePosition = text == null ? - 1 : text.indexOf("_");
        if (firstUnderscorePosition == - 1) {
            return text;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(text);
        // The tag goes before the underscore, which is left for the final cleanup to remove.
        builder.replace(firstUnderscorePosition, firstUnderscorePosition, "<u>");
        return builder.toString();
    }


    ////////////
    // Text
    ////////////

    public static class Text {

        @Inject
        protected TextProvider textProvider;

        private String content;

        private Text(String text) {
            content = text;
        }

        public String toString() {
            return content;
        }

        public Text setUser(UserAccount user) {
            // A null user leaves the text unchanged; otherwise first and last name come from the
            // user's person and the id is written with String.valueOf.
            if (user == null) {
                return this;
            }

            content = content.replace(PLACEHOLDER_USER_NAME_FIRST, user.getPerson().getFirstName());
            content = content.replace(PLACEHOLDER_USER_NAME_LAST, user.getPerson().getLastName());
            content = content.replace(PLACEHOLDER_USER_ID, String.valueOf(user.getUserId()));
            return this;
        }

        public Text setServiceHotline(String serviceNumber) {
            content = content.replace(PLACEHOLDER_SERVICE_HOTLINE, serviceNumber);
            return this;
        }

        public Text setCredit(UserAccount user) {
            // With no user the bonus placeholder becomes an empty string and the error is logged;
            // a user's bonus value is cast to int before formatting.
            String creditAmount = "";
            if(user != null) {
                creditAmount = String.valueOf((int)user.bonusMeters());
            } else {
                Timber.e("Unable to set credits; user is null!");
            }
            content = content.replace(PLACEHOLDER_CREDIT_BONUS, creditAmount);
            return this;
        }

        public Text setDamageCount(int damageCount) {
            content = content.replace(PLACEHOLDER_DAMAGE_COUNT, String.valueOf(damageCount));
            return this;
        }

        public Text setShareRef(TextProvider textProvider, String promoCode) {
            // Uses the provider passed in, not the stored one; the promotion code is appended as a
            // query parameter before the URL goes to WebFragment.urlWithLanguage.
            String targetURL = textProvider.getStr(R.string.url_sub_web_register);
            String fullRegisterUrlString = WebFragment.urlWithLanguage(targetURL + "?promotionCode=" + promoCode);

            content = content.replace(PLACEHOLDER_REFERRAL_URL, fullRegisterUrlString);
            content = content.replace(PLACEHOLDER_REFERRAL_CODE, promoCode);
            return this;
        }

        public Text setDeviceSpecifications() {
            // Needs the textProvider set in get, since the app version is read through its
            // context.
            String deviceSpecs = "Device: " + Build.DEVICE + "\n"
                    + "Model: " + Build.MODEL + "\n"
                    + "Android Version: " + Build.VERSION.RELEASE + "\n"
                    + "App Version: " + ContextKt.getVersionName(textProvider.context);
            content = content.replace(PLACEHOLDER_DEVICE_SPECIFICATIONS, deviceSpecs);
            return this;
        }

        public Text setBlockingReason(UserAccount user) {
            // Only a blocked user with a description fills the placeholder; otherwise it stays in
            // the text.
            if(user != null && user.isBlocked() && user.getBlockReasonDescription() != null) {
                content = content.replace(PLACEHOLDER_BLOCKING_REASON, user.getBlockReasonDescription());
            }

            return this;
        }

        public Text setPrice(String price) {
            content = content.replace(PLACEHOLDER_PRICE, price);
            return this;
        }

        public Text setEmail(UserAccount user) {
            // Without a user or a person, the email placeholder stays in the text.
            if (user != null && user.getPerson() != null) {
                content = content.replace(PLACEHOLDER_EMAIL, user.getPerson().getEmailAddress());
            }

            return this;
        }

        public SpannableString toSpannableString() {
            return StringKt.formatFleetPattern(content);
        }
    }
}
