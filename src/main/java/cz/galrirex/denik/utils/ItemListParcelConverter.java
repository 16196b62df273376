/*
 * Parcels list elements by wrapping each one with Parcels.wrap and reading each one back with
 * Parcels.unwrap.
 */
package cz.galrirex.denik.utils;

import android.os.Parcel;

import org.parceler.Parcels;
import org.parceler.converter.ArrayListParcelConverter;

public class ItemListParcelConverter<T> extends ArrayListParcelConverter<T> {

    @Override
    public void itemToParcel(T item, Parcel parcel) {
        parcel.writeParcelable(Parcels.wrap(item), 0);
    }

    @Override
    public T itemFromParcel(Parcel parcel) {
        //noinspection unchecked
        return Parcels.unwrap(parcel.readParcelable(this.getClass().getClassLoader()));
    }
}
