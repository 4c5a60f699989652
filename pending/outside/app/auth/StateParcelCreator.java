/*
 * Android Parcelable creator that rebuilds LoginSession objects from a Parcel and sizes typed
 * LoginSession arrays.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

final class StateParcelCreator implements Parcelable.Creator {
    StateParcelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LoginSession(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LoginSession[i];
    }
}
