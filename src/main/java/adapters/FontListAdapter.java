/*
 * Shows each FontItem as a row whose label is set in that font and named after its file, and
 * passes taps to the host activity. The constructor stores the activity in a static field that the
 * static FontViewHolder's click listener reads, so every holder reports to the activity given to
 * the newest adapter. RecyclerView's onCreateViewHolder and onBindViewHolder just delegate to
 * createHolder and bindHolder.
 */
package adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.manza.alphabetphotoframe.Acitivity.EditingActivity;
import com.melvevia.manza.alphabetphotoframe.R;
import com.melvevia.manza.alphabetphotoframe.Utils.FontItem;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter {
    /**
     * Static so the static nested holder can reach it without an adapter reference.
     */
    private static Activity activity;
    private static Bitmap bitmap;
    private ArrayList<FontItem> fontFiles;
    private static float textSize;

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_itemtext, parent, false));
    }

    public void bindHolder(FontViewHolder holder, int position) {
        TextView textView = holder.label;
        textView.setTextColor(Color.parseColor("#FF034053"));
        // A new Typeface is created from the asset path on every bind.
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), this.fontFiles.get(position).getFontPath()));
        // Example: "Open-Sans.ttf" has 13 characters, keeps its first 9 as "Open-Sans" and shows
        // "Open Sans"; a path under four characters makes substring throw.
        String fontName = this.fontFiles.get(position).getFontPath();
        // Drop the four-character file extension and show dashes as spaces
        textView.setText(fontName.substring(0, fontName.length() - 4).replaceAll("-", " "));
    }

    @Override
    public int getItemCount() {
        return this.fontFiles.size();
    }

    public FontListAdapter(ArrayList<FontItem> data, Activity activity, Bitmap bmp, float textSize) {
        FontListAdapter.activity = activity;
        this.fontFiles = data;
        bitmap = bmp;
        FontListAdapter.textSize = textSize;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.cuttxt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps reach applyFont with the row position and label only when the host is
                    // an EditingActivity; otherwise they do nothing.
                    if (FontListAdapter.activity instanceof EditingActivity) {
                        ((EditingActivity) FontListAdapter.activity).applyFont(FontViewHolder.this.getPosition(), FontViewHolder.this.label);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FontViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
