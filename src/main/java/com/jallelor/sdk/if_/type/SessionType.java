/*
 * Session types whose toString gives lowercase names; fromString compares constant names ignoring
 * case, so "id_match" maps to ID_MATCH, and null or unknown input falls back to VERIFY.
 */
package com.jallelor.sdk.if_.type;

public enum SessionType {

  ENROL {
    @Override
    public String toString() {
      return "enrol";
    }
  }, VERIFY {
    @Override
    public String toString() {
      return "verify";
    }
  }, ID_MATCH {
    @Override
    public String toString() {
      return "id_match";
    }
  };

  public static SessionType fromString(String mode) {
    for (SessionType type : values()) {
      if (type.name().equalsIgnoreCase(mode)) {
        return type;
      }
    }
    return VERIFY;
  }
}
