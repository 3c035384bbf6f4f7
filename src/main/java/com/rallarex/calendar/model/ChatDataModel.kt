/*
 * Carries a chat response (status, title, an optional list of entries, error title and message,
 * and a link) and makes it Parcelable so it can travel through Android Bundles or Intents.
 * writeToParcel and the Parcel constructor must keep the same field order: status, title, list
 * marker, list, error_title, error_msg, link. Any change to one must be mirrored in the other.
 */
package com.rallarex.calendar.model

import android.os.Parcel
import android.os.Parcelable

data class ChatDataModel(
        val status: String? = null,
        var title: String? = null,
        val list: List<ChatDataListModel>? = null,
        val error_title: String? = null,
        val error_msg: String? = null,
        val link:String? = null
):Parcelable{
    /**
     * Reads fields back in the order writeToParcel wrote them; a leading int of 0 restores a null
     * list, while any other value is followed by a count and then that many entries.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<ChatDataListModel>(size).apply {
                    var index = size
                    while (index != 0) {
                        add(ChatDataListModel.CREATOR.createFromParcel(parcel))
                        index--
                    }
                }
            } else {
                null
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(title)
        // The 1 or 0 marker keeps a null list distinct from an empty one; two entries write 1,
        // then 2, then each entry's own fields.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(error_title)
        parcel.writeString(error_msg)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatDataModel> {
        override fun createFromParcel(parcel: Parcel): ChatDataModel {
            return ChatDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
