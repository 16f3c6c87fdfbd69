package com.valteno.universalmarketingmockup3d.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;

import unnamed.PreferencesStore;

/**
 * Base for screens sharing one text and colour editor layout. Subclasses only supply the layout,
 * and every view below is bound from it in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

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
     * This action and the string checked in onReceive must stay equal, because the receiver only
     * gets intents that match this filter.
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
        // The theme has to be set before super.onCreate and before any view is inflated; set
        // later, the window and views keep the manifest theme.
        int theme = AppController.getInstance().theme.getThemeResId();
        setTheme(theme);
        super.onCreate(savedInstanceState);
        PreferencesStore.getInstance(this);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in the
        // content view.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregister pairs with the register in onResume, so the receiver only runs while the
        // activity is in the foreground.
        if(chatReceiver != null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, actionFilter);
    }

    /**
     * Layout passed to setContentView. It must contain every view bound above.
     */
    public abstract int getLayoutResId();


}
