/*
 * Empty marker interface with no members and no implementations in these files.
 */
package com.sysarel.payment.base

interface ResponseState
