/*
 * Edits a photo placed under a frame on a square canvas and saves the result as an image file.
 * onCreate loads the frame bitmap and photo URI from AppConfig and routes the toolbar buttons to
 * onClick, which opens one tool panel at a time (filters, brightness, overlays, stickers);
 * onBackPressed closes those panels one by one. Filters are rendered with GPUImage on a background
 * task from originalBitmap, brightness is a color filter on the photo view, flips transform the
 * held bitmaps, and stickers and text are added to a StickerView. Saving captures the drawing
 * cache of the canvas layout, after an interstitial ad is closed if one is loaded, writes it under
 * Pictures, then opens the share screen.
 */
package com.melvevia.manza.alphabetphotoframe.Acitivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import colorpicker.ColorPickerView;
import colorpicker.OnColorSelectedListener;
import colordialog.ColorPickerClickListener;
import colordialog.ColorPickerDialogBuilder;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melvevia.manza.alphabetphotoframe.R;
import com.melvevia.manza.alphabetphotoframe.Utils.BrightnessFilter;
import com.melvevia.manza.alphabetphotoframe.Utils.FilterTools;
import com.melvevia.manza.alphabetphotoframe.Utils.FilterTools.FilterType;
import com.melvevia.manza.alphabetphotoframe.Utils.FontItem;
import com.melvevia.manza.alphabetphotoframe.Utils.MultiTouchListener;
import com.melvevia.manza.alphabetphotoframe.view.CollageView;
import com.melvevia.manza.alphabetphotoframe.view.RoundImageView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import adapters.FontListAdapter;
import adapters.OverlayAdapter;
import app_Start.Utility.AppConfig;
import logging.LogTag;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Handles every toolbar click itself through onClick, switching on the clicked view's id.
 */
public class EditingActivity extends Activity implements View.OnClickListener {

    private ImageView effectsButton;
    private ImageView brightnessButton;
    private ImageView flipButton;
    private ImageView textButton;
    private ImageView selectButton;
    private ImageView backButton;
    private ImageView saveButton;
    /**
     * Static reference to the frame view, assigned in onCreate from this activity's layout.
     */
    public static ImageView frameImage;
    private RelativeLayout captureLayout;
    private LinearLayout imagesLayout;
    private SeekBar brightnessBar;
    private CollageView collageView;
    private StickerView stickerView;
    LinearLayout bottomLayout;
    private ImageView stickerButton;
    private RecyclerView stickerRecycler;
    private HorizontalScrollView effectsScroll;
    private InterstitialAd interstitialAd;
    /**
     * Result of the last applyFilter call, read and reset to null by
     * ApplyFilterTask.onPostExecute, so null there means there is no new image to show.
     */
    private Bitmap filteredBitmap;
    private Bitmap previewBitmap;

    private Bitmap thumbnailBitmap;
    /**
     * Source that every filter renders from, so a new filter replaces the previous one instead of
     * stacking on it; the flip case updates it so later filters keep the flipped orientation.
     */
    private Bitmap originalBitmap;
    RecyclerView selectRecycler;
    /**
     * Set to 1 when a save has to wait for the interstitial; the dismiss callback then runs
     * saveImage.
     */
    private int pendingSave = 0;


    private TextSticker textSticker;

    String[] fontFiles = {};
    private Typeface typeface;
    private EditText textEdit;
    private ImageView colorPicker;

    private RecyclerView fontRecycler;
    private FontListAdapter fontAdapter;
    private ArrayList<FontItem> fontItems;

    ProgressDialog progressDialog;
    /**
     * Current text color as uppercase ARGB hex digits without '#', for example "FF000000" for
     * opaque black; readers prepend '#' before parsing.
     */
    private String hexColor;
    private Dialog textDialog;


    /**
     * Labels for the 18 filter thumbnails. Index i here, in filterDrawableIds and in filterChecks
     * describes the same item, and the same index is handed to ApplyFilterTask.
     */
    private int[] filterNameIds = {
            R.string.text_filter_normal, R.string.text_filter_in1977, R.string.text_filter_amaro,
            R.string.text_filter_brannan, R.string.text_filter_early_bird, R.string.text_filter_hefe,
            R.string.text_filter_hudson, R.string.text_filter_inkwell, R.string.text_filter_lomofi,
            R.string.text_filter_lord_kelvin, R.string.text_filter_nashville, R.string.text_filter_rise,
            R.string.text_filter_sierra, R.string.text_filter_sutro, R.string.text_filter_toaster,
            R.string.text_filter_valencia, R.string.text_filter_walden, R.string.text_filter_xproii
    };
    /**
     * Filled by registerFilters; ApplyFilterTask looks filters up by thumbnail index, so entry i
     * has to line up with thumbnail i, for example entry 1 "1977" with filter_in1977 at index 1.
     */
    private FilterTools.FilterList filterTable = new FilterTools.FilterList();
    private int[] filterDrawableIds = {
            R.drawable.filter_normal, R.drawable.filter_in1977, R.drawable.filter_amaro,
            R.drawable.filter_brannan, R.drawable.filter_early_bird, R.drawable.filter_hefe,
            R.drawable.filter_hudson, R.drawable.filter_inkwell, R.drawable.filter_lomofi,
            R.drawable.filter_lord_kelvin, R.drawable.filter_nashville, R.drawable.filter_rise,
            R.drawable.filter_sierra, R.drawable.filter_sutro, R.drawable.filter_toaster,
            R.drawable.filter_valencia, R.drawable.filter_walden, R.drawable.filter_xproii
    };


    /**
     * One check-mark view per thumbnail, in thumbnail order, added by buildFilterList.
     */
    private List<ImageView> filterChecks = new ArrayList<>();

    /**
     * Last filter handed to applyFilter, compared by class to skip re-rendering.
     */
    private GPUImageFilter gpuFilter;



    // mode 1 flips vertically, mode 2 horizontally; any other mode gives null
    public static Bitmap flipBitmap(Bitmap source, int mode){
        Matrix matrix = new Matrix();
        if (mode == 1){

            // A negative y scale mirrors about the horizontal axis, so the top row of pixels ends
            // up at the bottom.
            matrix.preScale(1.0f, -1.0f);

        } else if (mode == 2){

            // A negative x scale mirrors left to right; this is the mode onClick uses.
            matrix.preScale(-1.0f, 1.0f);

        } else {
            return null;
        }

        // Draws the source through the matrix into a new bitmap of the same size; the true flag
        // turns on filtering while sampling.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Adds names in thumbnail order so the list index matches filterDrawableIds. Index 0 is not
     * looked up, because ApplyFilterTask uses a plain GPUImageFilter for it. This has to run
     * before a non-zero thumbnail is tapped; onClick calls it when the effects panel is opened.
     */
    private void registerFilters(){
        filterTable.addFilter("default", FilterType.I_1977);
        filterTable.addFilter("1977", FilterType.I_1977);
        filterTable.addFilter("Amaro", FilterType.I_AMARO);
        filterTable.addFilter("Brannan", FilterType.I_BRANNAN);
        filterTable.addFilter("Earlybird", FilterType.I_EARLYBIRD);
        filterTable.addFilter("Hefe", FilterType.I_HEFE);
        filterTable.addFilter("Hudson", FilterType.I_HUDSON);
        filterTable.addFilter("Inkwell", FilterType.I_INKWELL);
        filterTable.addFilter("Lomo", FilterType.I_LOMO);
        filterTable.addFilter("LordKelvin", FilterType.I_LORDKELVIN);
        filterTable.addFilter("Nashville", FilterType.I_NASHVILLE);
        filterTable.addFilter("Rise", FilterType.I_RISE);
        filterTable.addFilter("Sierra", FilterType.I_SIERRA);
        filterTable.addFilter("sutro", FilterType.I_SUTRO);
        filterTable.addFilter("Toaster", FilterType.I_TOASTER);
        filterTable.addFilter("Valencia", FilterType.I_VALENCIA);
        filterTable.addFilter("Walden", FilterType.I_WALDEN);
        filterTable.addFilter("Xproll", FilterType.I_XPROII);
        filterTable.addFilter("Contrast", FilterType.CONTRAST);
        filterTable.addFilter("Brightness", FilterType.BRIGHTNESS);
        filterTable.addFilter("Sepia", FilterType.SEPIA);
        filterTable.addFilter("Vignette", FilterType.VIGNETTE);
        filterTable.addFilter("ToneCurve", FilterType.TONE_CURVE);

        filterTable.addFilter("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA);
    }

    /**
     * Renders originalBitmap through the given filter on the calling thread, which is the
     * ApplyFilterTask background thread, and leaves the result in filteredBitmap.
     */
    private void applyFilter(GPUImageFilter filter) {

        // Cleared first so that a skipped call leaves null and onPostExecute keeps the image that
        // is already shown.
        filteredBitmap = null;

        // nothing is rendered when a filter of the same type is already applied
        if (gpuFilter != null && (filter ==null || gpuFilter.getClass().equals(filter.getClass()))){
            return ;
        }

        // Recorded before rendering so the next call compares against this filter's class; for
        // example, tapping a thumbnail whose filter has the same class as the current one ends at
        // the check above and changes nothing on screen.
        gpuFilter = filter;

        // GPUImage renders off screen into a new bitmap, so originalBitmap stays unfiltered for
        // the next call.
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setImage(originalBitmap);
        gpuImage.setFilter(filter);
        filteredBitmap = gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Adds a 50dp-high banner to banner_container and starts loading it; the ad id comes from
     * AppConfig.
     */
    private void showBannerAd() {
        AdView mAdView = new AdView(this, AppConfig.bannerAdId, AdSize.BANNER_HEIGHT_50);
        LinearLayout banneradd = findViewById(R.id.banner_container);
        banneradd.addView(mAdView);
        mAdView.loadAd();
    }

    /**
     * Stores the color as hex digits without '#'. Example: 0xFFF44336 gives "fff44336", uppercased
     * to "FFF44336", which later becomes "#FFF44336" for Color.parseColor.
     */
    private void setColorHex(int color)
    {

        hexColor = Integer.toHexString(color);
        hexColor = hexColor.toUpperCase();

    }

    /**
     * Loads one interstitial per activity creation. Only the dismiss callback acts: if a save was
     * requested while the ad was shown, it hides the tool panels and saves, so the capture is
     * taken after the ad has closed.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (pendingSave == 1) {
                    effectsScroll.setVisibility(View.GONE);
                    selectRecycler.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    saveImage();
                }
            }
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onAdLoaded(Ad ad) {}
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        interstitialAd.loadAd();
    }

    /**
     * One listener per thumbnail, holding that thumbnail's index; each click starts a new
     * ApplyFilterTask.
     */
    public class FilterClickListener implements View.OnClickListener{
        int filterIndex;
        public FilterClickListener(int filterIndex){
            this.filterIndex = filterIndex;
        }
        @Override
        public void onClick(View v) {
            new ApplyFilterTask(filterIndex).execute();
        }
    }


    ////////////////////////////ApplyFilterTask//////////////////////////////////////
    class ApplyFilterTask extends AsyncTask<Void, Void, Void> {
        /**
         * Index of the tapped thumbnail; 0 is the normal item and gets an unmodified
         * GPUImageFilter, other values index filterTable.
         */
        int filterIndex = 0;
        private ApplyFilterTask(int filterIndex) {
            this.filterIndex = filterIndex;
        }
        @Override
        protected Void doInBackground(Void... params) {
            if (filterIndex == 0) {
                applyFilter(new GPUImageFilter());
                return null;
            }
            // FilterTools builds the GPU filter for the stored type; the index is valid only once
            // registerFilters has filled filterTable.
            applyFilter(FilterTools.createFilterForType(EditingActivity.this, filterTable.filters.get(filterIndex)));
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Moves the check mark to the tapped thumbnail and hides the rest, even when
            // applyFilter skipped rendering.
            for (int i = 0; i < filterChecks.size(); i++) {
                if (i == filterIndex)
                    filterChecks.get(i).setVisibility(View.VISIBLE);
                else
                    filterChecks.get(i).setVisibility(View.INVISIBLE);
            }
            // Null here means applyFilter returned early, so the photo view keeps its current
            // bitmap.
            if (filteredBitmap != null) {
                collageView.setImageBitmap(filteredBitmap);
            }

            // Cleared after use; the next task sets it again.
            filteredBitmap = null;
            hideProgress();


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the background work starts
            // and hidden in onPostExecute.
            showProgress();
        }
    }

    /**
     * Builds one item per entry in filterDrawableIds, 18 in all, taking image and label from the
     * parallel arrays and attaching FilterClickListener(i).
     */
    private void buildFilterList() {
        imagesLayout = findViewById(R.id.images_layout);
        DisplayMetrics display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(display);
        int totalWidth = display.widthPixels;

        // Removes earlier thumbnails before adding the new ones.
        imagesLayout.removeAllViews();
        for (int i = 0; i < filterDrawableIds.length; ++i) {
            View view = LayoutInflater.from(this).inflate(R.layout.new_item_image, null);
            RoundImageView img = view.findViewById(R.id.image_iv);
            TextView txt = view.findViewById(R.id.image_tv);
            ImageView imgCheck = view.findViewById(R.id.filter_select);

            // Check views are added in the same order as the items, so filterChecks.get(i) belongs
            // to thumbnail i.
            filterChecks.add(imgCheck);
            img.setImageDrawable(getResources().getDrawable(filterDrawableIds[i]));
            txt.setText(getResources().getString(filterNameIds[i]));

            view.setOnClickListener(new FilterClickListener(i));
            imagesLayout.addView(view);
        }
    }

    /**
     * Applies brightness as a color filter on collageView instead of changing the bitmap. The
     * color filter stays on the view when a filter or flip sets a new bitmap, and the drawing
     * cache used by saveImage includes it.
     */
    class BrightnessListener implements SeekBar.OnSeekBarChangeListener
    {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
            // The SeekBar progress goes straight to BrightnessFilter.create on every change,
            // whether or not the user made it.
            collageView.setColorFilter(BrightnessFilter.create(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    private void showProgress() {
        // A new dialog on each call; tapping outside it does not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Applying Filter...");
        progressDialog.show();
    }
    private void hideProgress() {
        // Guards against a dialog that was never created or is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_editing);

        // Ads start loading before the rest of the layout is wired up.
        showBannerAd();
        loadInterstitial();

        captureLayout = findViewById(R.id.capture_Main);

        // Each touch event on the canvas toggles the sticker lock; returning false lets the layout
        // handle the touch as well.
        captureLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setLocked(!stickerView.isLocked());
                return false;
            }
        });


        // stickerView is assigned after the canvas listener is set; that works because the
        // listener reads it only when a touch arrives.
        stickerView = findViewById(R.id.sticker_view);
        stickerView.configDefaultIcons();
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d(LogTag.TAG, "onStickerAdded");
            }
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker){
                    stickerView.replace(sticker);
                    stickerView.invalidate();

                }
                Log.d(LogTag.TAG, "onStickerClicked");
            }
            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(LogTag.TAG, "onStickerDeleted");
            }
            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(LogTag.TAG, "onStickerDragFinished");
            }
            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(LogTag.TAG, "onStickerZoomFinished");
            }
            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(LogTag.TAG, "onStickerFlipped");
            }
            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.d(LogTag.TAG, "onDoubleTapped: double tap will be with two click");
            }
        });
        // White background, unlocked, and constrained so moved stickers stay inside the view
        // bounds.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);


        selectButton = findViewById(R.id.iv_Select);

        frameImage = findViewById(R.id.ivFrame);
        collageView = findViewById(R.id.main_collegePhtoo);
        effectsButton = findViewById(R.id.ivEffeccts);
        brightnessButton = findViewById(R.id.ivBraightness);
        flipButton = findViewById(R.id.ivFlip);
        textButton = findViewById(R.id.ivText);
        brightnessBar = findViewById(R.id.seekbar_bright);
        backButton = findViewById(R.id.ivBack);
        saveButton = findViewById(R.id.iv_Save);
        bottomLayout = findViewById(R.id.ll_bottomview);
        stickerRecycler = findViewById(R.id.rv_sticker);
        stickerButton = findViewById(R.id.ivSticker);
        effectsScroll = findViewById(R.id.scrollEffects);



        // Makes the canvas a square as wide as the screen, for example 1080 by 1080 pixels on a
        // screen 1080 pixels wide.
        captureLayout.getLayoutParams().height = getScreenWidth();
        captureLayout.getLayoutParams().width = getScreenWidth();

        // Frame bitmap and photo URI are read from static fields in AppConfig.
        frameImage.setImageBitmap(AppConfig.selectedBitmap);
        collageView.setImageURI(AppConfig.selectedImageUri);
        collageView.setOnTouchListener(new MultiTouchListener());

        selectRecycler = findViewById(R.id.mRecycleview);

        // Does not consume touches on the frame, so they can reach views behind it.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        selectRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // The overlay list stays hidden until iv_Select opens it.
        OverlayAdapter overlayAdapter = new OverlayAdapter(this, AppConfig.overlays);
        selectRecycler.setAdapter(overlayAdapter);
        selectRecycler.setVisibility(View.GONE);

        StickerAdapter adapter = new StickerAdapter(this, AppConfig.stickers);
        stickerRecycler.setAdapter(adapter);

        brightnessBar.setOnSeekBarChangeListener(new BrightnessListener());

        // Reads the bitmap that setImageURI has just loaded; the cast requires the drawable to be
        // a BitmapDrawable and throws ClassCastException otherwise. All three fields start out as
        // the same bitmap object.
        originalBitmap = ((BitmapDrawable)collageView.getDrawable()).getBitmap();
        filteredBitmap = ((BitmapDrawable)collageView.getDrawable()).getBitmap();
        previewBitmap = ((BitmapDrawable)collageView.getDrawable()).getBitmap();


        selectButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);


        // Thumbnails are built last, once every view has been looked up.
        buildFilterList();




    }

    @Override public void onBackPressed() {
        // Back closes the first visible panel in this order, one per press; only when none is
        // visible does the activity close.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        if (brightnessBar.getVisibility() == View.VISIBLE) {
            brightnessBar.setVisibility(View.GONE);
            return;
        }
        if (effectsScroll.getVisibility() == View.VISIBLE) {
            effectsScroll.setVisibility(View.GONE);
            return;
        }
        if (selectRecycler.getVisibility() == View.VISIBLE) {
            selectRecycler.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override public void onClick(View v) {
        // Each tool case hides the other panels before showing its own.
        switch (v.getId()) {

            case R.id.ivBack:

                onBackPressed();
                break;

            case R.id.ivBraightness:

                bottomLayout.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                selectRecycler.setVisibility(View.GONE);

                if (brightnessBar.getVisibility() == View.GONE) {
                    brightnessBar.setVisibility(View.VISIBLE);
                } else {
                    brightnessBar.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.ivEffeccts:

                bottomLayout.setVisibility(View.GONE);
                selectRecycler.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);

                if (effectsScroll.getVisibility() == View.GONE) {
                    effectsScroll.setVisibility(View.VISIBLE);
                } else {
                    effectsScroll.setVisibility(View.VISIBLE);
                }
                // Fills filterTable so that thumbnail clicks can look up their filter.
                registerFilters();

                break;

            case R.id.ivFlip:

                bottomLayout.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                selectRecycler.setVisibility(View.GONE);

                // Flips the displayed bitmap and the held copies left to right. Flipping the
                // displayed image keeps any filter that is already shown, and flipping
                // originalBitmap makes the next filter render in the new orientation.
                Bitmap bitmap = ((BitmapDrawable)collageView.getDrawable()).getBitmap();
                previewBitmap = flipBitmap(previewBitmap, 2);
                originalBitmap = flipBitmap(originalBitmap, 2);
                collageView.setImageBitmap(flipBitmap(bitmap, 2));
                // Points filteredBitmap at the bitmap now on screen so that it matches the
                // display.
                filteredBitmap = ((BitmapDrawable)collageView.getDrawable()).getBitmap();

                break;

            case R.id.ivSticker:

                stickerButton.setVisibility(View.VISIBLE);
                brightnessBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                selectRecycler.setVisibility(View.GONE);

                if (bottomLayout.getVisibility() == View.GONE)  {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ivText:
                brightnessBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                selectRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                teststicker(v);
                break;

            case R.id.iv_Save:
                // If an interstitial is ready, the save waits for it to be dismissed through
                // pendingSave; otherwise it saves at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    pendingSave = 1;
                    interstitialAd.show();
                } else {
                    effectsScroll.setVisibility(View.GONE);
                    selectRecycler.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    saveImage();
                }
                break;

            case R.id.iv_Select:
                bottomLayout.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);

                if (selectRecycler.getVisibility() == View.GONE) {
                    selectRecycler.setVisibility(View.VISIBLE);
                } else {
                    selectRecycler.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override protected void onDestroy() {
        // Releases the interstitial with the activity.
        if (interstitialAd != null) interstitialAd.destroy();
        // Lets go of this editor's frame view, unless a newer editor has already replaced it.
        if (frameImage != null && frameImage.getContext() == this) frameImage = null;
        super.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void saveImage() {
        // Toggles the sticker lock before capturing.
        stickerView.setLocked(!stickerView.isLocked());
        // The drawing cache renders captureLayout with its children (frame, photo with its color
        // filter, and stickers) into one bitmap.
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureLayout.getDrawingCache();
        // Saves into a folder named after the app under the public Pictures directory, created if
        // missing.
        File imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        imagesFolder.mkdirs();

        // The millisecond timestamp gives each save its own file name.
        File file = new File(imagesFolder, "Photo Frame" + System.currentTimeMillis() + ".jpg");
        // The path is kept in static AppConfig state.
        AppConfig.savedImagePath = file.getPath();

        if (file.exists())
            file.delete();
        try {
            if (!file.exists())
                file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
            fileOutputStream.close();
            captureLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so the editor stays open and neither the scan nor the share
            // screen starts.
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scan broadcast asks the system to index the new file so it appears in
        // galleries.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(AppConfig.savedImagePath));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        // Opens the share screen and finishes, so Back does not return to this editor.
        startActivity(new Intent(this, SocialSharActivity.class));
        finish();
    }

    /**
     * Width in pixels of the default display, used for the square canvas.
     */
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Row of sticker thumbnails; each entry in stickerIds is a drawable resource id.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        int[] stickerIds;
        Context context;

        public StickerAdapter(Context context, int[] stickerIds) {
            this.stickerIds = stickerIds;
            this.context = context;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item1, parent, false);
            return new StickerViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final StickerViewHolder holder, final int position) {
            // Glide loads the thumbnail from the resource id.
            Glide.with(context).load(Integer.valueOf(stickerIds[position])).into(holder.thumbView);
            holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap adds the full drawable for this position as a new sticker.
                    addStickerDrawable(getResources().getDrawable(stickerIds[position]));
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        /**
         * The holder's own onClick does nothing; the taps that add stickers are handled by the
         * thumbView listener set in onBindViewHolder.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView thumbView;

            public StickerViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                thumbView = itemView.findViewById(R.id.imageView);
            }
            @Override
            public void onClick(View v) {
            }
        }
    }

    public void addStickerDrawable(Drawable addStickerImage) {
        // New drawable stickers are placed at Sticker.RIGHT, and the constraint is turned back on
        // because textstick turns it off.
        stickerView.addSticker(new DrawableSticker(addStickerImage), Sticker.RIGHT);
        stickerView.setConstrained(true);
    }



    //////////////////////////////Sticker Code//////////////////////////////


    public void teststicker(View v)
    {
        // A new dialog is built on every call; textstick later reads textEdit, typeface and
        // hexColor set up here.
        textDialog = new Dialog(this);
        textDialog.setTitle("Enter Text");
        textDialog.setContentView(R.layout.text_dialog);
        textDialog.setCancelable(true);
        // Asset file names of the 19 selectable fonts; applyFont picks one of them by index.
        String[] customfonts ={"Text.ttf","Text2.ttf","Text3.ttf","Text4.ttf","Text5.otf",
                "Text6.ttf","Text7.ttf","Text8.otf","Text9.otf","Text10.ttf","Text11.ttf",
                "Text12.ttf","Text13.ttf","Text14.ttf","Text15.ttf","Text16.ttf","Text17.otf",
                "Text18.ttf","Text19.ttf"};
        String[] hexcolors = {"#000000","#F44336","#E91E63","#9C27B0","#2196F3","#4CAF50","#FFEB3B",
                "#FF5722","#795548","#ffffff","#607D8B"};

        colorPicker = textDialog.findViewById(R.id.colorpic);
        fontRecycler = textDialog.findViewById(R.id.custtxtrecycler);
        textEdit = textDialog.findViewById(R.id.textstickeredit);
        // Default font from assets until a font is chosen.
        typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");//Default Font
        textEdit.setTypeface(typeface);

        // fontFiles is replaced so that applyFont indexes these names.
        fontFiles = customfonts;
        fontItems = new ArrayList<>();
        for (int i = 0; i < fontFiles.length; i++)
            fontItems.add(new FontItem(fontFiles[i]));
        fontAdapter = new FontListAdapter(fontItems, EditingActivity.this, thumbnailBitmap,0.0f);
        // Fonts are shown in a vertical grid of three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3, LinearLayoutManager.VERTICAL,false);
        fontRecycler.setLayoutManager(gridLayoutManager);
        fontRecycler.setAdapter(fontAdapter);


        int[] paletteColors = new int[hexcolors.length];
        for (int i = 0; i < paletteColors.length; i++) {
            paletteColors[i] = Color.parseColor(hexcolors[i]);
        }

        // Starts each dialog with black as the stored color, so textstick has a color even if the
        // picker is never opened.
        setColorHex(getResources().getColor(R.color.black));
        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The picker opens at white on a circular wheel with density 12; only the ok
                // button applies a color.
                ColorPickerDialogBuilder.with(EditingActivity.this)
                        .setTitle("Choose Text Color")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WheelType.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {}
                        })

                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Shows the chosen color in the edit text and stores it for the
                                // sticker.
                                setTextColor(selectedColor);
                                setColorHex(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel keeps the last chosen colour: hexColor is unchanged,
                                // and the edit text shows it again.
                                setTextColor(Color.parseColor("#" + hexColor));

                            }
                        })
                        .build()
                        .show();
            }
        });



        textDialog.show();

    }


    public void setTextColor(int textColor){
        // Guards calls made before teststicker has created textEdit.
        if (textEdit !=null){
            textEdit.setTextColor(textColor);
        }
    }

    public void applyFont(int fontId, TextView txtView){
        // fontId indexes fontFiles as set by teststicker, for example 4 gives "Text5.otf";
        // teststicker must have run first so that textEdit exists.
        typeface = Typeface.createFromAsset(getAssets(),fontFiles[fontId]);
        textEdit.setTypeface(typeface);
    }

    /**
     * Turns the dialog's text into a text sticker; teststicker has to have run so that textEdit
     * and textDialog exist.
     */
    public void textstick(View v)
    {
        textSticker = new TextSticker(this);
        String text = textEdit.getText().toString();

        // Empty input falls back to the placeholder "Text".
        if (text.isEmpty())
        {
            textSticker.setText("Text");
        }
        else
        {
            // Non-empty text gets a trailing line break.
            textSticker.setText(text + "\n");
        }
        textSticker.setTypeface(typeface);
        // Uses the last stored color, for example "FF000000" becomes "#FF000000", opaque black.
        textSticker.setTextColor(Color.parseColor("#"+hexColor));
        textSticker.resizeText();
        textSticker.resizeText();
        // Caps the text size at 25.
        textSticker.setMaxTextSize(25.0f);

        stickerView.addSticker(textSticker);
        // Text stickers are added with the constraint turned off; addStickerDrawable turns it back
        // on.
        stickerView.setConstrained(false);
        stickerView.invalidate();

        // Closes the text dialog once the sticker is on the canvas.
        textDialog.dismiss();


    }

}
