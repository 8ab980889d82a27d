// Stand-in for the Braze (Appboy) SDK's configuration, which is not served here: holds the values
// it is given; only the members this project calls.
package com.appboy.configuration;

/**
 * Copies the four values set on the builder into public final fields. A value never set stays null
 * or false, and no defaults or checks are applied.
 */
public class AppboyConfig {

    public final String apiKey;
    public final String customEndpoint;
    public final boolean locationCollectionEnabled;
    public final boolean handlePushDeepLinksAutomatically;

    private AppboyConfig(Builder builder) {
        apiKey = builder.apiKey;
        customEndpoint = builder.customEndpoint;
        locationCollectionEnabled = builder.locationCollectionEnabled;
        handlePushDeepLinksAutomatically = builder.handlePushDeepLinksAutomatically;
    }

    public static class Builder {
        private String apiKey;
        private String customEndpoint;
        private boolean locationCollectionEnabled;
        private boolean handlePushDeepLinksAutomatically;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setCustomEndpoint(String customEndpoint) {
            this.customEndpoint = customEndpoint;
            return this;
        }

        public Builder setIsLocationCollectionEnabled(boolean enabled) {
            this.locationCollectionEnabled = enabled;
            return this;
        }

        public Builder setHandlePushDeepLinksAutomatically(boolean handle) {
            this.handlePushDeepLinksAutomatically = handle;
            return this;
        }

        public AppboyConfig build() {
            return new AppboyConfig(this);
        }
    }
}
