package app.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A billing address of the user, read by Gson from the user detail JSON ("addresses").
 */
public class BillingAddress implements Serializable {

    private int addressId;
    /**
     * Stored as a number in the JSON. Only 1 means default; any other value does not.
     */
    private int isDefault;
    private String title;
    private String name;
    private String street;
    private String houseNumber;
    private String zipCode;
    private String city;

    public int getAddressId() {
        return addressId;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    /**
     * The text of the address in the picker: title or name, street and house number, zip code and
     * city, leaving out empty parts.
     */
    @Override
    public String toString() {
        // For example, title "Work", street "Elm St", house number "4" and no zip or city give
        // "Work\nElm St 4". An empty title falls back to the name, or to "".
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(title) ? (name != null ? name : "") : title);
        String streetLine = join(street, houseNumber, " ");
        String cityLine = join(zipCode, city, " ");
        for (String line : new String[]{streetLine, cityLine}) {
            // A newline goes only between non-empty parts, so there is never a leading or doubled
            // newline.
            if (!line.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(line);
        }
        return text.toString();
    }

    private static String join(String first, String second, String separator) {
        // Never returns null, so the isEmpty check in toString is always safe to call.
        if (TextUtils.isEmpty(first)) return second != null ? second : "";
        if (TextUtils.isEmpty(second)) return first;
        return first + separator + second;
    }
}
