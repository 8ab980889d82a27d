/*
 * Parcelable holder of an index and a mutable list of strings.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class VideoVerificationModel(var videoVerificationIndex: Int, val base64Videos: MutableList<String>) :
        Parcelable {
    override fun describeContents(): Int {
        // Zero because the parcel carries no file descriptors.
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel: the Int first, then the string list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(videoVerificationIndex)
            writeStringList(base64Videos)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoVerificationModel> {
        override fun createFromParcel(parcel: Parcel): VideoVerificationModel
                = VideoVerificationModel(parcel.readInt(), parcel.createStringArrayList())

        override fun newArray(size: Int): Array<VideoVerificationModel?> = arrayOfNulls(size)
    }
}
