/*
 * Robolectric tests that drive the save, album and share screens against real files in the
 * emulated public Pictures folder. setUp makes the album folder named after the app before each
 * test and points external storage at that folder's grandparent. The app's storage root is then
 * the one above the Pictures folder that holds the album. State passes between screens through the
 * static AppConfig.savedImagePath: saving or tapping an album entry sets it, and the share screen
 * shows it, so the share test sets it by hand before building that activity. EditorTest.openEditor
 * supplies a ready editor for the save test.
 */
package com.melvevia.manza.alphabetphotoframe.Acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app_Start.Activity.AlbumActivty;
import app_Start.Activity.StartActivity;
import app_Start.Utility.AppConfig;

import com.melvevia.manza.alphabetphotoframe.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveAlbumShareTest {
    private File album;

    @Before
    public void setUp() {
        album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        album.mkdirs();
        // The album's parent is the Pictures folder and its grandparent is the storage root above
        // it. Setting that root makes the external storage directory the app sees agree with the
        // public Pictures folder used here.
        ShadowEnvironment.setExternalStorageDirectory(album.getParentFile().getParentFile().toPath());
    }

    @Test
    public void saveWritesTheCaptureAreaAndOpensTheShareScreen() throws Exception {
        EditingActivity editor = EditorTest.openEditor();
        editor.findViewById(R.id.iv_Save).performClick();

        File saved = new File(AppConfig.savedImagePath);
        // The saved file must sit directly in the album folder made in setUp, not in a subfolder
        // or elsewhere.
        assertEquals(album, saved.getParentFile());
        Bitmap capture = BitmapFactory.decodeFile(saved.getPath());
        // The capture must be exactly as wide, in pixels, as the display the editor runs on.
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, capture.getWidth());
        // Pixel (1, 1) of the saved image must equal pixel (1, 1) of the frame resource at
        // AppConfig.imageIds[1], so that frame is what the capture shows at that corner.
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), AppConfig.imageIds[1]);
        assertEquals(frame.getPixel(1, 1), capture.getPixel(1, 1));

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked; it must be a media scan request whose data is
        // the saved file's file URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        // After saving, the editor must hand over to the share screen and finish itself.
        assertEquals(SocialSharActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());

        // The second editor is opened while the album folder still exists. Only after that are the
        // album and its file broken for the next save.
        EditingActivity failing = EditorTest.openEditor();
        // With the saved file gone, the empty album folder can be deleted. A plain file is then
        // created at the album's path, so the next save has no folder to write into.
        saved.delete();
        album.delete();
        album.createNewFile();
        failing.findViewById(R.id.iv_Save).performClick();
        // A failed save must start no activity and leave the editor open. The broadcast list must
        // also be the same size as the one read after the first save.
        assertNull(shadowOf(failing).getNextStartedActivity());
        assertFalse(failing.isFinishing());
        assertEquals(broadcasts.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    /**
     * Fills the file with size zero bytes, so it is not a real image; the album test depends only
     * on each file's name and length.
     */
    private File write(String name, int size) throws Exception {
        File file = new File(album, name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void albumListsLargeJpgsOpensAndDeletesThem() throws Exception {
        // Only photo.jpg may be listed. tiny.jpg is 1024 bytes instead of 2048, and other.png has
        // a different extension, so these two files test the size filter and the extension filter.
        File photo = write("photo.jpg", 2048);
        write("tiny.jpg", 1024);
        write("other.png", 2048);
        AlbumActivty albumScreen = Robolectric.buildActivity(AlbumActivty.class).setup().get();
        GridView grid = albumScreen.findViewById(R.id.new_gridview_creation);
        View empty = albumScreen.findViewById(R.id.noimage);
        // Runs everything the screen posted to the main thread before the grid is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());

        // Tapping the only entry must store its path in AppConfig.savedImagePath and open the
        // share screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(photo.getPath(), AppConfig.savedImagePath);
        assertEquals(SocialSharActivity.class.getName(),
                shadowOf(albumScreen).getNextStartedActivity().getComponent().getClassName());

        // The delete button inside the row must remove the file, empty the grid and show the
        // no-image view again.
        grid.getChildAt(0).findViewById(R.id.photo_delete).performClick();
        assertFalse(photo.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void shareScreenSharesThePhotoToInstalledAppsOrThroughTheChooser() throws Exception {
        // The file name ends in .jpg but the bytes are PNG data from a blank 40 by 40 bitmap.
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        File saved = new File(album, "shared.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(saved)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The share screen shows this static path, so it must be set before the activity is built.
        AppConfig.savedImagePath = saved.getPath();
        SocialSharActivity share = Robolectric.buildActivity(SocialSharActivity.class).setup().get();
        assertEquals(saved.getPath(), ((TextView) share.findViewById(R.id.tx_saved_path)).getText().toString());

        // "More" must start a chooser that wraps a send intent. That intent's stream is a content
        // URI from the app's file provider authority, not a file URI.
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.melvevia.manza.alphabetphotoframe.fileProvider", uri.getAuthority());

        // WhatsApp is not yet installed in the shadow package manager, so its button must start
        // nothing.
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        // Once the package is registered, the same button must send directly to it with
        // ACTION_SEND.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent direct = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.whatsapp", direct.getPackage());

        // Home must return to StartActivity and finish the share screen.
        share.findViewById(R.id.iv_home).performClick();
        assertEquals(StartActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}
