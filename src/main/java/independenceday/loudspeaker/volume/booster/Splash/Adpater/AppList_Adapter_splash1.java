/*
 * RecyclerView adapter that shows one row per entry in three parallel string lists. Each row shows
 * a name, an icon URL loaded with Glide, and a link that opens through an ACTION_VIEW intent when
 * the row is tapped. If no activity can handle the link, a long toast is shown instead. The row
 * count comes from the link list alone, so the name and icon lists need at least as many entries,
 * or binding a row throws.
 */
package independenceday.loudspeaker.volume.booster.Splash.Adpater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import independenceday.loudspeaker.volume.booster.R;

import java.util.ArrayList;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {




    private static LayoutInflater inflater=null;

    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private Context context;
    SparseBooleanArray mSparseBooleanArray;

    int width;
    /**
     * Argument order is links, icons, names: d is the link list, i the icons and n the names. The
     * lists are kept, not copied.
     */
    public AppList_Adapter_splash1(Context c, ArrayList<String> d, ArrayList<String> i, ArrayList<String> n ) {
        this.context = c;
        this.dLink = d;
        this.dName = n;
        this.dIcon = i;
        // The link count is used only as the initial capacity of the boolean map.
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());

    }

        public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname,sfc;
        public ImageView imgIcon;
        public int position;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Taken in the constructor, before the holder is bound, so it holds
            // RecyclerView.NO_POSITION (-1) rather than a row index.
            position = getAdapterPosition();
            imgIcon = itemView.findViewById(R.id.img_thumbnail);
            txtname = itemView.findViewById(R.id.tv_title);
            sfc = itemView.findViewById(R.id.sfc);

        }
    }



    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_appstore_splash, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The position comes from the binding call, so the listener opens the link of the row as it
     * was bound.
     */
    public void onBindViewHolder(final MyViewHolder holder, final int position){
        holder.txtname.setText(dName.get(position));
        holder.txtname.setSelected(true);
        Glide.with(context).load(dIcon.get(position)).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link string becomes the intent's data URI, for example a Play Store details
                // URL.
                Uri uri = Uri.parse(dLink.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }


            }
        });
        System.gc();
    }
    @Override
    public int getItemCount() {
        // A link list with zero entries gives an empty list.
        return dLink.size();
    }

}
