package com.valteno.universalmarketingmockup3d.print;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valteno.universalmarketingmockup3d.R;

import unnamed.ViewFinder;

public class BaseActivity_ViewBinding implements Unbinder {
  public BaseActivity target;

  /**
   * source is the view tree searched for each id.
   */
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The quoted label names the target field so a failed lookup can point at it. The class
    // argument is the type the field expects.
    target.lay_TextMain = ViewFinder.findViewAsType(source, R.id.lay_TextMain, "field 'lay_TextMain'", RelativeLayout.class);
    target.lay_textEdit = ViewFinder.findViewAsType(source, R.id.lay_textEdit, "field 'lay_textEdit'", FrameLayout.class);
    target.font_gridview = ViewFinder.findViewAsType(source, R.id.font_gridview, "field 'font_gridview'", GridView.class);
    target.btn_more_font = ViewFinder.findViewAsType(source, R.id.btn_more_font, "field 'btn_more_font'", ImageButton.class);
    target.fontsShow = ViewFinder.findViewAsType(source, R.id.fontsShow, "field 'fontsShow'", LinearLayout.class);
    target.colorShow = ViewFinder.findViewAsType(source, R.id.colorShow, "field 'colorShow'", LinearLayout.class);
    target.sadowShow = ViewFinder.findViewAsType(source, R.id.sadowShow, "field 'sadowShow'", LinearLayout.class);
    target.bgShow = ViewFinder.findViewAsType(source, R.id.bgShow, "field 'bgShow'", LinearLayout.class);
    target.controlsShow = ViewFinder.findViewAsType(source, R.id.controlsShow, "field 'controlsShow'", LinearLayout.class);
    target.btn_up_down1 = ViewFinder.findViewAsType(source, R.id.btn_up_down1, "field 'btn_up_down1'", ImageButton.class);
    target.btnclosepicker = ViewFinder.findViewAsType(source, R.id.btnclosepicker, "field 'btnclosepicker'", ImageButton.class);
    target.seekBar3 = ViewFinder.findViewAsType(source, R.id.seekBar3, "field 'seekBar3'", SeekBar.class);
    target.seekBar2 = ViewFinder.findViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBar.class);
    target.seekBar_shadow = ViewFinder.findViewAsType(source, R.id.seekBar_shadow, "field 'seekBar_shadow'", SeekBar.class);
    target.btnUp = ViewFinder.findViewAsType(source, R.id.btnUp, "field 'btnUp'", ImageButton.class);
    target.btnLeft = ViewFinder.findViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = ViewFinder.findViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnDown = ViewFinder.findViewAsType(source, R.id.btnDown, "field 'btnDown'", ImageButton.class);
    target.btn_recent = ViewFinder.findViewAsType(source, R.id.btn_recent, "field 'btn_recent'", Button.class);
    target.btn_standard = ViewFinder.findViewAsType(source, R.id.btn_standard, "field 'btn_standard'", Button.class);
    target.btn_pattern = ViewFinder.findViewAsType(source, R.id.btn_pattern, "field 'btn_pattern'", Button.class);
    target.btn_opacity = ViewFinder.findViewAsType(source, R.id.btn_opacity, "field 'btn_opacity'", Button.class);
    target.btn_hex = ViewFinder.findViewAsType(source, R.id.btn_hex, "field 'btn_hex'", Button.class);
    target.btn_palate = ViewFinder.findViewAsType(source, R.id.btn_palate, "field 'btn_palate'", Button.class);
    target.model_opacity_holder = ViewFinder.findViewAsType(source, R.id.model_opacity_holder, "field 'model_opacity_holder'", LinearLayout.class);
    target.edit_hex_holder = ViewFinder.findViewAsType(source, R.id.edit_hex_holder, "field 'edit_hex_holder'", LinearLayout.class);
    target.colorPicker_holder = ViewFinder.findViewAsType(source, R.id.colorPicker_holder, "field 'colorPicker_holder'", RelativeLayout.class);
    target.lay_col_pat_holder = ViewFinder.findViewAsType(source, R.id.lay_col_pat_holder, "field 'lay_col_pat_holder'", LinearLayout.class);
    target.lay_col_holder = ViewFinder.findViewAsType(source, R.id.lay_col_holder, "field 'lay_col_holder'", FrameLayout.class);
    target.lay_color_palate = ViewFinder.findViewAsType(source, R.id.lay_color_palate, "field 'lay_color_palate'", LinearLayout.class);
    target.current_color = ViewFinder.findViewAsType(source, R.id.current_color, "field 'current_color'", ImageView.class);
    // The field name and the layout id differ here: tableLayout is bound to R.id.colortable.
    // Renaming either side must keep this pairing.
    target.tableLayout = ViewFinder.findViewAsType(source, R.id.colortable, "field 'tableLayout'", TableLayout.class);
    target.horizontal_recycler_view = ViewFinder.findViewAsType(source, R.id.horizontal_recycler_view, "field 'horizontal_recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled below.
    BaseActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing this first is what makes a repeated unbind throw.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are no longer
    // reachable through it after unbind.
    target.lay_TextMain = null;
    target.lay_textEdit = null;
    target.font_gridview = null;
    target.btn_more_font = null;
    target.fontsShow = null;
    target.colorShow = null;
    target.sadowShow = null;
    target.bgShow = null;
    target.controlsShow = null;
    target.btn_up_down1 = null;
    target.btnclosepicker = null;
    target.seekBar3 = null;
    target.seekBar2 = null;
    target.seekBar_shadow = null;
    target.btnUp = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnDown = null;
    target.btn_recent = null;
    target.btn_standard = null;
    target.btn_pattern = null;
    target.btn_opacity = null;
    target.btn_hex = null;
    target.btn_palate = null;
    target.model_opacity_holder = null;
    target.edit_hex_holder = null;
    target.colorPicker_holder = null;
    target.lay_col_pat_holder = null;
    target.lay_col_holder = null;
    target.lay_color_palate = null;
    target.current_color = null;
    target.tableLayout = null;
    target.horizontal_recycler_view = null;
  }
}
