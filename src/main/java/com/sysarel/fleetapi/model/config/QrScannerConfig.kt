/*
 * Holds two QR scanner flags, both off by default, and lets them travel through an Android Parcel.
 * writeToParcel stores each Boolean as an Int, 1 or 0, and CREATOR reads them back in the same
 * order, treating any nonzero Int as true.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcel
import android.os.Parcelable

data class QrScannerConfig(
    val enabled: Boolean = false,
    val prominentButton: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrScannerConfig> = object : Parcelable.Creator<QrScannerConfig> {
            // Reads must follow the write order: enabled first, then prominentButton.
            override fun createFromParcel(parcel: Parcel): QrScannerConfig {
                return QrScannerConfig(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<QrScannerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (prominentButton) 1 else 0)
    }
}
