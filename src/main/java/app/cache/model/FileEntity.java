/*
 * Holds one file record (id, title, extension, length, original path and secret path) plus an
 * isSelected flag, and carries it across Android components as a Parcelable. The first six fields
 * match the file table columns. The flag has no column but is still parceled and counted by equals
 * and hashCode. The constructors reject null strings, the mask constructor fills defaults bit by
 * bit, and the CREATOR reads fields back in exactly the order writeToParcel writes them.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FileEntity implements Parcelable {
    public int id;
    public String title;
    public String extension;
    public long length;
    public String originalPath;
    public String secretPath;
    /**
     * Selection flag with no table column and no setter; callers change it through the public
     * field.
     */
    public boolean isSelected;

    /**
     * Android looks up this static field by name to turn parcels back into FileEntity objects.
     */
    public static final Parcelable.Creator CREATOR = new FileEntityCreator();

    public FileEntity(int id, String title, String extension, long length, String originalPath, String secretPath, boolean isSelected) {
        // All four strings are checked in parameter order before any field is assigned, so a
        // failed check throws before any field is set. length and isSelected are primitives and
        // need no check.
        if (title == null) {
            Intrinsics.throwJavaNpe("title");
            throw null;
        } else if (extension == null) {
            Intrinsics.throwJavaNpe("extension");
            throw null;
        } else if (originalPath == null) {
            Intrinsics.throwJavaNpe("originalPath");
            throw null;
        } else if (secretPath == null) {
            Intrinsics.throwJavaNpe("secretPath");
            throw null;
        } else {
            this.id = id;
            this.title = title;
            this.extension = extension;
            this.length = length;
            this.originalPath = originalPath;
            this.secretPath = secretPath;
            this.isSelected = isSelected;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Seven values are written: an int, two strings, a long, two more strings, and the flag as 1
     * or 0. Any reordering here must be repeated in createFromParcel, or every later read picks up
     * the wrong type or field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeInt(this.id);
            parcel.writeString(this.title);
            parcel.writeString(this.extension);
            parcel.writeLong(this.length);
            parcel.writeString(this.originalPath);
            parcel.writeString(this.secretPath);
            parcel.writeInt(this.isSelected ? 1 : 0);
        } else {
            Intrinsics.throwJavaNpe("parcel");
            throw null;
        }
    }

    public static final class FileEntityCreator implements Parcelable.Creator {
        public final FileEntity createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // readLong sits between the second and third string reads to mirror the write
                // order. A null string from the parcel makes the constructor throw.
                return new FileEntity(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            } else {
                Intrinsics.throwJavaNpe("in");
                throw null;
            }
        }

        public final FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public FileEntity(int id, String title, String extension, long length, String originalPath, String secretPath, boolean isSelected, int defaultsMask) {
        // Bits map in parameter order: 1 id, 2 title, 4 extension, 8 length, 16 originalPath, 32
        // secretPath, 64 isSelected. The no-argument constructor passes 127, which sets all seven
        // bits and gives id 0, empty strings, length 0 and not selected. A mask of 48 (16+32)
        // would replace only the two paths with empty strings.
        this((defaultsMask & 1) != 0 ? 0 : id, (defaultsMask & 2) != 0 ? "" : title,
                (defaultsMask & 4) != 0 ? "" : extension, (defaultsMask & 8) != 0 ? 0L : length,
                (defaultsMask & 16) != 0 ? "" : originalPath, (defaultsMask & 32) != 0 ? "" : secretPath,
                (defaultsMask & 64) != 0 ? false : isSelected);
    }

    public FileEntity() {
        this(0, null, null, 0L, null, null, false, 127);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Setters write straight to the fields without the constructor's null checks. A null stored
     * here hashes as 0 and is compared null-safely in equals.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getLength() {
        return this.length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getSecretPath() {
        return this.secretPath;
    }

    public void setSecretPath(String secretPath) {
        this.secretPath = secretPath;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FileEntity(id=").append(this.id).append(", title=").append(this.title).append(", extension=").append(this.extension).append(", length=").append(this.length).append(", originalPath=").append(this.originalPath).append(", secretPath=").append(this.secretPath).append(", isSelected=").append(this.isSelected).append(")");
        return builder.toString();
    }

    public int hashCode() {
        int idHash = this.id * 31;
        String field = this.title;
        int secretPathHash = 0;
        int fieldHash;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = (idHash + fieldHash) * 31;
        field = this.extension;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        // Long.hashCode folds the 64-bit length into an int by XORing its high and low halves
        // before it joins the chain. With length 5 and every other field zero, empty or false, the
        // result goes 5*31 = 155, then 155*31 = 4805, and finally 4805*31 = 148955.
        result = ((result + fieldHash) * 31 + Long.hashCode(this.length)) * 31;
        field = this.originalPath;
        int originalPathHash;
        if (field != null) {
            originalPathHash = field.hashCode();
        } else {
            originalPathHash = 0;
        }

        result = (result + originalPathHash) * 31;
        field = this.secretPath;
        if (field != null) {
            secretPathHash = field.hashCode();
        }

        int selectedHash = this.isSelected ? 1 : 0;
        return (result + secretPathHash) * 31 + selectedHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FileEntity) {
                FileEntity file = (FileEntity)other;
                // length is compared with == as a primitive and the strings null-safely. These are
                // the same seven fields hashCode uses, so equal objects hash alike.
                if (this.id == file.id && Intrinsics.areEqual(this.title, file.title) && Intrinsics.areEqual(this.extension, file.extension) && this.length == file.length && Intrinsics.areEqual(this.originalPath, file.originalPath) && Intrinsics.areEqual(this.secretPath, file.secretPath) && this.isSelected == file.isSelected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
