/*
 * Parceler wrapper that lets a TweetMediaDescriptor travel in an Android Parcel. The wire form is
 * an int identity, followed, the first time an instance is seen, by the image file as a
 * Serializable and then the media id string. An IdentityCollection shared across one write or read
 * lets repeated references to the same descriptor be sent once and restored as one object.
 */
package com.giphy.dev.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TweetMediaDescriptor$$Parcelable implements Parcelable, ParcelWrapper<TweetMediaDescriptor> {
    private TweetMediaDescriptor descriptor;

    /**
     * Android builds instances through CREATOR; each read starts with a fresh identity map.
     */
    public static final Parcelable.Creator<TweetMediaDescriptor$$Parcelable> CREATOR = new Parcelable.Creator<TweetMediaDescriptor$$Parcelable>() {
        public TweetMediaDescriptor$$Parcelable readFromParcel(Parcel parcel) {
            return new TweetMediaDescriptor$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TweetMediaDescriptor$$Parcelable[] newDescriptorArray(int size) {
            return new TweetMediaDescriptor$$Parcelable[size];
        }

        @Override
        public TweetMediaDescriptor$$Parcelable createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public TweetMediaDescriptor$$Parcelable[] newArray(int size) {
            return newDescriptorArray(size);
        }
    };

    public TweetMediaDescriptor$$Parcelable(TweetMediaDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(descriptor, parcel, flags, new IdentityCollection());
    }

    public static void write(TweetMediaDescriptor descriptor, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; a known one is sent as its key alone.
        int identity = identityMap.getKey(descriptor);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(descriptor));
            // File then mediaId: read() consumes them in this order, so both sides must change
            // together.
            parcel.writeSerializable(descriptor.getImageFile());
            parcel.writeString(descriptor.getMediaId());
        }
    }

    @Override
    public TweetMediaDescriptor getParcel() {
        return descriptor;
    }

    public static TweetMediaDescriptor read(Parcel parcel, IdentityCollection identityMap) {
        TweetMediaDescriptor descriptor;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            descriptor = (TweetMediaDescriptor) identityMap.get(identity);
        } else {
            // The slot is reserved before the fields are read, so a nested reference back to this
            // identity is caught as a loop instead of recursing.
            int reservation = identityMap.reserve();
            java.io.File imageFile = (java.io.File) parcel.readSerializable();
            String mediaId = parcel.readString();
            descriptor = new TweetMediaDescriptor(imageFile, mediaId);
            identityMap.put(reservation, descriptor);
            // Stored under both keys so later references by the written identity resolve to this
            // same instance.
            identityMap.put(identity, descriptor);
        }
        return descriptor;
    }
}
