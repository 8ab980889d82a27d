/*
 * Holds one customer consent record built from a server JSON object, keeping consent identifiers,
 * the creation value, the location, the template version, its language and content, and a frontend
 * URL. Gson fills the fields by matching names, and then the org.json values overwrite most of
 * them with strictly typed reads. Instances have getters only, so a record stays fixed after
 * parsing apart from Java serialization.
 */
package app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerConsents implements Serializable {

    private int customerConsentId;
    /**
     * Stored as an int, so a creation value too large for 32 bits cannot be held.
     */
    private int customerConsentCreatedAt;
    private int customerConsentLocationId;

    private int templateVersionId;
    private int templateVersionLanguageId;
    private String templateVersionLanguageCode;
    /**
     * The only field that the manual pass skips, so its value comes from Gson alone and is null
     * when the key is absent.
     */
    private String templateGroupKey;
    private String templateVersionContent;
    private String frontendUrl;


    public static CustomerConsents fromJSON(JSONObject jsonObject) throws JSONException {
        // gson parsing first and then set the remaining params manually
        String json = jsonObject.toString();
        Gson gson = new Gson();
        CustomerConsents customerConsents = gson.fromJson(json, CustomerConsents.class);
        // getInt and getString throw JSONException when a key is missing, so a record lacking any
        // of these eight keys fails to parse even though Gson accepted it.
        customerConsents.customerConsentId = jsonObject.getInt("customerConsentId");
        customerConsents.customerConsentCreatedAt = jsonObject.getInt("customerConsentCreatedAt");
        customerConsents.customerConsentLocationId = jsonObject.getInt("customerConsentLocationId");
        customerConsents.templateVersionId = jsonObject.getInt("templateVersionId");
        customerConsents.templateVersionLanguageId = jsonObject.getInt("templateVersionLanguageId");
        customerConsents.templateVersionLanguageCode = jsonObject.getString("templateVersionLanguageCode");
        customerConsents.templateVersionContent = jsonObject.getString("templateVersionContent");
        customerConsents.frontendUrl = jsonObject.getString("frontendUrl");

        return customerConsents;
    }

    public int getCustomerConsentId() {
        return customerConsentId;
    }

    public int getCustomerConsentCreatedAt() {
        return customerConsentCreatedAt;
    }

    public int getTemplateVersionId() {
        return templateVersionId;
    }

    public int getCustomerConsentLocationId() {
        return customerConsentLocationId;
    }

    public int getTemplateVersionLanguageId() {
        return templateVersionLanguageId;
    }

    public String getTemplateVersionLanguageCode() {
        return templateVersionLanguageCode;
    }

    public String getTemplateGroupKey() {
        return templateGroupKey;
    }

    public String getTemplateVersionContent() {
        return templateVersionContent;
    }

    public String getFrontendUrl() {
        return frontendUrl;
    }

}
