/*
 * Declares a NullPointerException subtype that requires a detail message.
 */
package com.sysarel.businesscomponents.util

class ReactiveStreamNullElementException(detail : String) : NullPointerException(detail)
