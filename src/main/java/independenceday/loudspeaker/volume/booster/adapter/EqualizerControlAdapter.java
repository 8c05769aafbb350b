/*
 * Shows one row per preset, inflated from item_equalizer, with only the preset's getName as text.
 * The adapter keeps the caller's list rather than a copy. Items the caller adds or removes show up
 * only after it calls a notify method. No click handling is set here, so choosing a preset has to
 * be wired by whoever holds the rows.
 */
package independenceday.loudspeaker.volume.booster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import independenceday.loudspeaker.volume.booster.R;
import independenceday.loudspeaker.volume.booster.utils.EqualizerUtils;

import java.util.ArrayList;

/**
 * Lists the equalizer presets by name.
 */
public class EqualizerControlAdapter extends RecyclerView.Adapter<EqualizerControlAdapter.ViewHolder> {
    private Context context;
    private ArrayList<EqualizerUtils> list;

    public EqualizerControlAdapter(Context context, ArrayList<EqualizerUtils> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equalizer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so the name is set again on every bind.
        holder.tvName.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
