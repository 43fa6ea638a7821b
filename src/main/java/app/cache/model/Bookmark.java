/*
 * Holds one bookmark row (id, name, url and icon path) and carries it between Android components
 * as a Parcelable. The constructors reject null strings, and the mask constructor swaps chosen
 * arguments for defaults. The CREATOR rebuilds an instance by reading the parcel in the same order
 * that writeToParcel writes it. equals and hashCode cover all four fields, so two bookmarks are
 * equal only when every field matches.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Bookmark implements Parcelable {
    public int id;
    /**
     * id, name and iconPath stay writable while url is final; changing one after the object sits
     * in a hash-based collection changes its hashCode.
     */
    public String name;
    public final String url;
    public String iconPath;

    /**
     * Android looks up this static field by name to rebuild Bookmark objects from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new BookmarkCreator();

    public Bookmark(int id, String name, String url, String iconPath) {
        // Each null string is rejected before any field is set; the throw null after the helper
        // call still raises a NullPointerException if the helper ever returns.
        if (name == null) {
            Intrinsics.throwJavaNpe("name");
            throw null;
        } else if (url == null) {
            Intrinsics.throwJavaNpe("url");
            throw null;
        } else {
            if (iconPath == null) {
                Intrinsics.throwJavaNpe("iconPath");
                throw null;
            }
            this.id = id;
            this.name = name;
            this.url = url;
            this.iconPath = iconPath;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, name, url, iconPath must match the reads in createFromParcel; changing
     * one side alone shifts every later field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeInt(this.id);
            parcel.writeString(this.name);
            parcel.writeString(this.url);
            parcel.writeString(this.iconPath);
        } else {
            Intrinsics.throwJavaNpe("parcel");
            throw null;
        }
    }

    public static final class BookmarkCreator implements Parcelable.Creator {
        public final Bookmark createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // Arguments are evaluated left to right, so the reads follow the write order. A
                // null string read from the parcel makes the constructor throw instead of building
                // a bookmark with a null field.
                return new Bookmark(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
            } else {
                Intrinsics.throwJavaNpe("in");
                throw null;
            }
        }

        public final Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public Bookmark(int id, String name, String url, String iconPath, int defaultsMask) {
        // The no-argument constructor passes 15 (1|2|4|8), so every argument is replaced and the
        // result is Bookmark(id=0, name=, url=, iconPath=). A mask of 2 would only swap a null
        // name for an empty string.
        this((defaultsMask & 1) != 0 ? 0 : id, (defaultsMask & 2) != 0 ? "" : name,
                (defaultsMask & 4) != 0 ? "" : url, (defaultsMask & 8) != 0 ? "" : iconPath);
    }

    public Bookmark() {
        this(0, null, null, null, 15);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Bookmark(id=").append(this.id).append(", name=").append(this.name).append(", url=").append(this.url).append(", iconPath=").append(this.iconPath).append(")");
        return builder.toString();
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0. For id 1
        // with all three strings empty, the hash is ((1*31+0)*31+0)*31+0 = 29791.
        int idHash = this.id * 31;
        String field = this.name;
        int iconPathHash = 0;
        int fieldHash;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = (idHash + fieldHash) * 31;
        field = this.url;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        field = this.iconPath;
        if (field != null) {
            iconPathHash = field.hashCode();
        }

        return result + iconPathHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Bookmark) {
                Bookmark bookmark = (Bookmark)other;
                // areEqual compares null-safely, and the same four fields feed hashCode, so equal
                // bookmarks hash alike.
                if (this.id == bookmark.id && Intrinsics.areEqual(this.name, bookmark.name) && Intrinsics.areEqual(this.url, bookmark.url) && Intrinsics.areEqual(this.iconPath, bookmark.iconPath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
