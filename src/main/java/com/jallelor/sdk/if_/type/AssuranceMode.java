/*
 * Assurance modes whose toString gives lowercase names; fromString matches constant names ignoring
 * case, so "liveness" maps to LIVENESS, while null, empty or unknown input returns null.
 */
package com.jallelor.sdk.if_.type;

public enum AssuranceMode {

  GENUINE_PRESENCE_ASSURANCE {
    @Override
    public String toString() {
      return "genuine_presence";
    }
  }, LIVENESS {
    @Override
    public String toString() {
      return "liveness";
    }
  };

  public static AssuranceMode fromString(String mode) {
    if (mode != null && !mode.isEmpty()) {
      for (AssuranceMode type : values()) {
        if (type.name().equalsIgnoreCase(mode)) {
          return type;
        }
      }
    }

    return null;
  }
}
