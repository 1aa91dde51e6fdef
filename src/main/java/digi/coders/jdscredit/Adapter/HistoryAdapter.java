/*
 * Binds one history_item row per list entry, copying the entry's name, amount and status strings
 * into the row's three text views.
 */
package digi.coders.jdscredit.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fynota.R;

import digi.coders.jdscredit.model.CardModel;

import java.util.ArrayList;

/** One row per loan or card application: its name, amount and status. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Held by reference, so entries added or removed later show only after the owner notifies the
     * adapter. It must not be null, since getItemCount reads its size.
     */
    ArrayList<CardModel> list;
    Context context;

    public HistoryAdapter(ArrayList<CardModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so the row's layout parameters apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardModel model = list.get(position);
        holder.name.setText(model.getName());
        // getAmount returns a String, so the text overload is used; an int here would be taken as
        // a string resource id.
        holder.amount.setText(model.getAmount());
        holder.status.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, amount, status;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
        }
    }
}
