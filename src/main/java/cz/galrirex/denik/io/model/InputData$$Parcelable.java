/*
 * Wraps an InputData so it can travel in an Android Parcel, writing and reading its id, title and
 * item list. write and read share an IdentityCollection, so an instance already seen in the same
 * pass is sent as a key instead of being written again. Both reach the private fields by name
 * through InjectionUtil. read must consume values in exactly the order write produced them.
 */
package cz.galrirex.denik.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import cz.galrirex.denik.utils.ItemListParcelConverter;

import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InputData$$Parcelable implements Parcelable, ParcelWrapper<cz.galrirex.denik.io.model.InputData> {

    private cz.galrirex.denik.io.model.InputData inputData$$0;

    public InputData$$Parcelable(cz.galrirex.denik.io.model.InputData data) {
        inputData$$0 = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new identity table, so back-references only span one
        // writeToParcel call.
        write(inputData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cz.galrirex.denik.io.model.InputData data, Parcel parcel, int flags, IdentityCollection collection) {
        // -1 means this instance has not been written in this pass; otherwise only its key goes
        // out and the fields are skipped.
        int key = collection.getKey(data);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(collection.put(data));
            // Fields are looked up reflectively by name, so renaming id, title or items in
            // InputData breaks parceling at run time, not at build time.
            parcel.writeString(InjectionUtil.<String>getField(String.class, InputData.class, data, "id"));
            parcel.writeString(InjectionUtil.<String>getField(String.class, InputData.class, data, "title"));
            {
                ItemListParcelConverter itemListParcelConverter = new ItemListParcelConverter();
                // The list goes through the same converter InputData names in its annotation,
                // which keeps both directions in the same format.
                itemListParcelConverter.toParcel(InjectionUtil.<List>getField(new InjectionUtil.GenericType<List>(), InputData.class, data, "items"), parcel);
            }
        }
    }

    @Override
    public cz.galrirex.denik.io.model.InputData getParcel() {
        return inputData$$0;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel carries no file descriptors.
        return 0;
    }

    public static cz.galrirex.denik.io.model.InputData read(Parcel parcel, IdentityCollection collection) {
        int key = parcel.readInt();
        if (collection.containsKey(key)) {
            // A key that is still reserved means this object refers back to itself while being
            // read, which this format cannot resolve.
            if (collection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cz.galrirex.denik.io.model.InputData) collection.get(key);
        } else {
            // The new instance is registered before its fields are read, so references met while
            // reading them can find it.
            int reserved = collection.reserve();
            cz.galrirex.denik.io.model.InputData data;
            data = new cz.galrirex.denik.io.model.InputData();
            collection.put(reserved, data);
            // Reads id, then title, then items, matching write's order; any mismatch shifts every
            // later value.
            InjectionUtil.setField(InputData.class, data, "id", parcel.readString());
            InjectionUtil.setField(InputData.class, data, "title", parcel.readString());
            {
                ItemListParcelConverter itemListParcelConverter = new ItemListParcelConverter();
                InjectionUtil.setField(InputData.class, data, "items", itemListParcelConverter.fromParcel(parcel));
            }
            collection.put(key, data);
            return data;
        }
    }

    public static final Parcelable.Creator<InputData$$Parcelable> CREATOR = new Creator<InputData$$Parcelable>() {
        @Override
        public InputData$$Parcelable[] newArray(int size) {
            return new InputData$$Parcelable[size];
        }

        @Override
        public InputData$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel uses a fresh table, matching the fresh one used by writeToParcel.
            return new InputData$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
