// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.mvp.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks subscriber methods that are to be called on the UI thread. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvokeOnUiThread {
}
