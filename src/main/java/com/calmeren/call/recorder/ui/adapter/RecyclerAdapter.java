package com.calmeren.call.recorder.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * Recordings list with date headers. Each item is either a Contacts (a recording row) or a String
 * (the date of the header row). Positions passed to the listener index the list given to
 * setContacts.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private ArrayList<Object> contacts = new ArrayList<>();
    private OnItemClickListener listener;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list show only after the next
     * call.
     */
    public void setContacts(ArrayList<Object> contacts) {
        this.contacts = new ArrayList<>(contacts);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return contacts.get(position) instanceof Contacts ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_header, parent, false));
        }
        return new RecordingHolder(inflater.inflate(R.layout.item_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvHeader.setText((String) contacts.get(position));
        } else {
            ((RecordingHolder) holder).bind((Contacts) contacts.get(position));
        }
    }

    /**
     * Fills a row of item_recording: the name (the number when there is none), the call time,
     * the length and the direction icon. Shared with FavouriteAdapter.
     */
    static void bindRow(View itemView, Contacts contacts) {
        ((TextView) itemView.findViewById(R.id.tvName)).setText(EmptyUtils.isEmpty(contacts.getName()) ? contacts.getNumber() : contacts.getName());
        ((TextView) itemView.findViewById(R.id.tvTime)).setText(contacts.getTime());
        ((TextView) itemView.findViewById(R.id.tvDuration)).setText(contacts.getDuration());
        ((ImageView) itemView.findViewById(R.id.ivStatus)).setImageResource(contacts.getView() == 2 ? R.drawable.ic_call_out : R.drawable.ic_call_in);
    }

    class RecordingHolder extends RecyclerView.ViewHolder {

        RecordingHolder(View itemView) {
            super(itemView);
            // getAdapterPosition is read at click time, since rows are reused for other positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClick(v, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onLongClick(v, getAdapterPosition());
                    }
                    return true;
                }
            });
        }

        void bind(Contacts contacts) {
            bindRow(itemView, contacts);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        HeaderHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
