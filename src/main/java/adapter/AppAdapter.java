/*
 * Turns a list of AppInfo entries into RecyclerView rows. Each row is inflated from item_app and
 * shows the entry's name, and a tap sends an ACTION_VIEW intent for the entry's link. The list is
 * kept by reference, so each bind reads whatever the caller's list holds at that moment.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app_Start.Utility.AppInfo;

import com.melvevia.manza.alphabetphotoframe.R;

import java.util.List;

/**
 * The more-apps list: one cell per app with its name; a tap opens the app's link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    /**
     * Serves both for inflating rows and for starting the viewer activity when a row is tapped.
     */
    private final Context context;
    private final List<AppInfo> apps;

    public AppAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Final so the click listener can capture it. Each bind installs a fresh listener, so a
        // recycled row always opens the link of the entry it now shows.
        final AppInfo app = apps.get(position);
        holder.title.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no installed app handles the link, the tap does nothing beyond printing the
                // stack trace.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        AppViewHolder(View itemView) {
            super(itemView);
            // The title is looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.app_title);
        }
    }
}
