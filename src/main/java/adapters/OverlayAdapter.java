/*
 * Lists overlay drawables and, on tap, puts the chosen one straight into the editor's frame view.
 * Unlike ImageListAdapter it leaves item sizes to the recycler_view_item1 layout and starts no
 * activity; it writes to the static EditingActivity.frameImage, so that view must exist when a tap
 * arrives.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.melvevia.manza.alphabetphotoframe.Acitivity.EditingActivity;
import com.melvevia.manza.alphabetphotoframe.R;

public class OverlayAdapter extends RecyclerView.Adapter {
    Context context;
    int[] imageIds;

    public class OverlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.image = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public OverlayViewHolder createHolder(ViewGroup parent, int viewType) {
        return new OverlayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recycler_view_item1, parent, false));
    }

    public void bindHolder(OverlayViewHolder holder, final int i) {
        // Glide only shows the thumbnail; the resource id stays the link to the full image decoded
        // on tap.
        Glide.with(this.context).load(Integer.valueOf(this.imageIds[i])).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is decoded from resources on each tap and replaces whatever frame was
                // shown before; the index i is fixed at bind time.
                EditingActivity.frameImage.setImageBitmap(BitmapFactory.decodeResource(OverlayAdapter.this.context.getResources(), OverlayAdapter.this.imageIds[i]));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.imageIds.length;
    }

    public OverlayAdapter(Context context, int[] ids) {
        this.imageIds = ids;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OverlayViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
