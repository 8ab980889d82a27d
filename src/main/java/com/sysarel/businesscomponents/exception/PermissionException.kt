/*
 * An Exception subclass that carries only a message, with no cause.
 */
package com.sysarel.businesscomponents.exception

class PermissionException(message: String) : Exception(message)
