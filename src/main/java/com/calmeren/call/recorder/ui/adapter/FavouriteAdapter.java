/*
 * The adapter keeps its own copy of the list given to setContacts and fills each row with
 * RecyclerAdapter.bindRow, so its rows look like those of the main list. Each ViewHolder shows the
 * favourite control and wires two clicks: a tap on the row goes to OnItemClickListener, and a tap
 * on the control goes to OnItemFavClickListener. The listeners are read at click time, so they can
 * be set before or after rows exist. A click is dropped while its listener is null.
 */
package com.calmeren.call.recorder.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.callback.OnItemClickListener;
import com.calmeren.call.recorder.callback.OnItemFavClickListener;
import com.calmeren.call.recorder.data.model.Contacts;

import java.util.ArrayList;

/**
 * Favourite recordings, in the row look of RecyclerAdapter plus a favourite control on each row.
 * Positions passed to the listeners index the list given to setContacts.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setContacts runs.
     */
    private ArrayList<Contacts> contacts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemFavClickListener onItemFavClickListener;

    public FavouriteAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(ArrayList<Contacts> contacts) {
        // A copy, so later edits to the caller's list show only after the next call.
        // notifyDataSetChanged rebinds every visible row.
        this.contacts = new ArrayList<>(contacts);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFavClickListener(OnItemFavClickListener onItemFavClickListener) {
        this.onItemFavClickListener = onItemFavClickListener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the RecyclerView's layout params
        // apply and the RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // There is a single view type, because this list has no header rows and every item is a
        // Contacts.
        RecyclerAdapter.bindRow(holder.itemView, contacts.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            View fav = itemView.findViewById(R.id.ivFav);
            // The favourite control is hidden in the main list's rows and shown only here.
            fav.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because holders are reused for other
                    // rows. A click is dropped at NO_POSITION, as happens while the row is being
                    // removed or before the next layout after a data change.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClick(v, getAdapterPosition());
                    }
                }
            });
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemFavClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemFavClickListener.onClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
