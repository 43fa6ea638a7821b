/*
 * Handles a tap on a contact row. Outside selection mode it does nothing. Inside it flips that
 * contact's isSelected flag, adds the contact to or removes it from the adapter's
 * selectedContacts, and redraws the row's marks.
 */
package app.contacts;

import android.view.View;

import app.cache.model.ContactEntity;

public final class ContactItemClickListener implements View.OnClickListener {
    public final View itemView;
    public final ContactAdapter.ContactViewHolder holder;
    public final ContactEntity contact;
    public final int position;

    // In selection mode, toggles the selection of the clicked contact.
    @Override
    public final void onClick(View it) {
        if (holder.adapter.selectionMode) {
            // The contact is read again by position from the adapter's list rather than from the
            // captured contact field.
            holder.adapter.contacts.get(position).isSelected = !(holder.adapter.contacts.get(position)).isSelected;
            boolean isSelected = holder.adapter.contacts.get(position).isSelected;
            // remove drops the first equal entry, so the list mirrors the flags as long as each
            // contact was added once.
            if (isSelected) (holder.adapter.selectedContacts).add(holder.adapter.contacts.get(position));
            else (holder.adapter.selectedContacts).remove(holder.adapter.contacts.get(position));

            holder.updateSelection(isSelected, itemView);
        }
    }

    public ContactItemClickListener(View itemView, ContactAdapter.ContactViewHolder holder, ContactEntity contact, int position) {
        this.itemView = itemView;
        this.holder = holder;
        this.contact = contact;
        this.position = position;
    }
}
