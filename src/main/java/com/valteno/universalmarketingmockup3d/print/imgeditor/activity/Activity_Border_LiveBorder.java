/*
 * Shows EditorState.currentImage with a border overlay the user picks, rounds and scales, then
 * saves the bordered result into GalleryWriter's history. onCreate builds the views and starts
 * pollHandler, which retries each second until LayoutSizer can size borderLayout and borderView;
 * only then is borderView marked active and the blocking overlay hidden. Icon taps and both seek
 * bars change BorderView directly, and compare touches hide it temporarily. Apply goes through
 * applyHandler and a worker thread into CaptureThread, whose UI-thread draw feeds the
 * save-and-finish callback. The active flag on borderView gates the back and cancel exits.
 */
package com.valteno.universalmarketingmockup3d.print.imgeditor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.imgeditor.views.BorderView;

import unnamed.BitmapCallback;
import unnamed.EditorState;
import unnamed.GalleryWriter;
import unnamed.LayoutSizer;

/**
 * Lets the user place one of 41 borders over EditorState.currentImage, adjust its rounding
 * and scale, and compare before and after. Apply captures the border layout into GalleryWriter and
 * finishes with RESULT_OK. EditorState.imageWidth and imageHeight must be above zero, since the border
 * bitmap is created at that size.
 */
public class Activity_Border_LiveBorder extends AppCompatActivity {

    /**
     * Displays the unbordered current image; its laid-out width and height are what pollHandler
     * feeds to LayoutSizer.
     */
    public ImageView pictureView;
    /**
     * Preview of the chosen border; its active flag is set by pollHandler once sized and cleared
     * by exitBorderEditor, and nothing exits before it is set.
     */
    public BorderView borderView;
    /**
     * Blank bitmap at the image's full size, handed to borderView once sizing succeeds; it is
     * recycled only on the apply path when the history was empty.
     */
    public Bitmap borderBitmap;
    /**
     * Records whether the user left the options panel shown with the toggle button, so releasing a
     * compare touch restores the panel only in that case.
     */
    public boolean subVisible = true;
    /**
     * Opaque cover that swallows touches, shown until sizing succeeds and shown again once apply
     * starts.
     */
    public ImageView emptyView;
    public TextView emptyTextView;
    public RelativeLayout progressLayout;

    /**
     * Shared by compare touches, which set it to "Before", and by border selection, which flashes
     * it briefly.
     */
    public TextView compareInfo;
    /**
     * Frame that holds borderView; it is given the computed size and is the view drawn into the
     * saved bitmap.
     */
    public FrameLayout borderLayout;
    /**
     * One icon per border number 1 to 41; the selected one shows the border_select drawable and
     * every other one is cleared.
     */
    public ImageView borderSelectIcon1;
    public ImageView borderSelectIcon2;
    public ImageView borderSelectIcon3;
    public ImageView borderSelectIcon4;
    public ImageView borderSelectIcon5;
    public ImageView borderSelectIcon6;
    public ImageView borderSelectIcon7;
    public ImageView borderSelectIcon8;
    public ImageView borderSelectIcon9;
    public ImageView borderSelectIcon10;
    public ImageView borderSelectIcon11;
    public ImageView borderSelectIcon12;
    public ImageView borderSelectIcon13;
    public ImageView borderSelectIcon14;
    public ImageView borderSelectIcon15;
    public ImageView borderSelectIcon16;
    public ImageView borderSelectIcon17;
    public ImageView borderSelectIcon18;
    public ImageView borderSelectIcon19;
    public ImageView borderSelectIcon20;
    public ImageView borderSelectIcon21;
    public ImageView borderSelectIcon22;
    public ImageView borderSelectIcon23;
    public ImageView borderSelectIcon24;
    public ImageView borderSelectIcon25;
    public ImageView borderSelectIcon26;
    public ImageView borderSelectIcon27;
    public ImageView borderSelectIcon28;
    public ImageView borderSelectIcon29;
    public ImageView borderSelectIcon30;
    public ImageView borderSelectIcon31;
    public ImageView borderSelectIcon32;
    /**
     * Options panel with the seek bars; its visibility is toggled by the sub button and hidden
     * during a compare touch.
     */
    public LinearLayout subLayout;
    public ImageView borderSelectIcon33;
    public ImageView borderSelectIcon34;
    public ImageView borderSelectIcon35;
    public ImageView borderSelectIcon36;
    public ImageView borderSelectIcon37;
    public ImageView borderSelectIcon38;
    public ImageView borderSelectIcon39;
    public ImageView borderSelectIcon40;
    public ImageView borderSelectIcon41;
    /**
     * Any message starts the save; the apply button sends message 0, and handling it on the main
     * looper lets the progress view be shown from the UI thread.
     */
    public final Handler applyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {

            // Progress appears before any capture work starts and stays up until the posted
            // runnable below hides it.
            progressLayout.setVisibility(View.VISIBLE);

            new Thread(new Runnable() {
                @Override
                public void run() {

                    // CaptureThread calls this callback from a Runnable posted with runOnUiThread,
                    // so the history writes and finish below run on the UI thread.
                    captureBorderAsync(new BitmapCallback() {
                        @Override
                        public void onCaptured(Bitmap bitmap) {

                            GalleryWriter writer = new GalleryWriter();
                            // With an empty history the unbordered image is stored first, so the
                            // bordered result that follows has an earlier state before it.
                            if (GalleryWriter.history.size() == 0) {
                                writer.addState(getApplicationContext(),
                                      EditorState.currentImage,
                                      getString(R.string.main_border_border));
                                // Also clears pictureView's image; when the history already had
                                // entries this step is skipped and borderBitmap is left as is.
                                recycleBorderBitmap();
                            }

                            // Trimming happens before the new state is added, so the captured
                            // result itself is never trimmed away by this call.
                            writer.trimHistory(getApplicationContext());
                            writer.addState(getApplicationContext(),
                                  bitmap,
                                  getString(R.string.main_border_border));

                            // An empty intent: the caller learns only that the result is RESULT_OK
                            // and must read the new state from the history.
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            // Posted to the view's queue, so the progress view is hidden on a
                            // later main-loop pass after finish has been requested.
                            progressLayout.post(new Runnable() {
                                @Override
                                public void run() {

                                    progressLayout.setVisibility(View.GONE);

                                }
                            });
                        }
                    });

                }
            }).start();
        }
    };
    /**
     * Holds the display width and height computed from the image and view sizes; the same pair
     * sizes borderLayout, borderView and the border image.
     */
    public final LayoutSizer layoutSizer = new LayoutSizer();

    // Re-checks every second until the picture view has been laid out and the border can be sized.
    public final Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            // The picture view's size is read fresh on every pass, so a pass after layout sees
            // real dimensions even if earlier passes did not.
            layoutSizer.measure(EditorState.imageWidth, EditorState.imageHeight, pictureView.getWidth(), pictureView.getHeight());
            if (layoutSizer.isReady()) {
                applyLayoutSize();
                // Same width and height as the layout just applied, so the border image fills the
                // frame that will later be captured.
                borderView.setBorderImage(borderBitmap, layoutSizer.getWidth(), layoutSizer.getHeight());
                emptyView.setVisibility(View.INVISIBLE);
                emptyTextView.setVisibility(View.INVISIBLE);
                // From here on back and cancel can close the screen.
                borderView.active = true;
                borderView.invalidate();
            } else {
                // Retries every 1000 ms with no limit until the sizer reports ready.
                pollHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Shared by the options panel and both cover views; it returns true for every event so touches
     * stop at those views.
     */
    public final View.OnTouchListener consumeTouchListener = new ConsumeTouchListener();
    /**
     * Attached to both the border preview and the compare button, so pressing either shows the
     * image without the border.
     */
    public final View.OnTouchListener compareTouchListener = new CompareTouchListener();
    /**
     * One instance serves both seek bars and dispatches by seek bar id.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener();
    /**
     * Fires 800 ms after the last border selection and fades the info text out.
     */
    public final Handler hideInfoHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            compareInfo.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));
            compareInfo.setVisibility(View.INVISIBLE);
        }
    };

  @Override
    public void onBackPressed() {

        // Back behaves like cancel, so it has no effect until sizing has made borderView active.
        exitBorderEditor();
    }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onCreate(Bundle savedInstanceState) {

      // The theme is set before super.onCreate and setContentView so the inflated views pick it
      // up.
      setTheme(AppController.getInstance().theme.getThemeResId());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        super.onCreate(savedInstanceState);

      // Without a loaded image the screen closes at once; returning here keeps the rest of
      // onCreate from touching views that were never inflated.
      if (!EditorState.imageLoaded) {
            finish();
            return;
        }

        setContentView(R.layout.imgeditor_activity_border_liveborder);

        // Keeps the screen on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.borderView = findViewById(R.id.border_view);
        this.borderLayout = findViewById(R.id.main_border_layout);
        progressLayout = findViewById(R.id.reletive_progress);
        RelativeLayout layout = findViewById(R.id.main_img_border_holder);
        // Touching the border preview acts like the compare button.
        this.borderView.setOnTouchListener(compareTouchListener);
        pictureView = findViewById(R.id.border_picture);
        this.compareInfo = findViewById(R.id.border_compare_info);
        this.subLayout = findViewById(R.id.border_sub_layout);

      subLayout.setOnTouchListener(consumeTouchListener);
        findViewById(R.id.border_button_compare).setOnTouchListener(compareTouchListener);
        findViewById(R.id.border_button_sub);
        borderSelectIcon1 = findViewById(R.id.border_select1);
        borderSelectIcon2 = findViewById(R.id.border_select2);
        borderSelectIcon3 = findViewById(R.id.border_select3);
        borderSelectIcon4 = findViewById(R.id.border_select4);
        borderSelectIcon5 = findViewById(R.id.border_select5);
        borderSelectIcon6 = findViewById(R.id.border_select6);
        borderSelectIcon7 = findViewById(R.id.border_select7);
        borderSelectIcon8 = findViewById(R.id.border_select8);
        borderSelectIcon9 = findViewById(R.id.border_select9);
        borderSelectIcon10 = findViewById(R.id.border_select10);
        borderSelectIcon11 = findViewById(R.id.border_select11);
        borderSelectIcon12 = findViewById(R.id.border_select12);
        borderSelectIcon13 = findViewById(R.id.border_select13);
        borderSelectIcon14 = findViewById(R.id.border_select14);
        borderSelectIcon15 = findViewById(R.id.border_select15);
        borderSelectIcon16 = findViewById(R.id.border_select16);
        borderSelectIcon17 = findViewById(R.id.border_select17);
        borderSelectIcon18 = findViewById(R.id.border_select18);
        borderSelectIcon19 = findViewById(R.id.border_select19);
        borderSelectIcon20 = findViewById(R.id.border_select20);
        borderSelectIcon21 = findViewById(R.id.border_select21);
        borderSelectIcon22 = findViewById(R.id.border_select22);
        borderSelectIcon23 = findViewById(R.id.border_select23);
        borderSelectIcon24 = findViewById(R.id.border_select24);
        borderSelectIcon25 = findViewById(R.id.border_select25);
        borderSelectIcon26 = findViewById(R.id.border_select26);
        borderSelectIcon27 = findViewById(R.id.border_select27);
        borderSelectIcon28 = findViewById(R.id.border_select28);
        borderSelectIcon29 = findViewById(R.id.border_select29);
        borderSelectIcon30 = findViewById(R.id.border_select30);
        borderSelectIcon31 = findViewById(R.id.border_select31);
        borderSelectIcon32 = findViewById(R.id.border_select32);
        borderSelectIcon33 = findViewById(R.id.border_select33);
        borderSelectIcon34 = findViewById(R.id.border_select34);
        borderSelectIcon35 = findViewById(R.id.border_select35);
        borderSelectIcon36 = findViewById(R.id.border_select36);
        borderSelectIcon37 = findViewById(R.id.border_select37);
        borderSelectIcon38 = findViewById(R.id.border_select38);
        borderSelectIcon39 = findViewById(R.id.border_select39);
        borderSelectIcon40 = findViewById(R.id.border_select40);
        borderSelectIcon41 = findViewById(R.id.border_select41);
        // The first seek bar drives the border's rounding and the second drives its scale.
        SeekBar roundSeekBar = findViewById(R.id.border_seekbar_first);
        SeekBar scaleSeekBar = findViewById(R.id.border_seekbar_second);

        roundSeekBar.setThumbOffset(0);
        scaleSeekBar.setThumbOffset(0);

        // Starting values are round 0 and scale 20; they are set before the listener is attached,
        // so these calls do not reach borderView through the listener.
        roundSeekBar.setProgress(0);
        scaleSeekBar.setProgress(20);

        roundSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        scaleSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

        // The bitmap is created at the full image size, not at the on-screen size, and is only
        // passed to borderView once sizing succeeds.
        this.borderBitmap = Bitmap.createBitmap(EditorState.imageWidth, EditorState.imageHeight, Bitmap.Config.ARGB_8888);
        pictureView.setImageBitmap(EditorState.currentImage);
        emptyView = findViewById(R.id.empty_view);
        emptyTextView = findViewById(R.id.empty_text_view);
        // The cover starts fully opaque and visible and blocks input until pollHandler hides it.
        emptyView.setAlpha(1.0f);
        emptyView.setOnTouchListener(consumeTouchListener);
        emptyTextView.setOnTouchListener(consumeTouchListener);
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        // The first sizing attempt waits one second and later attempts reschedule themselves.
        pollHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * The cover is shown before capture starts, which blocks further edits while the result is
     * produced.
     */
    public void border_button_apply_listener(View view) {
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        // Borders above 5 map to the resource id array starting at index 0 for border 6.
        if (!(this.borderView.currentBorder == 1 || this.borderView.currentBorder == 0 || this.borderView.currentBorder == 2 || this.borderView.currentBorder == 3 || this.borderView.currentBorder == 4 || this.borderView.currentBorder == 5)) {
            Resources res = getResources();
            res.getResourceName(this.borderView.borderIds[this.borderView.currentBorder - 6]);
        }
        // The capture begins only when the main looper handles this message, after this click
        // handler has returned.
        applyHandler.sendEmptyMessage(0);
    }

    /**
     * Cancel shares the back path and leaves no result set, so the caller gets the default
     * RESULT_CANCELED.
     */
    public void border_button_cancel_listener(View view) {
        exitBorderEditor();
    }

    public void border_button_sub_listener(View view) {
        // isShown is also false when an ancestor is hidden; in that case the panel is faded in and
        // marked visible.
        if (this.subLayout.isShown()) {
            this.subLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));
            this.subLayout.setVisibility(View.INVISIBLE);
            this.subVisible = false;
            return;
        }
        this.subLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        this.subLayout.setVisibility(View.VISIBLE);
        this.subVisible = true;
    }

    public void border_select_listener(View view) {
        // Every icon is cleared first, so at most one icon shows the selected drawable; an id not
        // in the switch leaves all of them cleared and the border unchanged.
        clearSelectionIcons();

        switch (view.getId()) {
            case R.id.border_select1:
                this.borderView.setCurrentBorder(1);
                this.borderSelectIcon1.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select2:
                this.borderView.setCurrentBorder(2);
                this.borderSelectIcon2.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select3:
                this.borderView.setCurrentBorder(3);
                this.borderSelectIcon3.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select4:
                this.borderView.setCurrentBorder(4);
                this.borderSelectIcon4.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select5:
                this.borderView.setCurrentBorder(5);
                this.borderSelectIcon5.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select6:
                this.borderView.setCurrentBorder(6);
                this.borderSelectIcon6.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select7:
                this.borderView.setCurrentBorder(7);
                this.borderSelectIcon7.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select8:
                this.borderView.setCurrentBorder(8);
                this.borderSelectIcon8.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select9:
                this.borderView.setCurrentBorder(9);
                this.borderSelectIcon9.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select10:
                this.borderView.setCurrentBorder(10);
                this.borderSelectIcon10.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select11:
                this.borderView.setCurrentBorder(11);
                this.borderSelectIcon11.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select12:
                this.borderView.setCurrentBorder(12);
                this.borderSelectIcon12.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select13:
                this.borderView.setCurrentBorder(13);
                this.borderSelectIcon13.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select14:
                this.borderView.setCurrentBorder(14);
                this.borderSelectIcon14.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select15:
                this.borderView.setCurrentBorder(15);
                this.borderSelectIcon15.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select16:
                this.borderView.setCurrentBorder(16);
                this.borderSelectIcon16.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select17:
                this.borderView.setCurrentBorder(17);
                this.borderSelectIcon17.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select18:
                this.borderView.setCurrentBorder(18);
                this.borderSelectIcon18.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select19:
                this.borderView.setCurrentBorder(19);
                this.borderSelectIcon19.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select20:
                this.borderView.setCurrentBorder(20);
                this.borderSelectIcon20.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select21:
                this.borderView.setCurrentBorder(21);
                this.borderSelectIcon21.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select22:
                this.borderView.setCurrentBorder(22);
                this.borderSelectIcon22.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select23:
                this.borderView.setCurrentBorder(23);
                this.borderSelectIcon23.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select24:
                this.borderView.setCurrentBorder(24);
                this.borderSelectIcon24.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select25:
                this.borderView.setCurrentBorder(25);
                this.borderSelectIcon25.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select26:
                this.borderView.setCurrentBorder(26);
                this.borderSelectIcon26.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select27:
                this.borderView.setCurrentBorder(27);
                this.borderSelectIcon27.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select28:
                this.borderView.setCurrentBorder(28);
                this.borderSelectIcon28.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select29:
                this.borderView.setCurrentBorder(29);
                this.borderSelectIcon29.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select30:
                this.borderView.setCurrentBorder(30);
                this.borderSelectIcon30.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select31:
                this.borderView.setCurrentBorder(31);
                this.borderSelectIcon31.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select32:
                this.borderView.setCurrentBorder(32);
                this.borderSelectIcon32.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select33:
                this.borderView.setCurrentBorder(33);
                this.borderSelectIcon33.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select34:
                this.borderView.setCurrentBorder(34);
                this.borderSelectIcon34.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select35:
                this.borderView.setCurrentBorder(35);
                this.borderSelectIcon35.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select36:
                this.borderView.setCurrentBorder(36);
                this.borderSelectIcon36.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select37:
                this.borderView.setCurrentBorder(37);
                this.borderSelectIcon37.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select38:
                this.borderView.setCurrentBorder(38);
                this.borderSelectIcon38.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select39:
                this.borderView.setCurrentBorder(39);
                this.borderSelectIcon39.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select40:
                this.borderView.setCurrentBorder(40);
                this.borderSelectIcon40.setImageResource(R.drawable.border_select);
                break;
            case R.id.border_select41:
                this.borderView.setCurrentBorder(41);
                this.borderSelectIcon41.setImageResource(R.drawable.border_select);
                break;
        }

        compareInfo.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        compareInfo.setVisibility(View.VISIBLE);
        // Removing the pending hide restarts the 800 ms timer, so rapid taps keep the info visible
        // until 800 ms after the last tap.
        if (hideInfoHandler.hasMessages(0)) {
            hideInfoHandler.removeMessages(0);
        }
        hideInfoHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * The null check makes repeat calls do nothing; pictureView's image is cleared before the
     * bitmap is recycled.
     */
    public final void recycleBorderBitmap() {
        if (this.borderBitmap != null) {
            this.pictureView.setImageBitmap(null);
            this.borderBitmap.recycle();
            this.borderBitmap = null;
        }
    }

    /**
     * Returns at once; the callback runs later on the UI thread, and not at all if the bitmap
     * cannot be created.
     */
    public final void captureBorderAsync(BitmapCallback callback) {
        new CaptureThread(callback).start();
    }

    public final void exitBorderEditor() {
        // Does nothing while borderView is inactive; otherwise it covers the screen, clears and
        // recycles the preview, and closes without setting a result.
        if (this.borderView.active) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.borderView.active = false;
            this.borderView.clear();
            this.borderView.recycle();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public final void applyLayoutSize() {
        // Both the frame and the border view get the sizer's width and height, so the captured
        // bitmap and the border image share one size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.layoutSizer.getWidth(), layoutSizer.getHeight());
        // Rule 13 with -1 is RelativeLayout.CENTER_IN_PARENT set to TRUE, which centers the frame
        // in its parent.
        layoutParams.addRule(13, -1);
        this.borderLayout.setLayoutParams(layoutParams);
        this.borderLayout.invalidate();
        this.borderView.setLayoutParams(new FrameLayout.LayoutParams(layoutSizer.getWidth(), layoutSizer.getHeight()));
        this.borderView.invalidate();
    }

    /**
     * Clears all 41 icons; border_select_listener calls this before marking the new choice.
     */
    public final void clearSelectionIcons() {
        this.borderSelectIcon1.setImageBitmap(null);
        this.borderSelectIcon2.setImageBitmap(null);
        this.borderSelectIcon3.setImageBitmap(null);
        this.borderSelectIcon4.setImageBitmap(null);
        this.borderSelectIcon5.setImageBitmap(null);
        this.borderSelectIcon6.setImageBitmap(null);
        this.borderSelectIcon7.setImageBitmap(null);
        this.borderSelectIcon8.setImageBitmap(null);
        this.borderSelectIcon9.setImageBitmap(null);
        this.borderSelectIcon10.setImageBitmap(null);
        this.borderSelectIcon11.setImageBitmap(null);
        this.borderSelectIcon12.setImageBitmap(null);
        this.borderSelectIcon13.setImageBitmap(null);
        this.borderSelectIcon14.setImageBitmap(null);
        this.borderSelectIcon15.setImageBitmap(null);
        this.borderSelectIcon16.setImageBitmap(null);
        this.borderSelectIcon17.setImageBitmap(null);
        this.borderSelectIcon18.setImageBitmap(null);
        this.borderSelectIcon19.setImageBitmap(null);
        this.borderSelectIcon20.setImageBitmap(null);
        this.borderSelectIcon21.setImageBitmap(null);
        this.borderSelectIcon22.setImageBitmap(null);
        this.borderSelectIcon23.setImageBitmap(null);
        this.borderSelectIcon24.setImageBitmap(null);
        this.borderSelectIcon25.setImageBitmap(null);
        this.borderSelectIcon26.setImageBitmap(null);
        this.borderSelectIcon27.setImageBitmap(null);
        this.borderSelectIcon28.setImageBitmap(null);
        this.borderSelectIcon29.setImageBitmap(null);
        this.borderSelectIcon30.setImageBitmap(null);
        this.borderSelectIcon31.setImageBitmap(null);
        this.borderSelectIcon32.setImageBitmap(null);
        this.borderSelectIcon33.setImageBitmap(null);
        this.borderSelectIcon34.setImageBitmap(null);
        this.borderSelectIcon35.setImageBitmap(null);
        this.borderSelectIcon36.setImageBitmap(null);
        this.borderSelectIcon37.setImageBitmap(null);
        this.borderSelectIcon38.setImageBitmap(null);
        this.borderSelectIcon39.setImageBitmap(null);
        this.borderSelectIcon40.setImageBitmap(null);
        this.borderSelectIcon41.setImageBitmap(null);
    }

    /**
     * Absorbs every touch so that nothing reaches the views beneath.
     */
    public static class ConsumeTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public SeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is passed through unchanged, so BorderView receives values in each seek
            // bar's own range.
            switch (seekBar.getId()) {
                case R.id.border_seekbar_first:
                    Activity_Border_LiveBorder.this.borderView.setRoundSize(progress);
                    break;
                case R.id.border_seekbar_second:
                    Activity_Border_LiveBorder.this.borderView.setScaleSize(progress);
                default:
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Allocates the capture bitmap off the UI thread and leaves the drawing, which touches views,
     * to the UI thread.
     */
    public class CaptureThread extends Thread {
        public final BitmapCallback callback;

        public CaptureThread(BitmapCallback callback) {
          this.callback = callback;
        }

        @Override
        public void run() {
            Bitmap capture;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The bitmap matches the border layout's current size, so capture only works
                    // after the layout has been sized. Bitmap.createBitmap throws on a zero width
                    // or height, the catch below swallows that, and the callback is then never
                    // called. No PixelCopy of the window goes into it: unawaited, it could land
                    // after the draw below and put the overlay shown by apply into the saved image.
                    capture = Bitmap.createBitmap(borderLayout.getWidth(),
                                                  borderLayout.getHeight(),
                                                  Bitmap.Config.ARGB_8888);

                } else {
                    // Older versions use RGB_565 at two bytes per pixel with no alpha; a 1000 by
                    // 800 frame then takes 1,600,000 bytes instead of 3,200,000 with ARGB_8888.
                    capture = Bitmap.createBitmap(borderLayout.getWidth(),
                                                  borderLayout.getHeight(),
                                                  Bitmap.Config.RGB_565);
                }

                // The layout itself is then drawn into the bitmap on the UI thread.
                runOnUiThread(new DrawRunnable(new Canvas(capture), capture));

            } catch (Exception e) {
            }
        }

        /**
         * Draws the frame and then hands the bitmap to the callback in one UI-thread pass, so the
         * callback always gets the finished drawing.
         */
        public class DrawRunnable implements Runnable {
            public final Canvas canvas;
            public final Bitmap bitmap;

            public DrawRunnable(Canvas canvas, Bitmap bitmap) {
                this.canvas = canvas;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                // Renders the frame in its current state, including borderView and the current
                // round and scale settings.
                borderLayout.draw(this.canvas);
                CaptureThread.this.callback.onCaptured(this.bitmap);
            }
        }
    }

    public class CompareTouchListener implements View.OnTouchListener {
        public CompareTouchListener() {
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Down hides the border and up or cancel restores it; returning true for down keeps
            // the later events of the gesture coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Activity_Border_LiveBorder.this.borderView.setVisibility(View.INVISIBLE);
                    Activity_Border_LiveBorder.this.compareInfo.setText("Before");
                    Activity_Border_LiveBorder.this.compareInfo.setVisibility(View.VISIBLE);
                    // The panel is faded out only when it is actually showing.
                    if (!Activity_Border_LiveBorder.this.subLayout.isShown()) {
                        return true;
                    }
                    Activity_Border_LiveBorder.this.subLayout.setAnimation(AnimationUtils.loadAnimation(Activity_Border_LiveBorder.this.getApplicationContext(), R.anim.fade_out));
                    Activity_Border_LiveBorder.this.subLayout.setVisibility(View.INVISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The border comes back when the finger lifts or the gesture is cancelled.
                    Activity_Border_LiveBorder.this.borderView.setVisibility(View.VISIBLE);
                    Activity_Border_LiveBorder.this.compareInfo.setVisibility(View.INVISIBLE);
                    // A panel the user hid with the toggle stays hidden after the compare ends.
                    if (!Activity_Border_LiveBorder.this.subVisible) {
                        return true;
                    }
                    Activity_Border_LiveBorder.this.subLayout.setAnimation(AnimationUtils.loadAnimation(Activity_Border_LiveBorder.this.getApplicationContext(), R.anim.fade_in));
                    Activity_Border_LiveBorder.this.subLayout.setVisibility(View.VISIBLE);
                    return true;
                default:
                    // Other actions, such as moves, are not consumed.
                    return false;
            }
        }
    }
}
