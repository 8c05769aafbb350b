/*
 * RecyclerView adapter that fills rows of list_appstore_splash2 from three parallel lists of
 * names, icon URLs and links. Glide loads each icon, and tapping a row opens its link with
 * ACTION_VIEW. If nothing on the device can open the link, a toast is shown. The item count is the
 * link list's size, so the name and icon lists must be at least that long.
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

public class AppList_Adapter_splash2 extends RecyclerView.Adapter<AppList_Adapter_splash2.MyViewHolder> {




    private static LayoutInflater inflater=null;

    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private Context context;
    SparseBooleanArray mSparseBooleanArray;

    int width;
    /**
     * The parameters come in the order links (d), icons (i), names (n), and the lists are stored
     * by reference.
     */
    public AppList_Adapter_splash2(Context c, ArrayList<String> d, ArrayList<String> i, ArrayList<String> n ) {
        this.context = c;
        this.dLink = d;
        this.dName = n;
        this.dIcon = i;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname,sfc;
        public ImageView imgIcon;
        public int position;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Runs before any binding, so the value is NO_POSITION (-1), not the row's index.
            position = getAdapterPosition();
            imgIcon = itemView.findViewById(R.id.img_thumbnail);
            txtname = itemView.findViewById(R.id.tv_title);
            sfc = itemView.findViewById(R.id.sfc);

        }
    }



    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_appstore_splash2, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The final position is captured by the click listener, tying each tap to the link at the
     * index this row was bound with.
     */
    public void onBindViewHolder(final MyViewHolder holder, final int position){
        holder.txtname.setText(dName.get(position));
        holder.txtname.setSelected(true);
        Glide.with(context).load(dIcon.get(position)).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link at that index is parsed into the URI that the view intent opens.
                Uri uri = Uri.parse(dLink.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }


            }
        });System.gc();
    }
    @Override
    public int getItemCount() {
        // Rows are counted from the links only.
        return dLink.size();
    }

}
