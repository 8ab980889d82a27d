/*
 * Declares an empty internal class with no members.
 */
package app.fragment

internal class AfterRentalPictureFragmentArgsExternalSyntheticBackport0
