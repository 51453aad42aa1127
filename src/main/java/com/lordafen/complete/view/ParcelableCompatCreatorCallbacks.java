/*
 * Lets a caller build Parcelable objects and arrays, with a class loader.
 */
package com.lordafen.complete.view;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
