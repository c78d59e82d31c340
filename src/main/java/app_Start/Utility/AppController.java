/*
 * Application subclass that records itself in a static field when created. On first use it builds
 * one Volley RequestQueue, with a disk cache in a "volley" folder under the cache directory, and
 * every added request goes through that queue.
 */
package app_Start.Utility;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The application: holds the one Volley queue the screens send their requests through.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // start() launches the queue's dispatchers; without it, added requests would never be
            // sent.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addRequest(Request<T> request, String tag) {
        // The tag lets a caller cancel all of its requests together through Volley's cancelAll.
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
