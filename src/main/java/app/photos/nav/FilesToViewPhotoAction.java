/*
 * NavDirections for moving from the files screen to the photo viewer with one required, non-null
 * Image under the key "image". The Navigation library reads getActionId for the destination and
 * getArguments for the Bundle handed to it.
 */
package app.photos.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.notes.viewer.EmptyArgs;

import com.elrolix.browser.R;
import com.elrolix.browser.data.entities.Image;

import java.io.Serializable;
import java.util.HashMap;

public class FilesToViewPhotoAction implements NavDirections {
    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }
        if (object == null || getClass() != object.getClass()){
            return false;
        }

        FilesToViewPhotoAction that = (FilesToViewPhotoAction) object;

        // Equality compares key presence and the image; the action id is fixed, so hashCode can
        // mix it in without breaking agreement with equals.
        if (arguments.containsKey("image") != that.arguments.containsKey("image")){
            return false;
        }
        if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        // For an image hash of 7: 31 + 7 = 38, then 38 * 31 = 1178 plus the action id.
        result = 31 * result + getActionId();
        return result;
    }

    public final HashMap arguments = new HashMap();

    // The second parameter only marks this constructor; it is not stored.
    public FilesToViewPhotoAction(Image image, EmptyArgs args) {

        if (image == null) {
            throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("image",image);
    }

    public int getActionId() {
        return R.id.action_filesFragment_to_viewPhotoFragment;
    }

    /**
     * A new Bundle is built on each call, so later changes to the map show up in the next one.
     */
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("image")) {
            Image image = (Image) this.arguments.get("image");
            // Parcelable takes precedence; a null stored image goes through putParcelable, and
            // Serializable is used only when Image is not Parcelable.
            if (Parcelable.class.isAssignableFrom(Image.class) || image == null) {
                __result.putParcelable("image", (Parcelable) Parcelable.class.cast(image));
            } else if (Serializable.class.isAssignableFrom(Image.class)) {
                __result.putSerializable("image", (Serializable) Serializable.class.cast(image));
            } else {
                // Fails at bundling time when Image implements neither interface.
                throw new UnsupportedOperationException(Image.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Image getImage() {
        return (Image) this.arguments.get("image");
    }


    @Override
    public String toString() {
        return "ActionFilesFragmentToViewPhotoFragment(actionId=" + getActionId() + "){"
                + "image=" + getImage()
                + "}";
    }
}
