/*
 * Stand-in for MoPub's SdkConfiguration: the stand-in SDK needs no settings, so the builder keeps
 * none.
 */
package com.mopub.common;

import java.util.Map;

public final class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static final class Builder {

        /**
         * Everything given is dropped; MoPub's builder keeps it for initialization.
         */
        public Builder(String adUnitId) {
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
