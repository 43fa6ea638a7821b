/*
 * Handles a long press on a contact row. If selection mode is off, it turns the mode on, tells
 * onSelectionModeChanged, flips the pressed contact's flag and adds it to selectedContacts. It
 * then shows the row's red rectangle and selected sign directly, without a rebind.
 */
package app.contacts;

import android.view.View;
import android.widget.ImageView;

import app.cache.model.ContactEntity;

import com.elrolix.browser.R;

public final class ContactItemLongClickListener implements View.OnLongClickListener {
    public final View itemView;
    public final ContactAdapter.ContactViewHolder holder;
    public final ContactEntity contact;
    public final int position;

    // Starts selection mode with the long-pressed contact selected.
    @Override
    public final boolean onLongClick(View v) {
        // In selection mode a long press changes nothing but is still consumed.
        if (!holder.adapter.selectionMode) {
            holder.adapter.selectionMode = true;
            holder.adapter.onSelectionModeChanged.invoke(true);

            holder.adapter.contacts.get(position).isSelected =
                    !holder.adapter.contacts.get(position).isSelected;
            (holder.adapter.selectedContacts).add(holder.adapter.contacts.get(position));

            ImageView redRectangle = itemView.findViewById(R.id.img_red_rectangle);
            redRectangle.setVisibility(View.VISIBLE);

            ImageView selectedSign = itemView.findViewById(R.id.img_selected_sign);
            selectedSign.setVisibility(View.VISIBLE);
        }

        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }

    public ContactItemLongClickListener(View itemView, ContactAdapter.ContactViewHolder holder, ContactEntity contact, int position) {
        this.itemView = itemView;
        this.holder = holder;
        this.contact = contact;
        this.position = position;
    }
}
