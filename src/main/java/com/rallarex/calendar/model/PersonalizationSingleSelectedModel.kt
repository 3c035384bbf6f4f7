/*
 * Describes a named file choice with a mutable selection flag, parcelled as two strings followed
 * by an int.
 */
package com.rallarex.calendar.model

import android.os.Parcel
import android.os.Parcelable

data class PersonalizationSingleSelectedModel(
        val name: String,
        val filename: String,
        var isSelected: Boolean = false
) : Parcelable {
    /**
     * name and filename are non-null, so the !! throws if either string is null in the parcel; any
     * nonzero int reads back as selected.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(filename)
        // The Boolean is written as 1 or 0 to match the constructor's != 0 test.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalizationSingleSelectedModel> {
        override fun createFromParcel(parcel: Parcel): PersonalizationSingleSelectedModel {
            return PersonalizationSingleSelectedModel(parcel)
        }

        override fun newArray(size: Int): Array<PersonalizationSingleSelectedModel?> {
            return arrayOfNulls(size)
        }
    }
}
