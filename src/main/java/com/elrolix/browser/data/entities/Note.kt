/*
 * A Parcelable data class whose writeToParcel and CREATOR must keep the same field order.
 */
package com.elrolix.browser.data.entities

import android.os.Parcel
import android.os.Parcelable

/** A row of the note table; isSelected is not stored. */
data class Note(var id: Int = 0, var title: String = "", var description: String = "", var isSelected: Boolean = false) : Parcelable {

    /**
     * Writes id, title, description, then isSelected as 1 or 0; reading turns any nonzero int back
     * into true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Note> {
        /**
         * Both strings come back non-null for parcels written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            Note(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<Note>(size)
    }
}
