/*
 * Declares read-only accessors for a payment gateway's id, name and API key.
 */
package app.api;

public interface PaymentGateway {


    long getId();

    String getName();

    String getApiKey();

}
