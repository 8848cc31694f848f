/*
 * RecyclerView adapter for a fixed list of 21 rows: row 0 shows the main header text, row 9 shows
 * the others header, and every other row shows a drawable looked up by the name "p" followed by
 * the row position. Each row is inflated from partners_list_item and holds all three views.
 * Binding then picks which one of them is visible.
 */
package pl.ellabex.factory10urodziny.Adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pl.ellabex.factory10urodziny.R;

public class PartnersAdapter extends RecyclerView.Adapter<PartnersAdapter.MyViewHolder> {
    private Activity activity;

    /**
     * Holds the two header text views and the image view of one row, so binding only changes their
     * visibility and image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView main,others;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            main = view.findViewById(R.id.partnersMain);
            others = view.findViewById(R.id.partnersOthers);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    public PartnersAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.partners_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Row 0 shows the main header, row 9 the others header; the rest show drawable "p<position>"
        if (position==0){
            // All three visibilities are set in every branch because holders are recycled, and a
            // row may still carry the state of a different position.
            holder.main.setVisibility(View.VISIBLE);
            holder.others.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }else if(position==9){
            holder.main.setVisibility(View.GONE);
            holder.others.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

        }else{
            // Builds the name from the position (row 5 looks up "p5"), so drawables p1 to p8 and
            // p10 to p20 must exist; getIdentifier returns 0 when the name is not found.
            final int resID = activity.getResources().getIdentifier("p"+position, "drawable", activity.getPackageName());
            holder.main.setVisibility(View.GONE);
            holder.others.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            Drawable myIcon = activity.getResources().getDrawable(resID);
            holder.imageView.setImageDrawable(myIcon);
        }
    }


    @Override
    public int getItemCount() {
        // Fixed count, so positions run 0 to 20 whatever drawables are present.
        return 21;
    }
}
