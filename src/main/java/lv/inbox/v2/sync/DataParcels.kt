/*
 * The two functions round-trip a Parcelable through Data under one key, and reading a key that is
 * absent gives null.
 */
package lv.inbox.v2.sync

import android.os.*
import androidx.work.Data

// Data holds no Parcelables: these carry one as a Parcel's bytes.

fun Data.Builder.putParcelable(key: String, value: Parcelable): Data.Builder =
    putByteArray(key, Parcel.obtain().run { writeParcelable(value, 0); marshall().also { recycle() } })

inline fun <reified T : Parcelable> Data.getParcelable(key: String): T? {
    val bytes = getByteArray(key) ?: return null
    return Parcel.obtain().run {
        unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the bytes, so it is rewound before reading.
        setDataPosition(0)
        readParcelable(T::class.java.classLoader, T::class.java).also { recycle() }
    }
}
