package app.dornelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.ViewIds;

import c.g.b.u;
import c.g.b.x;
import c.g.b.y;

import com.elrolix.browser.R;
import com.elrolix.browser.data.entities.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import o.p.b.l_2;

/**
 * Image grid with a multi-select mode. selectedImages holds the images whose selected flag is set.
 */
public final class GalleryAdapter extends RecyclerView.g {
    public List<Image> images;
    public l_2<? super Integer, o.l_2> onItemClick;
    public l_2<? super Boolean, o.l_2> onSelectionChanged;
    public boolean selectionMode;
    /**
     * Compared with images.size() to detect that every image is selected.
     */
    public List<Image> selectedImages = new ArrayList();

    @Override
    public int c() {
        return this.images.size();
    }

    @Override
    public void h(RecyclerView.d0 d0Var, int i2) {
        GalleryViewHolder d0Var2 = (GalleryViewHolder) d0Var;
        if (d0Var2 != null) {
            Image image = this.images.get(i2);
            if (image != null) {
                View view = d0Var2.a_5;
                // fit() and centerCrop() on the request
                y request = u.d().e(new File(image.getSecretPath()));
                request.c_4 = true;
                x.b builder = request.b;
                // Center crop and center inside exclude each other, so this throws if center
                // inside was already set.
                if (builder.g) {
                    throw new IllegalStateException("Center crop can not be used after calling centerInside");
                }
                builder.e = true;
                // 17 is Gravity.CENTER.
                builder.f = 17;
                request.a((ImageView) view.findViewById(ViewIds.img), null);
                // Selection is read from the image itself, so a reused row shows the right
                // markers.
                boolean selected = d0Var2.owner.images.get(i2).isSelected();
                o.p.c.h_2.b(view, "this");
                // Listeners are rebuilt on every bind with the current image and position.
                d0Var2.setSelectedState(selected, view);
                ((ImageView) view.findViewById(ViewIds.img)).setOnClickListener(new ImageClickListener(view, d0Var2, image, i2));
                ((ImageView) view.findViewById(ViewIds.img)).setOnLongClickListener(new ImageLongClickListener(view, d0Var2, image, i2));
                return;
            }
            o.p.c.h_2.f("image");
            throw null;
        }
        o.p.c.h_2.f("holder");
        throw null;
    }

    @Override
    public RecyclerView.d0 i(ViewGroup viewGroup, int i2) {
        if (viewGroup != null) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_gallery_item, viewGroup, false);
            o.p.c.h_2.b(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
            return new GalleryViewHolder(inflate);
        }
        o.p.c.h_2.f("parent");
        throw null;
    }

    public final class GalleryViewHolder extends RecyclerView.d0 {
        // the enclosing adapter, used by the click listeners
        public final GalleryAdapter owner = GalleryAdapter.this;

        public GalleryViewHolder(View view) {
            super(view);
        }

        public final void setSelectedState(boolean z, View view) {
            ImageView imageView = (ImageView) view.findViewById(ViewIds.img_selected_red);
            o.p.c.h_2.b(imageView, "img_selected_red");
            // 4 is View.INVISIBLE, which keeps the markers' space so the row does not shift. 0 is
            // VISIBLE.
            imageView.setVisibility(z ? 0 : 4);
            ImageView imageView2 = (ImageView) view.findViewById(ViewIds.img_selected_sign);
            o.p.c.h_2.b(imageView2, "img_selected_sign");
            imageView2.setVisibility(z ? 0 : 4);
        }
    }

    public GalleryAdapter(l_2<? super Integer, o.l_2> onItemClick, l_2<? super Boolean, o.l_2> onSelectionChanged) {
        this.onItemClick = onItemClick;
        this.onSelectionChanged = onSelectionChanged;
        ArrayList arrayList = new ArrayList();
        this.images = arrayList;
    }

    /**
     * Leaves selection mode and notifies listeners. toggleSelectAll(false) then clears every
     * image's flag.
     */
    public final void clearSelection() {
        this.selectionMode = false;
        this.onSelectionChanged.d(false);
        this.selectedImages.clear();
        toggleSelectAll(false);
    }

    /**
     * When every image is already selected, this deselects all, whatever z is. Otherwise true
     * selects all and false only clears the flags. Example: 5 images with 5 selected,
     * toggleSelectAll(true) leaves none selected.
     */
    public final void toggleSelectAll(boolean z) {
        List<Image> list = this.images;
        if (this.selectedImages.size() == list.size()) {
            z = false;
            this.selectedImages.clear();
        } else if (z) {
            this.selectedImages.clear();
            this.selectedImages.addAll(this.images);
        }
        for (Image image : list) {
            image.setSelected(z);
        }
        f();
    }
}
