/*
 * Runs a poster editor screen where pictures and texts are placed, picked, edited, saved and
 * restored. onCreate applies the app theme, inflates the subclass layout, binds views and wires
 * every panel once in setupObjectPanels. Selection lives in currentSticker and currentText:
 * selectObject sets them, and the seek bar, colour, font, pattern and move handlers act on them,
 * so those handlers assume the matching object was selected first. saveStickers writes the layer's
 * children as they stand now, and restoreStickers followed by restoreTexts rebuilds them in that
 * order.
 */
package com.valteno.universalmarketingmockup3d.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.activity.ImagePickerActivity;
import com.valteno.universalmarketingmockup3d.print.model.StickerTextInfo;
import com.valteno.universalmarketingmockup3d.print.stickermodule.AutofitTextRel;
import com.valteno.universalmarketingmockup3d.print.stickermodule.PickColorImageActivity;
import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;
import com.valteno.universalmarketingmockup3d.print.stickerview.view.StickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BitmapStore;
import unnamed.ColorAdapter;
import unnamed.FontItem;
import unnamed.FontListAdapter;
import unnamed.FontPickerFragment;
import unnamed.FontSelectionListener;
import unnamed.LocalDataStore;
import unnamed.PatternPicker;
import unnamed.PreferencesStore;
import unnamed.StickerListFragment;

/**
 * Base for screens sharing one text and colour editor layout. Subclasses only supply the layout,
 * and every view below is bound from it in onCreate. The layout's poster_sticker_layer holds the
 * poster's objects: stickers (StickerView, this is their OperationListener) and texts
 * (AutofitTextRel, edited in the text panel), listed by the layer list (StickerListFragment).
 */
public abstract class BaseActivity extends AppCompatActivity implements StickerView.OperationListener {
    /**
     * Request code for the image picker started by onAddStickerClick; onActivityResult acts only
     * on results carrying it.
     */
    public static final int REQUEST_STICKER = 1682;

    /**
     * black is the shadow colour set by seekBar_shadow, and blue is the base of the text box
     * colour whose alpha seekBar2 sets.
     */
    public int black = Color.parseColor("#000000");
    public int red = Color.parseColor("#ff0000");
    public int blue = Color.parseColor("#2196F3");
    public final View[] cachedViews = new View[8];
    @BindView(R.id.lay_TextMain)           public RelativeLayout lay_TextMain;
    @BindView(R.id.lay_textEdit)           public FrameLayout    lay_textEdit;
    @BindView(R.id.font_gridview)          public GridView       font_gridview;
    @BindView(R.id.btn_more_font)          public ImageButton    btn_more_font;
    @BindView(R.id.fontsShow)              public LinearLayout   fontsShow;
    @BindView(R.id.colorShow)              public LinearLayout   colorShow;
    @BindView(R.id.sadowShow)              public LinearLayout   sadowShow;
    @BindView(R.id.bgShow)                 public LinearLayout   bgShow;
    @BindView(R.id.controlsShow)           public LinearLayout   controlsShow;
    @BindView(R.id.btn_up_down1)           public ImageButton    btn_up_down1;
    @BindView(R.id.btnclosepicker)         public ImageButton    btnclosepicker;
    @BindView(R.id.seekBar3)               public SeekBar        seekBar3;
    @BindView(R.id.seekBar2)               public SeekBar        seekBar2;
    @BindView(R.id.seekBar_shadow)         public SeekBar        seekBar_shadow;
    @BindView(R.id.btnUp)                  public ImageButton    btnUp;
    @BindView(R.id.btnLeft)                public ImageButton    btnLeft;
    @BindView(R.id.btnRight)               public ImageButton    btnRight;
    @BindView(R.id.btnDown)                public ImageButton    btnDown;
    //For Colors
    @BindView(R.id.btn_recent)             public Button         btn_recent;
    @BindView(R.id.btn_standard)           public Button         btn_standard;
    @BindView(R.id.btn_pattern)            public Button         btn_pattern;
    @BindView(R.id.btn_opacity)            public Button         btn_opacity;
    @BindView(R.id.btn_hex)                public Button         btn_hex;
    @BindView(R.id.btn_palate)             public Button         btn_palate;
    @BindView(R.id.model_opacity_holder)   public LinearLayout   model_opacity_holder;
    @BindView(R.id.edit_hex_holder)        public LinearLayout   edit_hex_holder;
    @BindView(R.id.colorPicker_holder)     public RelativeLayout colorPicker_holder;
    @BindView(R.id.lay_col_pat_holder)     public LinearLayout   lay_col_pat_holder;
    @BindView(R.id.lay_col_holder)         public FrameLayout    lay_col_holder;
    @BindView(R.id.lay_color_palate)       public LinearLayout   lay_color_palate;
    @BindView(R.id.current_color)          public ImageView      current_color;
    @BindView(R.id.colortable)             public TableLayout    tableLayout;
    @BindView(R.id.horizontal_recycler_view) public RecyclerView     horizontal_recycler_view;
    /**
     * These five fields are looked up by id in setupObjectPanels rather than bound by ButterKnife.
     */
    public RelativeLayout stickerLayer;
    public View stickerOptions;
    public EditText textInput;
    public GridView colorGrid;
    /**
     * Null when no sticker is selected; only selectObject sets it.
     */
    public StickerView currentSticker;
    /**
     * Holds the last text selected: selectObject replaces it only with another text and never
     * clears it, so text panel handlers still reach that text after a sticker or nothing is
     * selected. It stays null until the first text is selected.
     */
    public AutofitTextRel currentText;
    public StickerListFragment layerList;
    /** Colours as decimal ARGB strings, the last picked first. */
    public final ArrayList<String> recentColors = new ArrayList<>();
    /**
     * Fonts picked on this screen, newest first, one entry per path, backing font_gridview.
     */
    public final ArrayList<FontItem> recentFonts = new ArrayList<>();

    /**
     * The receiver is registered for this action in onResume and unregistered in onPause, so it
     * only hears local broadcasts while the screen is in front.
     */
    public IntentFilter actionFilter = new IntentFilter("action.adminchat.message");
    public BroadcastReceiver chatReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.adminchat.message")) {
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the layout inflates
        // with its attributes.
        int theme = AppController.getInstance().theme.getThemeResId();
        setTheme(theme);
        super.onCreate(savedInstanceState);
        PreferencesStore.getInstance(this);
        // Order matters: the layout must be inflated before ButterKnife binds into it, and
        // setupObjectPanels uses the bound views.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setupObjectPanels();
    }

    /** The standard colours, decimal ARGB strings. */
    public abstract List<String> getColorList();

    /** Deletes the bitmap file a sticker was saved to. */
    public abstract void deleteImageFile(Context context, StickerView sticker);

    /**
     * Wires the text, font, colour, pattern, palette, seek bar and lock controls once, from
     * onCreate. The field listeners it attaches, objectSeekBars and fontListener, already exist by
     * then because instance field initialisers run at construction.
     */
    public void setupObjectPanels() {
        stickerLayer = findViewById(R.id.poster_sticker_layer);
        stickerOptions = findViewById(R.id.sticker_options);
        textInput = findViewById(R.id.text_panel_input);
        colorGrid = findViewById(R.id.color_grid);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied into the selected text. selectObject's textInput.setText
                // fires this too, writing the same words back. With no text selected the edit
                // stays in the box only.
                if (currentText != null) {
                    currentText.textView.setText(s.toString());
                }
            }
        });
        font_gridview.setAdapter(new FontListAdapter(this, R.layout.printing_row_font, recentFonts));
        // An item click loads that recent font and sends it through fontListener with an empty
        // extra; since its path is already listed, the list keeps its order.
        font_gridview.setOnItemClickListener((parent, view, position, id) -> fontListener.onFontSelected(recentFonts.get(position).load(this), recentFonts.get(position).name, recentFonts.get(position).path, ""));
        // The cast relies on ColorAdapter items being Integer colours.
        colorGrid.setOnItemClickListener((parent, view, position, id) -> applyColor((Integer) parent.getItemAtPosition(position)));
        horizontal_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontal_recycler_view.setAdapter(new PatternPicker.SwatchAdapter(PatternPicker.TILES.length) {
            @Override
            public void bind(ImageView swatch, int position) {
                swatch.setImageResource(PatternPicker.TILES[position]);
            }

            @Override
            public void onClick(int position) {
                // The tile is decoded on each tap and painted repeating in both directions over
                // the glyphs; applyColor removes the shader again.
                Bitmap tile = BitmapFactory.decodeResource(getResources(), PatternPicker.TILES[position]);
                currentText.textView.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                currentText.textView.invalidate();
            }
        });
        // The palette: eight hues in three shades.
        for (int row = 0; row < 3; row++) {
            TableRow tableRow = new TableRow(this);
            for (int column = 0; column < 8; column++) {
                // Hue steps by 45 degrees across columns (0 to 315) at full saturation, and
                // brightness drops by 0.3 per row: row 1, column 2 is hue 90 at value 0.7, and row
                // 2 runs at value 0.4.
                final int color = Color.HSVToColor(new float[]{column * 45, 1, 1 - row * 0.3f});
                View swatch = new View(this);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> applyColor(color));
                // Width 0 with weight 1 splits each row into eight equal swatches, 28 dp high.
                tableRow.addView(swatch, new TableRow.LayoutParams(0, AppUtils.dpToPixels(28), 1));
            }
            tableLayout.addView(tableRow);
        }
        // One listener serves all five bars and tells them apart by identity or id.
        for (SeekBar seekBar : new SeekBar[]{seekBar3, seekBar2, seekBar_shadow, findViewById(R.id.sticker_alpha), findViewById(R.id.sticker_brightness)}) {
            seekBar.setOnSeekBarChangeListener(objectSeekBars);
        }
        ((CheckBox) findViewById(R.id.sticker_lock)).setOnCheckedChangeListener((box, checked) -> currentSticker.setLocked(checked));
    }

    /**
     * Text bars act on currentText and sticker bars on currentSticker. Progress set from code, as
     * selectObject does for sticker_alpha, also lands here and reapplies the value.
     */
    public final SeekBar.OnSeekBarChangeListener objectSeekBars = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == seekBar3) {
                // Progress is read as 0 to 255: 128 gives an alpha of about 0.5.
                currentText.textView.setAlpha(progress / 255f);
            } else if (seekBar == seekBar_shadow) {
                // Progress is the shadow radius in pixels, offset 2 px right and down, always
                // black.
                currentText.textView.setShadowLayer(progress, 2, 2, black);
            } else if (seekBar == seekBar2) {
                // Progress is the alpha of the box colour: 0 leaves the box clear, and 255 fills
                // it with opaque blue.
                currentText.setBackgroundColor(ColorUtils.setAlphaComponent(blue, progress));
            } else if (seekBar.getId() == R.id.sticker_alpha) {
                currentSticker.setCustomAlpha(progress);
            } else {
                currentSticker.setBrigthnessContras(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /** A font picked in the picker, the embedded grid or the recent fonts goes to the text being edited. */
    public final FontSelectionListener fontListener = new FontSelectionListener() {
        @Override
        public void onFontSelected(Typeface typeface, String name, String path, String extra) {
            // The typeface and path are applied even when the font is already listed; fontPath is
            // what saveStickers stores as the font name.
            currentText.textView.setTypeface(typeface);
            currentText.fontPath = path;
            // Fonts are matched by path, so a repeat pick neither duplicates nor moves its entry.
            for (FontItem font : recentFonts) {
                if (font.path.equals(path)) {
                    return;
                }
            }
            // The third FontItem argument is true for a path not starting with "/"; restoreTexts
            // builds its FontItem by the same test.
            recentFonts.add(0, new FontItem(name, path, !path.startsWith("/"), name, extra));
            ((FontListAdapter) font_gridview.getAdapter()).notifyDataSetChanged();
        }
    };

    /**
     * Makes view (a sticker, a text or null) the object being edited: a sticker shows its handles
     * and options, a text the text panel.
     */
    public void selectObject(View view) {
        // Only the selected sticker is left in edit mode, so passing a text or null drops every
        // sticker's handles.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof StickerView) {
                ((StickerView) stickerLayer.getChildAt(i)).setInEdit(stickerLayer.getChildAt(i) == view);
            }
        }
        currentSticker = view instanceof StickerView ? (StickerView) view : null;
        stickerOptions.setVisibility(currentSticker != null ? View.VISIBLE : View.GONE);
        if (currentSticker != null) {
            ((CheckBox) findViewById(R.id.sticker_lock)).setChecked(currentSticker.isLocked());
            ((SeekBar) findViewById(R.id.sticker_alpha)).setProgress(currentSticker.customAlpha);
        }
        if (view instanceof AutofitTextRel) {
            currentText = (AutofitTextRel) view;
            textInput.setText(currentText.textView.getText());
        }
        // The text panel shows only while a text is selected, even though currentText outlives the
        // selection.
        lay_TextMain.setVisibility(view instanceof AutofitTextRel ? View.VISIBLE : View.GONE);
    }

    public void onAddStickerClick(View view) {
        startActivityForResult(new Intent(this, ImagePickerActivity.class), REQUEST_STICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STICKER && resultCode == RESULT_OK) {
            // The picker's result carries the image id and path; a decode that returns null adds
            // nothing.
            Bitmap bitmap = AppUtils.decodeImage(this, data.getLongExtra("image_id", 0), 0, 1024, false);
            if (bitmap != null) {
                // The new sticker goes on top and is selected at once.
                selectObject(addSticker(bitmap, null, data.getStringExtra("path")));
            }
        }
    }

    /**
     * Puts a sticker on the layer: a new one fitted to the layer (model null) or a saved one at
     * its saved matrix and alpha. sourceId is the picked image's path.
     */
    public StickerView addSticker(Bitmap bitmap, StickerPropertyModel model, String sourceId) {
        // A new sticker gets object type 2 unless a saved model supplies its own.
        StickerView sticker = new StickerView(this, 2f, model == null ? 2 : model.objectType);
        // The layer's current size is passed, so the layer must already be laid out; otherwise the
        // sticker gets zero holder bounds.
        sticker.setWidthHeightOfHolderLay(stickerLayer.getWidth(), stickerLayer.getHeight());
        if (model == null) {
            sticker.setImageBitmap(bitmap);
        } else {
            sticker.setBitmap(bitmap, model);
        }
        sticker.sourceId = sourceId;
        sticker.setOperationListener(this);
        // Each sticker fills the layer and draws its bitmap within it, so stacking follows child
        // order.
        stickerLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return sticker;
    }

    /**
     * Writes the layer's stickers, bottom first, into the sticker columns of the poster's row (one
     * "&&"-joined entry a sticker, as the poster readers split them) and their bitmaps into
     * files/<image>/; its texts go to TEXT_INFO rows under the poster's ai plus 3000 (as
     * PosterSavedFragment reads them), in place of those saved before.
     */
    public void saveStickers(String table, String posterAi) {
        // One slot per sticker column, in the order of values below; a slot stays null until the
        // first sticker fills it.
        String[] columns = new String[13];
        // Texts are keyed apart from the poster: posterAi "12" gives template 3012. A non-numeric
        // posterAi throws NumberFormatException before anything is deleted.
        int templateId = Integer.parseInt(posterAi) + 3000;
        // Deleting first means texts removed from the layer leave no rows behind.
        LocalDataStore.getInstance().deleteStickerTextsByTemplate(templateId);
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof StickerView) {
                StickerView sticker = (StickerView) stickerLayer.getChildAt(i);
                StickerPropertyModel m = sticker.saveToModel(new StickerPropertyModel());
                // i is the child index over all children, texts included, so it records the
                // sticker's place among the texts as well.
                Object[] values = {m.stickerUri, sticker.sourceId, m.stickerMatrix, m.objectType, m.text, m.assetsFontPath, m.textSize,
                        m.textColor, m.textColorStroke, m.textGravity, m.groupId, i, m.alfaValue};
                for (int k = 0; k < values.length; k++) {
                    // The first sticker writes its value plainly and each later one appends "&&"
                    // and its value: two stickers with alpha 255 and 128 give "255&&128".
                    columns[k] = (columns[k] == null ? "" : columns[k] + "&&") + values[k];
                }
            } else if (stickerLayer.getChildAt(i) instanceof AutofitTextRel) {
                AutofitTextRel text = (AutofitTextRel) stickerLayer.getChildAt(i);
                StickerTextInfo info = new StickerTextInfo();
                info.setTemplateId(templateId);
                info.setText(text.textView.getText().toString());
                info.setFontName(text.fontPath);
                info.setTextColor(text.textView.getCurrentTextColor());
                // Stored as 0 to 255: alpha 0.5 becomes 128 (127.5 rounded).
                info.setTextAlpha(Math.round(text.textView.getAlpha() * 255));
                info.setShadowColor(text.textView.getShadowColor());
                info.setShadowProg((int) text.textView.getShadowRadius());
                // A background that is not a plain colour, or no background, saves as 0.
                info.setBgColor(text.getBackground() instanceof ColorDrawable ? ((ColorDrawable) text.getBackground()).getColor() : 0);
                // getX and getY include the translation added by onTextMoveClick, so nudges are
                // saved into the position.
                info.setPosX(text.getX());
                info.setPosY(text.getY());
                info.setWidth(text.getWidth());
                info.setHeight(text.getHeight());
                info.setOrder(i);
                LocalDataStore.getInstance().insertStickerText(info);
            }
        }
        // With no stickers on the layer every column is passed as null. The slot between
        // columns[10] and the order column gets null.
        LocalDataStore.getInstance().updateStickerInfo(table, posterAi, columns[0], columns[1], columns[2], columns[3], columns[4], columns[5],
                columns[6], columns[7], columns[8], columns[9], columns[10], null, columns[11], columns[12]);
    }

    /** Puts back the stickers saved with the poster, bottom first, from their bitmap files. */
    public void restoreStickers(ArrayList<StickerPropertyModel> models) {
        BitmapStore store = BitmapStore.getInstance(this);
        // A null list restores nothing.
        for (int i = 0; models != null && i < models.size(); i++) {
            // Each model names its bitmap file through the store; a missing or unreadable file
            // gives null, and that sticker is skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(store.file(models.get(i).stickerUri).getPath());
            if (bitmap != null) {
                // Restored stickers come back without handles.
                addSticker(bitmap, models.get(i), models.get(i).stickerImgPath).setInEdit(false);
            }
        }
    }

    /**
     * Puts back the texts saved with the poster at their places among the stickers, with their
     * font, colour, alpha, shadow, box colour, position and size.
     */
    public void restoreTexts(ArrayList<StickerTextInfo> infos) {
        for (int i = 0; infos != null && i < infos.size(); i++) {
            StickerTextInfo info = infos.get(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight());
            params.leftMargin = (int) info.getPosX();
            params.topMargin = (int) info.getPosY();
            // Clamping keeps the index valid when fewer children exist than at saving, for example
            // after a skipped sticker: order 5 with 3 children goes on top at index 3. Restoring
            // stickers first lets the saved orders fall between them.
            AutofitTextRel text = addText(info.getText(), params, Math.min(info.getOrder(), stickerLayer.getChildCount()));
            // Texts saved without a font name keep the default typeface.
            if (info.getFontName() != null) {
                text.fontPath = info.getFontName();
                text.textView.setTypeface(new FontItem(null, text.fontPath, !text.fontPath.startsWith("/"), null, null).load(this));
            }
            text.textView.setTextColor(info.getTextColor());
            text.textView.setAlpha(info.getTextAlpha() / 255f);
            // The saved radius is the progress value seekBar_shadow set, reapplied with the same 2
            // px offset and the saved shadow colour.
            text.textView.setShadowLayer(info.getShadowProg(), 2, 2, info.getShadowColor());
            text.setBackgroundColor(info.getBgColor());
        }
    }

    @Override
    public void onDeleteRequested(StickerView sticker) {
        // The view is removed, then its file deleted and the selection cleared, so nothing stays
        // selected that is no longer on the layer.
        stickerLayer.removeView(sticker);
        deleteImageFile(this, sticker);
        selectObject(null);
    }

    @Override
    public void onEditRequested(StickerView sticker, int type) {
        selectObject(sticker);
    }

    @Override
    public void onBringToFrontRequested(StickerView sticker) {
        // Moving the view to the top changes the child index that saveStickers records.
        sticker.bringToFront();
    }

    @Override
    public void onTouchReleased(StickerView sticker) {
        // A release on the sticker already selected leaves the panels as they are.
        if (sticker != currentSticker) {
            selectObject(sticker);
        }
    }

    @Override
    public void onScaleThresholdReached(StickerView sticker) {
    }

    @Override
    public void onStickerDoubleTapped() {
    }

    /** The layer list slides in over the poster; its frame click slides it out. */
    public void onLayersClick(View button) {
        FrameLayout frame = findViewById(R.id.layers_frame);
        // The fragment is created and attached once, then reused; commitNow attaches it before
        // showLayer is called on it.
        if (layerList == null) {
            layerList = StickerListFragment.newInstance();
            layerList.setup(stickerLayer, frame, (ImageButton) button, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.layers_frame, layerList).commitNow();
        }
        // Clears any offset left from sliding out so the frame shows in place.
        frame.setTranslationX(0);
        frame.setVisibility(View.VISIBLE);
        layerList.showLayer(stickerLayer, getString(R.string.poster_layers));
    }

    /** A new text in the upper middle of the poster (the text panel covers the lower part), open in the text panel. */
    public void onAddTextClick(View view) {
        // On a 1080 by 1350 layer the box is 540 by 270, centred horizontally and 270 from the
        // top. Index childCount puts it above every existing object.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(stickerLayer.getWidth() / 2, stickerLayer.getHeight() / 5);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = stickerLayer.getHeight() / 5;
        selectObject(addText(getString(R.string.text_default), params, stickerLayer.getChildCount()));
    }

    /** Puts a text on the layer at index, its box placed by params; a tap opens it in the text panel. */
    public AutofitTextRel addText(String words, RelativeLayout.LayoutParams params, int index) {
        AutofitTextRel text = new AutofitTextRel(this);
        text.textView.setText(words);
        // Every text starts at 60 sp; restoreTexts does not change the size.
        text.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        // A tap passes the text itself to selectObject.
        text.setOnClickListener(this::selectObject);
        stickerLayer.addView(text, index, params);
        return text;
    }

    public void onTextPanelToggleClick(View view) {
        lay_textEdit.setVisibility(lay_textEdit.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onTextPanelCloseClick(View view) {
        lay_TextMain.setVisibility(View.GONE);
    }

    /** Each tab shows the panel of lay_textEdit at its own position; the font tab embeds the picker as one grid. */
    public void onTextTabClick(View tab) {
        // A tab's index in its parent picks the panel, so the tabs and the lay_textEdit children
        // must stay in the same order.
        int index = ((ViewGroup) tab.getParent()).indexOfChild(tab);
        for (int i = 0; i < lay_textEdit.getChildCount(); i++) {
            lay_textEdit.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        if (index == 0) {
            // Tab 0 is the font panel; each visit replaces the embedded picker with a fresh one at
            // tab position 0.
            showFontPicker(R.id.font_picker_holder, 0);
        }
    }

    public void onMoreFontsClick(View view) {
        showFontPicker(0, -1);
    }

    /** The font picker with every font in tabs (-1) as a dialog, or in one grid embedded in container. */
    public void showFontPicker(int container, int tabPosition) {
        FontPickerFragment picker = new FontPickerFragment();
        picker.initialize(this, "poster", fontListener);
        Bundle args = new Bundle();
        args.putInt("tabposition", tabPosition);
        picker.setArguments(args);
        // Container 0 means there is no holder, so the picker opens as a dialog.
        if (container == 0) {
            picker.show(getSupportFragmentManager(), "fontPicker");
        } else {
            getSupportFragmentManager().beginTransaction().replace(container, picker).commit();
        }
    }

    /** Recent, standard and pattern swatches share one holder; opacity, hex and palette have their own. */
    public void onColorTabClick(View tab) {
        // Indexes follow the button list below: tab 2, pattern, shows lay_col_pat_holder with the
        // pattern strip in place of the grid.
        View[] holders = {lay_col_pat_holder, lay_col_pat_holder, lay_col_pat_holder, model_opacity_holder, edit_hex_holder, lay_color_palate};
        // The tab passed in must be one of these six buttons.
        int index = Arrays.asList(btn_recent, btn_standard, btn_pattern, btn_opacity, btn_hex, btn_palate).indexOf(tab);
        for (View holder : holders) {
            holder.setVisibility(View.GONE);
        }
        holders[index].setVisibility(View.VISIBLE);
        colorGrid.setVisibility(index < 2 ? View.VISIBLE : View.GONE);
        horizontal_recycler_view.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        // The grid is refilled on every tab change, from recent colours for tab 0 and from the
        // subclass's standard list otherwise.
        colorGrid.setAdapter(new ColorAdapter(this, (index == 0 ? recentColors : getColorList()).toArray(new String[0])));
    }

    public void onHexApplyClick(View view) {
        String hex = ((EditText) findViewById(R.id.edit_hex)).getText().toString().trim();
        try {
            // Color.parseColor takes "#RRGGBB", "#AARRGGBB" and some colour names: "#ff0000"
            // colours the text red, while text it cannot read, such as "ff00" without "#", ends in
            // the toast. The index exception covers an empty entry.
            applyColor(Color.parseColor(hex));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            Toast.makeText(this, getString(R.string.color_invalid, hex), Toast.LENGTH_SHORT).show();
        }
    }

    /** The eyedropper: picks a colour from the poster as it shows now (the collage and the layer). */
    public void onEyedropperClick(View view) {
        // The bitmap is the layer's size; the collage is drawn first and the layer over it, so the
        // picker sees the objects on top of the background.
        Bitmap poster = Bitmap.createBitmap(stickerLayer.getWidth(), stickerLayer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        findViewById(R.id.collage_container).draw(canvas);
        stickerLayer.draw(canvas);
        // The picker reads its input and reports back through these static fields, so they are set
        // before it starts.
        PickColorImageActivity.baseBitmap = poster;
        PickColorImageActivity.resultTag = "text";
        PickColorImageActivity.callback = (color, tag, unused) -> {
            // 0 is what a cancel reports.
            if (color != 0) {
                applyColor(color);
            }
        };
        startActivity(new Intent(this, PickColorImageActivity.class));
    }

    /** Colours the text being edited; the colour becomes the first recent one. */
    public void applyColor(int color) {
        current_color.setBackgroundColor(color);
        // Removing before inserting keeps each colour once: applying B to [A, B, C] gives [B, A,
        // C].
        recentColors.remove(String.valueOf(color));
        recentColors.add(0, String.valueOf(color));
        // Clearing the shader drops a pattern set from the pattern strip, which would otherwise
        // cover the new colour.
        currentText.textView.getPaint().setShader(null);
        currentText.textView.setTextColor(color);
    }

    public void onTextMoveClick(View button) {
        // Each tap moves the selected text 4 dp: left and right change only x, up and down only y,
        // and any other button moves nothing.
        int step = AppUtils.dpToPixels(4);
        currentText.setTranslationX(currentText.getTranslationX() + (button == btnLeft ? -step : button == btnRight ? step : 0));
        currentText.setTranslationY(currentText.getTranslationY() + (button == btnUp ? -step : button == btnDown ? step : 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters what onResume registered, keeping the two calls paired.
        if(chatReceiver != null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, actionFilter);
    }

    /**
     * The subclass's layout, inflated in onCreate; it must contain every id bound or looked up
     * here.
     */
    public abstract int getLayoutResId();


}
