/*
 * Holds one contact (id, display name and phone) plus an isSelected flag, and passes it between
 * Android components as a Parcelable. The contact table has no column for the flag, yet the flag
 * is written to the parcel and counted by equals and hashCode. As a result, the same contact
 * selected and unselected compares unequal. The constructors reject null strings, the mask
 * constructor fills defaults, and the CREATOR reads fields back in write order.
 */
package app.cache.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ContactEntity implements Parcelable {
    public int id;
    public String displayName;
    public String phone;
    /**
     * Selection flag kept alongside the stored columns. The other three fields have setters but
     * this one has none, so callers change it through the public field.
     */
    public boolean isSelected;

    public static final Parcelable.Creator CREATOR = new ContactEntityCreator();

    public ContactEntity(int id, String displayName, String phone, boolean isSelected) {
        // Null strings are rejected before assignment, and throw null raises a
        // NullPointerException even if the helper returns. isSelected is a primitive and needs no
        // check.
        if (displayName == null) {
            Intrinsics.throwJavaNpe("displayName");
            throw null;
        } else if (phone == null) {
            Intrinsics.throwJavaNpe("phone");
            throw null;
        } else {
            this.id = id;
            this.displayName = displayName;
            this.phone = phone;
            this.isSelected = isSelected;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeInt(this.id);
            parcel.writeString(this.displayName);
            parcel.writeString(this.phone);
            // The flag travels as the int 1 or 0, and createFromParcel maps any non-zero int back
            // to true.
            parcel.writeInt(this.isSelected ? 1 : 0);
        } else {
            Intrinsics.throwJavaNpe("parcel");
            throw null;
        }
    }

    public static final class ContactEntityCreator implements Parcelable.Creator {
        public final ContactEntity createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // Reads run left to right in write order: an int, two strings, then the flag as an
                // int.
                return new ContactEntity(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            } else {
                Intrinsics.throwJavaNpe("in");
                throw null;
            }
        }

        public final ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ContactEntity(int id, String displayName, String phone, boolean isSelected, int defaultsMask) {
        // The no-argument constructor passes 15, so all four arguments take defaults: id 0, empty
        // name and phone, and not selected. A mask of 8 keeps the given values but forces
        // isSelected to false.
        this((defaultsMask & 1) != 0 ? 0 : id, (defaultsMask & 2) != 0 ? "" : displayName,
                (defaultsMask & 4) != 0 ? "" : phone, (defaultsMask & 8) != 0 ? false : isSelected);
    }

    public ContactEntity() {
        this(0, null, null, false, 15);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Setters skip the constructor's null checks. A null stored this way hashes as 0 and is
     * compared null-safely in equals.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ContactEntity(id=").append(this.id).append(", displayName=").append(this.displayName).append(", phone=").append(this.phone).append(", isSelected=").append(this.isSelected).append(")");
        return builder.toString();
    }

    public int hashCode() {
        int result = this.id * 31;
        String field = this.displayName;
        int phoneHash = 0;
        int fieldHash;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        field = this.phone;
        if (field != null) {
            phoneHash = field.hashCode();
        }

        // The flag is added last as 1 or 0. For id 2, empty strings and selected true, the hash is
        // ((2*31+0)*31+0)*31+1 = 59583.
        int selectedHash = this.isSelected ? 1 : 0;
        return (result + phoneHash) * 31 + selectedHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContactEntity) {
                ContactEntity contact = (ContactEntity)other;
                if (this.id == contact.id && Intrinsics.areEqual(this.displayName, contact.displayName) && Intrinsics.areEqual(this.phone, contact.phone) && this.isSelected == contact.isSelected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
