/*
 * Lists drawable images, each sized to a square half the screen wide, and opens the editor on the
 * one tapped. The tapped image is decoded at full resolution into the static
 * AppConfig.selectedBitmap before EditingActivity starts, so the hand-off between screens goes
 * through that shared field, not through the intent. RecyclerView's create and bind callbacks
 * delegate to createHolder and bindHolder.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app_Start.Utility.AppConfig;
import com.melvevia.manza.alphabetphotoframe.Acitivity.EditingActivity;
import com.melvevia.manza.alphabetphotoframe.R;

public class ImageListAdapter extends RecyclerView.Adapter {
    Context context;
    int[] imageIds;
    private int lastPosition = 0;

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.image = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recycler_view_item, parent, false));
    }

    public void bindHolder(ImageViewHolder holder, final int position) {
        // Example: a 1080-pixel-wide screen gives a 540 by 540 cell; an odd width such as 1081
        // also gives 540 because of integer division.
        int screenWidth = AppConfig.getScreenWidth(this.context);
        holder.image.getLayoutParams().width = screenWidth / 2;
        // Height copies the width just set, which keeps each cell square.
        holder.image.getLayoutParams().height = holder.image.getLayoutParams().width;
        // Glide loads the resource id for display; position is final so the click listener below
        // decodes the same id this row was bound with.
        Glide.with(this.context).load(Integer.valueOf(this.imageIds[position])).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is assigned before startActivity, so it already holds this image when
                // the editor is launched.
                AppConfig.selectedBitmap = BitmapFactory.decodeResource(ImageListAdapter.this.context.getResources(), ImageListAdapter.this.imageIds[position]);
                ImageListAdapter.this.context.startActivity(new Intent(ImageListAdapter.this.context, EditingActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.imageIds.length;
    }

    public ImageListAdapter(Context context, int[] ids) {
        this.imageIds = ids;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
