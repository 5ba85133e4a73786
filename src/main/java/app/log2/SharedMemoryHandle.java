/*
 * Lets an ashmem-backed MMKV instance cross a process boundary. The public constructor copies its
 * mmap id, both descriptors and its crypt key. writeToParcel sends the descriptors as
 * ParcelFileDescriptors, and CREATOR reads the id, data descriptor, meta descriptor and key back
 * in that order. The receiver then calls openMmkv to map the same shared memory.
 */
package app.log2;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.IOException;

/**
 * Carries an ashmem-backed MMKV instance's file descriptors through a Parcel.
 */
public final class SharedMemoryHandle implements Parcelable {
    /**
     * Reads in the order writeToParcel writes; detachFd hands each raw descriptor to the new
     * handle, so the wrappers no longer own or close it.
     */
    public static final Creator<SharedMemoryHandle> CREATOR = new Creator<SharedMemoryHandle>() {

        public SharedMemoryHandle createFromParcel(Parcel parcel) {
            String mmapId = parcel.readString();
            ParcelFileDescriptor ashmemDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
            ParcelFileDescriptor metaDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
            String cryptKey = parcel.readString();
            if (ashmemDescriptor == null || metaDescriptor == null) {
                return null;
            }
            return new SharedMemoryHandle(mmapId, ashmemDescriptor.detachFd(), metaDescriptor.detachFd(), cryptKey);
        }

        public SharedMemoryHandle[] newArray(int size) {
            return new SharedMemoryHandle[size];
        }
    };
    /**
     * -1 marks an unset descriptor; openMmkv returns null while either descriptor is negative.
     */
    private int ashmemFd = -1;
    private int ashmemMetaFd = -1;
    private String cryptKey = null;
    private final String mmapId;

    @Override
    public int describeContents() {
        // 1 is CONTENTS_FILE_DESCRIPTOR, telling the system this parcel carries file descriptors.
        return 1;
    }

    public SharedMemoryHandle(MMKV mmkv) {
        this.mmapId = mmkv.mmapID();
        this.ashmemFd = mmkv.ashmemFD();
        this.ashmemMetaFd = mmkv.ashmemMetaFD();
        this.cryptKey = mmkv.cryptKey();
    }

    private SharedMemoryHandle(String mmapId, int ashmemFd, int ashmemMetaFd, String cryptKey) {
        this.mmapId = mmapId;
        this.ashmemFd = ashmemFd;
        this.ashmemMetaFd = ashmemMetaFd;
        this.cryptKey = cryptKey;
    }

    public com.tencent.mmkv.MMKV openMmkv() {
        int fd = this.ashmemFd;
        if (fd >= 0 && this.ashmemMetaFd >= 0) {
            return MMKV.t(this.mmapId, fd, this.ashmemMetaFd, this.cryptKey);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            // fromFd duplicates each descriptor; if duplication fails, the IOException is rethrown
            // as IllegalStateException.
            ParcelFileDescriptor ashmemDescriptor = ParcelFileDescriptor.fromFd(this.ashmemFd);
            ParcelFileDescriptor metaDescriptor = ParcelFileDescriptor.fromFd(this.ashmemMetaFd);
            parcel.writeString(this.mmapId);
            // Flag 1 (PARCELABLE_WRITE_RETURN_VALUE) makes each duplicate close itself once
            // written, leaving this handle's own descriptors open.
            int writeFlags = flags | 1;
            ashmemDescriptor.writeToParcel(parcel, writeFlags);
            metaDescriptor.writeToParcel(parcel, writeFlags);
            if (this.cryptKey != null) {
                parcel.writeString(this.cryptKey);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
