/*
 * Click handler for the icons on a contact row, forwarding the row's position to one of the
 * adapter's two callbacks reached through the view holder.
 */
package app.contacts;

import android.view.View;

import app.cache.model.ContactEntity;

/**
 * Row icons: which 0 (phone) goes to onItemClick, which 1 (sms) to onItemLongClick, with the bound
 * position.
 */
public final class ContactActionClickListener implements View.OnClickListener {
    public final int which;
    /**
     * Fixed at construction, not read again at click time.
     */
    public final int position;
    public final ContactAdapter.ContactViewHolder holder;

    @Override
    public final void onClick(View v) {
        // Every value other than 0, not only 1, takes the second callback.
        if (which == 0) {
            holder.adapter.onItemClick.invoke(position);
        } else {
            holder.adapter.onItemLongClick.invoke(position);
        }
    }

    public ContactActionClickListener(int which, int position, ContactAdapter.ContactViewHolder holder, ContactEntity contact) {
        this.which = which;
        this.position = position;
        this.holder = holder;
    }
}
