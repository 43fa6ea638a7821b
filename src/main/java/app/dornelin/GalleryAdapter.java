/*
 * Backs a RecyclerView of Image entries that has a selection mode. Each row loads its image file
 * with Picasso and shows two selection markers that follow the image's isSelected flag. Each row
 * also gets ImageClickListener and ImageLongClickListener tied to its position. A long click turns
 * selectionMode on. After that, clicks toggle the per-image flag and the selectedImages list;
 * outside selection mode, clicks report the position to onItemClick. The flags and selectedImages
 * have to stay in step, and clearSelection and toggleSelectAll reset both and rebind every row.
 */
package app.dornelin;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elrolix.browser.R;
import com.elrolix.browser.data.entities.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty. getItemCount and binding read it directly, so the RecyclerView sees a change
     * only after a notify call.
     */
    public List<Image> images;
    public Function1<? super Integer, Unit> onItemClick;
    public Function1<? super Boolean, Unit> onSelectionChanged;
    /**
     * Set true only by ImageLongClickListener and set false only by clearSelection.
     */
    public boolean selectionMode;
    /**
     * Holds the same Image objects as images. toggleSelectAll compares the two sizes to decide
     * whether everything is already selected.
     */
    public List<Image> selectedImages = new ArrayList();

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
        if (galleryHolder != null) {
            Image image = this.images.get(position);
            if (image != null) {
                // The image is loaded from a File at getSecretPath(), not from a URI.
                View view = galleryHolder.itemView;
                // fit() and centerCrop() on the request
                RequestCreator request = Picasso.get().load(new File(image.getSecretPath()));
                request.fit();
                request.centerCrop(Gravity.CENTER);
                request.into((ImageView) view.findViewById(R.id.img), null);
                // owner is this adapter, so this reads the same flag as image.isSelected().
                boolean selected = galleryHolder.owner.images.get(position).isSelected();
                Intrinsics.checkExpressionValueIsNotNull(view, "this");
                galleryHolder.setSelectedState(selected, view);
                // A new pair of listeners replaces the old one on each bind, capturing the
                // position as it is at bind time.
                view.findViewById(R.id.img).setOnClickListener(new ImageClickListener(view, galleryHolder, image, position));
                view.findViewById(R.id.img).setOnLongClickListener(new ImageLongClickListener(view, galleryHolder, image, position));
                return;
            }
            Intrinsics.checkNotNullParameter(image, "image");
            throw null;
        }
        Intrinsics.checkNotNullParameter(galleryHolder, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare\u2026      false\n            )");
            return new GalleryViewHolder(itemView);
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        throw null;
    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder {
        // the enclosing adapter, used by the click listeners
        public final GalleryAdapter owner = GalleryAdapter.this;

        public GalleryViewHolder(View view) {
            super(view);
        }

        /**
         * Both markers are looked up inside the given row view, so this only affects the row it is
         * handed.
         */
        public final void setSelectedState(boolean selected, View view) {
            ImageView selectedRed = (ImageView) view.findViewById(R.id.img_selected_red);
            Intrinsics.checkExpressionValueIsNotNull(selectedRed, "img_selected_red");
            // View.INVISIBLE keeps the markers' space so the row does not shift.
            selectedRed.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            ImageView selectedSign = (ImageView) view.findViewById(R.id.img_selected_sign);
            Intrinsics.checkExpressionValueIsNotNull(selectedSign, "img_selected_sign");
            selectedSign.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public GalleryAdapter(Function1<? super Integer, Unit> onItemClick, Function1<? super Boolean, Unit> onSelectionChanged) {
        this.onItemClick = onItemClick;
        this.onSelectionChanged = onSelectionChanged;
        this.images = new ArrayList();
    }

    /**
     * Leaves selection mode, tells the caller, empties the list, and then lets
     * toggleSelectAll(false) clear every flag and rebind. Example: with 5 images and 2 selected,
     * the list is emptied first; 0 differs from 5, so the false branch only clears all 5 flags and
     * calls notifyDataSetChanged.
     */
    public final void clearSelection() {
        this.selectionMode = false;
        this.onSelectionChanged.invoke(false);
        this.selectedImages.clear();
        toggleSelectAll(false);
    }

    /**
     * When every image is already selected, this deselects all, whatever select is. Otherwise true
     * selects all and false only clears the flags. Example: 5 images with 5 selected,
     * toggleSelectAll(true) leaves none selected.
     */
    public final void toggleSelectAll(boolean select) {
        List<Image> list = this.images;
        // With both lists empty, 0 equals 0 and this branch runs. With no images it only resets
        // the list.
        if (this.selectedImages.size() == list.size()) {
            select = false;
            this.selectedImages.clear();
        } else if (select) {
            this.selectedImages.clear();
            this.selectedImages.addAll(this.images);
        }
        for (Image image : list) {
            image.setSelected(select);
        }
        // Rebinds every row so the markers match the new flags.
        notifyDataSetChanged();
    }
}
