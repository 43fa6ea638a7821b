/*
 * A Parcelable data class: writeToParcel and CREATOR must write and read the same fields in the
 * same order.
 */
package com.elrolix.browser.data.entities

import android.os.Parcel
import android.os.Parcelable

/** A row of the image table; isSelected is not stored. */
data class Image(var id: Int = 0, var originalPath: String = "", var secretPath: String = "", var orientation: Float = 0f, var isSelected: Boolean = false) : Parcelable {

    /**
     * The order is id, originalPath, secretPath, orientation, then isSelected as an int, with true
     * written as 1; createFromParcel reads them back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(originalPath)
        parcel.writeString(secretPath)
        parcel.writeFloat(orientation)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        /**
         * The !! cannot fail on parcels written above, because both paths are non-null Strings
         * there.
         */
        override fun createFromParcel(parcel: Parcel) =
            Image(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readFloat(), parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
    }
}
