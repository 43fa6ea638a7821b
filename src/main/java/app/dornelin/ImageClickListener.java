package app.dornelin;

import android.view.View;

import com.elrolix.browser.data.entities.Image;

/**
 * Handles a tap on a gallery image. In selection mode it flips the image's selected flag, adds it
 * to or removes it from selectedImages to match, and redraws that row's markers. Otherwise it
 * passes the position to onItemClick.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final View view;
    public final GalleryAdapter.GalleryViewHolder holder;
    public final Image image;
    /**
     * The position is captured at bind time. onClick indexes images with it and does not read the
     * image field.
     */
    public final int position;

    @Override
    public final void onClick(View v) {
        GalleryAdapter adapter = holder.owner;
        if (adapter.selectionMode) {
            adapter.images.get(position).setSelected(!holder.owner.images.get(position).isSelected());
            boolean selected = holder.owner.images.get(position).isSelected();
            if (selected) {
                adapter.selectedImages.add(adapter.images.get(position));
            } else {
                // Removes the first element that equals this image.
                adapter.selectedImages.remove(adapter.images.get(position));
            }
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "this");
            holder.setSelectedState(selected, view);
        } else {
            adapter.onItemClick.invoke(position);
        }
    }

    public ImageClickListener(View view, GalleryAdapter.GalleryViewHolder holder, Image image, int position) {
        this.view = view;
        this.holder = holder;
        this.image = image;
        this.position = position;
    }
}
