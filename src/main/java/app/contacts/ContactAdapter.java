/*
 * Displays ContactEntity rows in a RecyclerView and runs a multi-select mode over them. Each bind
 * fills a row and attaches fresh listeners that capture its holder, contact and position. Those
 * listeners read and write the adapter's public selectionMode, contacts and selectedContacts
 * directly. A long press turns the mode on, taps then toggle rows, and clearSelection turns it off
 * and resets every contact. onSelectionModeChanged is told of each switch.
 */
package app.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.model.ContactEntity;

import com.elrolix.browser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContactAdapter extends RecyclerView.Adapter {
    public Function1<? super Integer, Unit> onItemClick;
    public Function1<? super Integer, Unit> onItemLongClick;
    public Function1<? super Boolean, Unit> onSelectionModeChanged;
    /**
     * True while row taps toggle selection; set by the long-press listener and cleared only by
     * clearSelection.
     */
    public boolean selectionMode;
    /**
     * Selected contacts, added and removed by the row listeners together with each contact's
     * isSelected flag.
     */
    public List<ContactEntity> selectedContacts;
    public List<ContactEntity> contacts;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        ContactEntity contact = contacts.get(position);

        View itemView = contactViewHolder.itemView;

        TextView displayName = itemView.findViewById(R.id.txt_display_name);
        displayName.setText(contact.displayName);

        TextView phone = itemView.findViewById(R.id.txt_phone);
        phone.setText(contact.phone);

        // Selection state comes from the entity, not the holder, so a recycled view is redrawn
        // with the state of the contact it now shows.
        boolean isSelected = contacts.get(position).isSelected;
        contactViewHolder.updateSelection(isSelected, itemView);

        // Listeners are rebuilt on every bind with the position at bind time;
        // ContactActionClickListener gets 0 for the phone icon and 1 for the SMS icon.
        itemView.setOnClickListener(new ContactItemClickListener(itemView, contactViewHolder, contact, position));
        ((ImageView)itemView.findViewById(R.id.img_phone)).setOnClickListener(new ContactActionClickListener(0, position, contactViewHolder, contact));
        ((ImageView)itemView.findViewById(R.id.img_sms)).setOnClickListener(new ContactActionClickListener(1, position, contactViewHolder, contact));

        itemView.setOnLongClickListener(new ContactItemLongClickListener(itemView, contactViewHolder, contact, position));
    }

    // Leaves selection mode and unselects every contact.
    public final void clearSelection() {
        selectionMode = false;
        onSelectionModeChanged.invoke(false);
        selectedContacts.clear();

        Iterator<ContactEntity> iterator = (contacts).iterator();
        while (iterator.hasNext()) {
            ContactEntity contact = iterator.next();
            contact.isSelected = false;
        }

        // Rebinds every row, so each highlight and sign is hidden to match the reset flags.
        this.notifyDataSetChanged();
    }

    public ContactAdapter(Function1<? super Integer, Unit> onItemClick, Function1<? super Integer, Unit> onItemLongClick, Function1<? super Boolean, Unit> onSelectionModeChanged) {
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onSelectionModeChanged = onSelectionModeChanged;
        this.selectedContacts = new ArrayList<>();
        this.contacts = new ArrayList<>();
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, used by the item listeners.
        final ContactAdapter adapter = ContactAdapter.this;

        /**
         * Selected rows show both marks. Unselected rows hide the red rectangle but keep its space
         * (INVISIBLE), while the sign is GONE and frees its space.
         */
        public final void updateSelection(boolean isSelected, View itemView) {
            ImageView redRectangle = itemView.findViewById(R.id.img_red_rectangle);
            redRectangle.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            ImageView selectedSign = itemView.findViewById(R.id.img_selected_sign);
            selectedSign.setVisibility(!isSelected ? View.GONE : View.VISIBLE);
        }

        public ContactViewHolder(View view) {
            super(view);
        }
    }
}
