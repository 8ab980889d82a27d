/*
 * Holds one notification record, plus code, error and key passed on to DefaultV3ErrorResponse, and
 * moves it across Android components through a Parcel. writeToParcel and CREATOR.createFromParcel
 * walk the same fixed field order, so adding, removing or reordering a property means changing
 * both, or later fields are read from the wrong position.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable
import com.sysarel.fleetapi.model.base.DefaultV3ErrorResponse

/**
 * Every property defaults to null, so a partial instance can be built; the last three override
 * inherited members.
 */
data class ServiceNotification(
    var notificationId: Long? = null,
    var notificationQueueId: Long? = null,
    var userId: Long? = null,
    var sendTime: Long? = null,
    var receiveTime: Long? = null,
    var title: String? = null,
    var message: String? = null,
    var imageURL: String? = null,
    var destinationURL: String? = null,
    override val code: Int? = null,
    override val error: String? = null,
    override val key: String? = null
) : DefaultV3ErrorResponse(code, error, key), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no nullable long, so a 0 flag alone means null and a 1 flag is followed by
        // the long; for example, a null userId writes only one int.
        if (notificationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(notificationId!!)
        }
        if (notificationQueueId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(notificationQueueId!!)
        }
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(userId!!)
        }
        if (sendTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sendTime!!)
        }
        if (receiveTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(receiveTime!!)
        }
        // writeString accepts null, so strings need no presence flag.
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(imageURL)
        parcel.writeString(destinationURL)
        // code uses the same flag scheme but stores an int, so the reader must call readInt, not
        // readLong, after its flag.
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(error)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceNotification> {
        /**
         * Kotlin evaluates arguments left to right, so each flag is read just before the value it
         * guards, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): ServiceNotification {
            return ServiceNotification(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ServiceNotification?> {
            return arrayOfNulls(size)
        }
    }
}
