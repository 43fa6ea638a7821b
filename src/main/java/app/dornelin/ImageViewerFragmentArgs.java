/*
 * Carries the single required navigation argument "image" for the image viewer. fromBundle
 * validates it and stores it in the arguments map, and getImage reads it back. equals, hashCode
 * and toString look only at that entry.
 */
package app.dornelin;

import android.os.Bundle;
import android.os.Parcelable;

import com.elrolix.browser.data.entities.Image;

import java.io.Serializable;
import java.util.HashMap;

public class ImageViewerFragmentArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty, so getImage returns null until something is stored.
     */
    public ImageViewerFragmentArgs() {
    }

    public static ImageViewerFragmentArgs fromBundle(Bundle bundle) {
        ImageViewerFragmentArgs imageViewerFragmentArgs = new ImageViewerFragmentArgs();
        // Sets the class loader so the bundle can rebuild the Image object it holds.
        bundle.setClassLoader(ImageViewerFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("image")) {
            throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Image.class) || Serializable.class.isAssignableFrom(Image.class)) {
            Image image = (Image) bundle.get("image");
            // A stored null is rejected, so any instance built by fromBundle holds a non-null
            // image.
            if (image != null) {
                imageViewerFragmentArgs.arguments.put("image", image);
                return imageViewerFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(Image.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public Image getImage() {
        return (Image) this.arguments.get("image");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ImageViewerFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ImageViewerFragmentArgs imageViewerFragmentArgs = (ImageViewerFragmentArgs) obj;
        // Presence of the key is compared first, then the images themselves, using Image.equals.
        if (this.arguments.containsKey("image") != imageViewerFragmentArgs.arguments.containsKey("image")) {
            return false;
        }
        if (getImage() != null) {
            return getImage().equals(imageViewerFragmentArgs.getImage());
        }
        return imageViewerFragmentArgs.getImage() == null;
    }

    public int hashCode() {
        // With no image the result is 31; otherwise it is 31 plus the image's hash.
        return 31 + (getImage() != null ? getImage().hashCode() : 0);
    }

    public String toString() {
        StringBuilder r = c.c.b.a.a.r("ImageViewerFragmentArgs{image=");
        r.append(getImage());
        r.append("}");
        return r.toString();
    }
}
