/*
 * Turns a ParcelableCompatCreatorCallbacks into a Parcelable.Creator by wrapping it in
 * ParcelableCompatCreatorHoneycombMR2.
 */
package com.lordafen.complete.view;

import android.os.Parcelable;

class ParcelableCompatCreatorHoneycombMR2Stub {
    static <T> Parcelable.Creator<T> instantiate(ParcelableCompatCreatorCallbacks<T> callbacks) {
        return new ParcelableCompatCreatorHoneycombMR2<T>(callbacks);
    }
}
