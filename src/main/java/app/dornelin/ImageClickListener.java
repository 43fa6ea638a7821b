package app.dornelin;

import android.view.View;

import com.elrolix.browser.data.entities.Image;

/**
 * A tap toggles the image's selection while selection mode is on. Otherwise it reports the bound
 * position to onItemClick.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final View view;
    public final GalleryAdapter.GalleryViewHolder holder;
    public final Image image;
    public final int position;

    @Override
    public final void onClick(View v) {
        GalleryAdapter adapter = holder.owner;
        if (adapter.selectionMode) {
            // The flag flips first, then the image is added or removed, so selectedImages matches
            // the new flag.
            adapter.images.get(position).setSelected(!holder.owner.images.get(position).isSelected());
            boolean selected = holder.owner.images.get(position).isSelected();
            GalleryAdapter adapter2 = holder.owner;
            if (selected) {
                adapter2.selectedImages.add(adapter2.images.get(position));
            } else {
                adapter2.selectedImages.remove(adapter2.images.get(position));
            }
            GalleryAdapter.GalleryViewHolder viewHolder = holder;
            View itemView = view;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "this");
            viewHolder.setSelectedState(selected, itemView);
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
