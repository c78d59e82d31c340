/*
 * Backs the album grid with a list of file paths. getView decodes each file at reduced size into
 * the cell's image, and the cell's delete control removes that file from disk and takes its path
 * out of the same list. It then refreshes the grid and calls the listener. The path list is shared
 * with the caller, which sees every removal.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvevia.manza.alphabetphotoframe.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The album grid: each cell shows a saved photo, with a control that deletes it.
 */
public class PhotoAdapter extends BaseAdapter {

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private final Context context;
    private final ArrayList<String> paths;
    private final OnDataChangedListener listener;

    public PhotoAdapter(Context context, ArrayList<String> paths, OnDataChangedListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a delete every later item's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        final String path = paths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes one pixel in four along each side, so a 4000×3000 photo becomes a 1000×750
        // bitmap and the grid holds far less memory.
        options.inSampleSize = 4;
        ((ImageView) view.findViewById(R.id.photo_image)).setImageBitmap(BitmapFactory.decodeFile(path, options));
        // Set again on every call, so a reused cell deletes the path it now shows, not one from an
        // earlier position.
        view.findViewById(R.id.photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(path).delete();
                // Removes by value, taking the first equal path, so the right entry goes even when
                // positions have shifted since this cell was bound.
                paths.remove(path);
                // The grid is refreshed before the listener runs, so the listener already sees the
                // shorter list.
                notifyDataSetChanged();
                listener.onDataChanged();
            }
        });
        return view;
    }
}
