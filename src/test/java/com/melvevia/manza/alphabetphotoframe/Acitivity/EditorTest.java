/*
 * Robolectric tests of the frame and edit screens. Each test starts from a generated two-colour
 * photo set as the picked image. It builds the frame list, taps the second frame, and builds the
 * editor from the intent that tap recorded. Each test then drives one tool through clicks or
 * synthetic touches and checks pixels, views or stickers. Helpers idle the main looper so queued
 * layout and background results are applied before asserting.
 */
package com.melvevia.manza.alphabetphotoframe.Acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app_Start.Utility.AppConfig;

import com.melvevia.manza.alphabetphotoframe.R;
import com.melvevia.manza.alphabetphotoframe.Utils.BrightnessFilter;
import com.melvevia.manza.alphabetphotoframe.Utils.FilterTools;
import com.melvevia.manza.alphabetphotoframe.Utils.FilterTools.FilterType;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import filters.BrannanFilter;
import filters.EarlyBirdFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** The picked photo: left half red, right half blue. */
    static Uri pickPhoto() throws Exception {
        // An 80×40 photo split at x = 40, so pixel (0,0) is red and (79,0) is blue; a left-right
        // flip swaps them.
        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(40, 0, 80, 40, blue);
        // Written losslessly as PNG, so exact pixel checks on the decoded photo hold.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Polls up to 400 times with 10 ms sleeps, about 4 s, idling the main looper each round. The
     * final assert fails the test if the condition never held.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static View item(RecyclerView list, int position) {
        // Idles first so a pending layout pass creates the holders; otherwise the lookup can
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Frame selection, as the start screen opens it; a tap on the second frame opens the editor. */
    static EditingActivity openEditor() throws Exception {
        // Set before the frame screen is built, as the start screen does after a pick.
        AppConfig.selectedImageUri = pickPhoto();
        FrameSelectionActivity frames = Robolectric.buildActivity(FrameSelectionActivity.class).setup().get();
        // Position 1 of the frame grid, which is AppConfig.imageIds[1], the frame the first test
        // compares against.
        item(frames.findViewById(R.id.mRecycleview), 1).findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        // Built from the recorded intent, since Robolectric does not start it, so any extras the
        // frame screen set are passed along.
        return Robolectric.buildActivity(EditingActivity.class, next).setup().get();
    }

    private EditingActivity editor;
    private ImageView photo;

    @Before
    public void setUp() throws Exception {
        editor = openEditor();
        // The photo view that receives the touch gestures, filters and flips checked below.
        photo = editor.findViewById(R.id.main_collegePhtoo);
    }

    private Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; anything else fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(editor.getResources(), id);
    }

    @Test
    public void frameTapOpensTheEditorWithThatFrameOverThePhoto() throws Exception {
        FrameSelectionActivity frames = Robolectric.buildActivity(FrameSelectionActivity.class).setup().get();
        RecyclerView grid = frames.findViewById(R.id.mRecycleview);
        // Two columns, with one cell per entry of AppConfig.imageIds.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(AppConfig.imageIds.length, grid.getAdapter().getItemCount());
        frames.findViewById(R.id.ivBack).performClick();
        // The back arrow just finishes the frame screen.
        assertTrue(frames.isFinishing());

        // frameImage is a static field of EditingActivity, read without an instance, and must
        // match the decoded second frame drawable.
        assertTrue(shown(EditingActivity.frameImage).sameAs(drawable(AppConfig.imageIds[1])));
        // The photo is shown unflipped: red at the left edge, blue at the right.
        assertEquals(Color.RED, shown(photo).getPixel(0, 0));
        assertEquals(Color.BLUE, shown(photo).getPixel(79, 0));
    }

    private static MotionEvent touch(int action, float... xy) {
        // One pointer per x,y pair, with ids 0, 1 and so on in argument order. The remaining
        // obtain arguments fill meta state, buttons, precision, device, edge flags, source and
        // flags with zero or one.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoSitsInASquareCaptureAreaAndMovesAndZoomsByTouch() {
        View capture = editor.findViewById(R.id.capture_Main);
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, capture.getWidth());
        // The capture area is a square as wide as the screen.
        assertEquals(width, capture.getHeight());

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 25));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 25));
        // A drag from (10, 10) to (30, 25) must move the photo by 20 and 15.
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(15f, photo.getTranslationY(), 0.01f);

        // Two fingers spread 60 -> 120 -> 180 px on screen, delivered through the photo's parent.
        ViewGroup parent = (ViewGroup) photo.getParent();
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The action carries pointer index 1 in its shifted bits, and the two fingers start 60 px
        // apart.
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 160, 100));
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 220, 100));
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 280, 100));
        // With the span scaled back to screen pixels, 120 px gives scale 2 and 180 px gives 180/60
        // = 3, on both axes.
        assertEquals(180f / 60f, photo.getScaleX(), 0.01f);
        assertEquals(180f / 60f, photo.getScaleY(), 0.01f);
    }

    @Test
    public void selectPanelOverlayReplacesTheFrame() {
        editor.findViewById(R.id.iv_Select).performClick();
        // The select button shows the overlay list in a RecyclerView with the same id as the frame
        // grid.
        RecyclerView overlays = editor.findViewById(R.id.mRecycleview);
        assertEquals(View.VISIBLE, overlays.getVisibility());
        item(overlays, 2).findViewById(R.id.imageView).performClick();
        // Tapping overlay 2 replaces the frame image with AppConfig.overlays[2].
        assertTrue(shown(EditingActivity.frameImage).sameAs(drawable(AppConfig.overlays[2])));
    }

    @Test
    public void filterTapRendersThePhotoAndMovesTheTick() throws Exception {
        Bitmap before = shown(photo);
        editor.findViewById(R.id.ivEffeccts).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.scrollEffects).getVisibility());
        LinearLayout thumbnails = editor.findViewById(R.id.images_layout);
        // 18 thumbnails, and the label at index 10 must be the Nashville string.
        assertEquals(18, thumbnails.getChildCount());
        assertEquals(editor.getString(R.string.text_filter_nashville),
                ((TextView) thumbnails.getChildAt(10).findViewById(R.id.image_tv)).getText().toString());

        thumbnails.getChildAt(3).performClick();
        // A tap shows a ProgressDialog. The render finishes asynchronously, so the test waits
        // until the dialog is gone.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        idleUntil(() -> !progress.isShowing());
        // The photo gets a new bitmap whose pixels equal the original, so the filter behind
        // thumbnail 3 leaves this photo's colours as they were.
        assertNotSame(before, shown(photo));
        assertTrue(before.sameAs(shown(photo)));
        // Only the tapped thumbnail's tick is visible. The others are INVISIBLE rather than GONE,
        // so they keep their space.
        for (int i = 0; i < 18; i++) {
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE,
                    thumbnails.getChildAt(i).findViewById(R.id.filter_select).getVisibility());
        }
    }

    private static int filtered(ColorFilter filter, int color) {
        // Fills a 1×1 bitmap with the colour through the filter and returns the single resulting
        // pixel.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(filter);
        new Canvas(pixel).drawPaint(paint);
        return pixel.getPixel(0, 0);
    }

    @Test
    public void brightnessBarSetsTheColourFilterOnThePhoto() {
        editor.findViewById(R.id.ivBraightness).performClick();
        SeekBar bar = editor.findViewById(R.id.seekbar_bright);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar starts at BrightnessFilter.UNCHANGED, so the photo first shows as it is.
        assertEquals(BrightnessFilter.UNCHANGED, bar.getProgress());
        // Moving the bar to 150 adds 127.5 to each channel, so grey's red channel of 136 rises,
        // clamped at 255.
        bar.setProgress(150);
        assertTrue(Color.red(filtered(photo.getColorFilter(), Color.GRAY)) > Color.red(Color.GRAY));
    }

    @Test
    public void brightnessFilterLeavesThePhotoAtItsStartValueDarkensBelowBrightensAbove() {
        assertEquals(Color.GRAY, filtered(BrightnessFilter.create(BrightnessFilter.UNCHANGED), Color.GRAY));
        // A value of 0 subtracts 255 from every channel and 200 adds 255, turning grey black and
        // white. A value of 80 subtracts 51, so red drops from 136 to 85.
        assertEquals(Color.BLACK, filtered(BrightnessFilter.create(0), Color.GRAY));
        assertEquals(Color.WHITE, filtered(BrightnessFilter.create(200), Color.GRAY));
        assertTrue(Color.red(filtered(BrightnessFilter.create(80), Color.GRAY)) < Color.red(Color.GRAY));
    }

    @Test
    public void flipMirrorsThePhotoLeftToRight() {
        editor.findViewById(R.id.ivFlip).performClick();
        // One click mirrors the photo left to right, so the colours at the two edges swap.
        assertEquals(Color.BLUE, shown(photo).getPixel(0, 0));
        assertEquals(Color.RED, shown(photo).getPixel(79, 0));
    }

    @Test
    public void flipBitmapModes() {
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.GREEN);
        // Mode 1 mirrors top to bottom, moving (0,0) to (0,1); mode 2 mirrors left to right,
        // moving it to (1,0).
        assertEquals(Color.GREEN, EditingActivity.flipBitmap(source, 1).getPixel(0, 1));
        assertEquals(Color.GREEN, EditingActivity.flipBitmap(source, 2).getPixel(1, 0));
        // The source bitmap is left as it was; the flip comes back as a separate bitmap.
        assertEquals(Color.GREEN, source.getPixel(0, 0));
        // Any other mode yields null.
        assertNull(EditingActivity.flipBitmap(source, 3));
    }

    @Test
    public void filterToolsGiveBrannanEarlyBirdOrThePassThroughFilter() {
        assertEquals(BrannanFilter.class, FilterTools.createFilterForType(editor, FilterType.I_BRANNAN).getClass());
        assertEquals(EarlyBirdFilter.class, FilterTools.createFilterForType(editor, FilterType.I_EARLYBIRD).getClass());
        // Nashville has no case of its own and falls through to the plain GPUImageFilter.
        assertEquals(GPUImageFilter.class, FilterTools.createFilterForType(editor, FilterType.I_NASHVILLE).getClass());
    }

    @Test
    public void stickerTapAddsThatStickerOverPhotoAndFrame() {
        editor.findViewById(R.id.ivSticker).performClick();
        RecyclerView stickers = editor.findViewById(R.id.rv_sticker);
        // The sticker button opens the bottom panel that holds the sticker list.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottomview).getVisibility());
        item(stickers, 0).findViewById(R.id.imageView).performClick();
        List<Sticker> added = ((StickerView) editor.findViewById(R.id.sticker_view)).getStickers();
        assertEquals(1, added.size());
        // One tap adds exactly one DrawableSticker to the StickerView.
        assertTrue(added.get(0) instanceof DrawableSticker);
    }

    @Test
    public void textDialogAddsItsTextInTheTappedFontAndColour() {
        editor.findViewById(R.id.ivText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView fonts = dialog.findViewById(R.id.custtxtrecycler);
        // The text dialog offers 19 fonts.
        assertEquals(19, fonts.getAdapter().getItemCount());
        // Font 2 is the asset Text3.ttf, checked at the end by measured width.
        item(fonts, 2).performClick();

        dialog.findViewById(R.id.colorpic).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the picker makes the text white; cancelling a second picker later must leave
        // it white.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = dialog.findViewById(R.id.textstickeredit);
        assertEquals(Color.WHITE, edit.getCurrentTextColor());
        dialog.findViewById(R.id.colorpic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, edit.getCurrentTextColor());

        ArrayList<View> add = new ArrayList<>();
        // The Add button is found by its label.
        dialog.getWindow().getDecorView().findViewsWithText(add, "Add", View.FIND_VIEWS_WITH_TEXT);
        add.get(0).performClick();
        assertFalse(dialog.isShowing());
        List<Sticker> added = ((StickerView) editor.findViewById(R.id.sticker_view)).getStickers();
        TextSticker text = (TextSticker) added.get(0);
        // With nothing typed, the sticker carries the default text "Text".
        assertEquals("Text", text.getText());
        // Typefaces are compared by the width they give a sample string; the Roboto check shows
        // this measure tells the fonts apart.
        assertEquals(width(Typeface.createFromAsset(editor.getAssets(), "Text3.ttf")), width(text.getTypeface()), 0.01f);
        assertTrue(width(Typeface.createFromAsset(editor.getAssets(), "Roboto-Regular.ttf")) != width(text.getTypeface()));
    }

    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText("Alphabet frames");
    }

    @Test
    public void backClosesTheOpenPanelBeforeLeaving() {
        editor.findViewById(R.id.ivEffeccts).performClick();
        // With a panel open, back only hides it and the editor stays open.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.scrollEffects).getVisibility());
        assertFalse(editor.isFinishing());
        // The back arrow then finishes the editor.
        editor.findViewById(R.id.ivBack).performClick();
        assertTrue(editor.isFinishing());
    }
}
