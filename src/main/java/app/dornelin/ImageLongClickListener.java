package app.dornelin;

import android.view.View;
import android.widget.ImageView;

import com.elrolix.browser.R;
import com.elrolix.browser.data.entities.Image;

/**
 * Starts selection mode from a long press on a gallery image. It sets the flag, calls
 * onSelectionChanged(true), marks this image selected, adds it to selectedImages and shows its
 * markers directly. A long press while already in selection mode changes nothing.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final View view;
    public final GalleryAdapter.GalleryViewHolder holder;
    public final Image image;
    public final int position;

    @Override
    public final boolean onLongClick(View v) {
        GalleryAdapter adapter = holder.owner;
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            adapter.onSelectionChanged.invoke(true);
            // This flips the flag rather than setting it. An unselected image, which is the usual
            // state outside selection mode, goes from false to true and matches the add just
            // below.
            holder.owner.images.get(position).setSelected(!holder.owner.images.get(position).isSelected());
            adapter.selectedImages.add(adapter.images.get(position));
            ImageView selectedRed = (ImageView) view.findViewById(R.id.img_selected_red);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(selectedRed, "img_selected_red");
            // Both markers are shown directly on the row instead of rebinding
            // it.
            selectedRed.setVisibility(View.VISIBLE);
            ImageView selectedSign = (ImageView) view.findViewById(R.id.img_selected_sign);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(selectedSign, "img_selected_sign");
            selectedSign.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press even when nothing changed, so no click is
        // dispatched after it.
        return true;
    }

    public ImageLongClickListener(View view, GalleryAdapter.GalleryViewHolder holder, Image image, int position) {
        this.view = view;
        this.holder = holder;
        this.image = image;
        this.position = position;
    }
}
