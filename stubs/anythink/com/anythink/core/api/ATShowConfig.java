/*
 * Stand-in for the ad SDK's show options: the scenario and the extra data of one show.
 */
package com.anythink.core.api;

public class ATShowConfig {
    private final String scenarioId;

    private final String showCustomExt;

    private ATShowConfig(Builder builder) {
        scenarioId = builder.scenarioId;
        showCustomExt = builder.showCustomExt;
    }

    @Override
    public String toString() {
        return "ATShowConfig{scenarioId=" + scenarioId + ", showCustomExt=" + showCustomExt + "}";
    }

    public static class Builder {
        private String scenarioId;

        private String showCustomExt;

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder showCustomExt(String showCustomExt) {
            this.showCustomExt = showCustomExt;
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(this);
        }
    }
}
