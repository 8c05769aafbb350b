/*
 * Rows are inflated from item_music, and each bind fills a row from the song at that position. The
 * playing song is found by comparing each song's getData with the static
 * MediaManagerService.myMusic. getItembyPostion and getList hand out that same backing list, so
 * callers read exactly what the rows show. After the playing song changes, the caller must notify
 * the adapter for the highlight to move.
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
import independenceday.loudspeaker.volume.booster.services.MediaManagerService;
import independenceday.loudspeaker.volume.booster.ui.screenplaymusic.model.MyMusic;

import java.util.ArrayList;

/**
 * Lists songs by title and artist; the one MediaManagerService holds is shown in yellow. The
 * list is kept, not copied, so a sort of the caller's list shows after notifyDataSetChanged.
 */
public class ListMusicAdapter extends RecyclerView.Adapter<ListMusicAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MyMusic> list;

    public ListMusicAdapter(Context context, ArrayList<MyMusic> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public MyMusic getItembyPostion(int position) {
        return list.get(position);
    }

    public ArrayList<MyMusic> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyMusic myMusic = list.get(position);
        holder.tvTitle.setText(myMusic.getTitle());
        holder.tvSinger.setText(myMusic.getArctis());
        // Songs match by equal getData, not by identity, so a different MyMusic object with the
        // same data still counts as playing. When nothing is loaded, no row is highlighted.
        boolean playing = MediaManagerService.myMusic != null && MediaManagerService.myMusic.getData().equals(myMusic.getData());
        // Both colours are set explicitly, so a recycled row that was yellow turns white again
        // when it shows another song.
        holder.tvTitle.setTextColor(context.getResources().getColor(playing ? R.color.colorYellow : R.color.colorWhite));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSinger;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSinger = itemView.findViewById(R.id.tv_singer);
        }
    }
}
