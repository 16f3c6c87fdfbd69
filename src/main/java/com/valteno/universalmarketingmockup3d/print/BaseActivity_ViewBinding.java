/*
 * Connects BaseActivity's @BindView fields to the views of its layout in the form ButterKnife
 * expects. The constructor looks up each id in the source view tree and stores the typed view in
 * the matching field, and unbind sets those same fields back to null. ButterKnife.bind in
 * BaseActivity.onCreate finds this class by its name and calls the constructor after
 * setContentView, so every id has to be present by then.
 */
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
import butterknife.internal.Utils;

import com.valteno.universalmarketingmockup3d.R;


/**
 * One instance per bound activity, holding the target between binding and unbind.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it; null marks the binding as finished.
   */
  public BaseActivity target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing or the view has
   * another type, so a layout lacking one of these ids stops binding at the first such id.
   */
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Lookups follow the field order in BaseActivity; a new @BindView field needs a line here and
    // a matching line in unbind.
    target.lay_TextMain = Utils.findRequiredViewAsType(source, R.id.lay_TextMain, "field 'lay_TextMain'", RelativeLayout.class);
    target.lay_textEdit = Utils.findRequiredViewAsType(source, R.id.lay_textEdit, "field 'lay_textEdit'", FrameLayout.class);
    target.font_gridview = Utils.findRequiredViewAsType(source, R.id.font_gridview, "field 'font_gridview'", GridView.class);
    target.btn_more_font = Utils.findRequiredViewAsType(source, R.id.btn_more_font, "field 'btn_more_font'", ImageButton.class);
    target.fontsShow = Utils.findRequiredViewAsType(source, R.id.fontsShow, "field 'fontsShow'", LinearLayout.class);
    target.colorShow = Utils.findRequiredViewAsType(source, R.id.colorShow, "field 'colorShow'", LinearLayout.class);
    target.sadowShow = Utils.findRequiredViewAsType(source, R.id.sadowShow, "field 'sadowShow'", LinearLayout.class);
    target.bgShow = Utils.findRequiredViewAsType(source, R.id.bgShow, "field 'bgShow'", LinearLayout.class);
    target.controlsShow = Utils.findRequiredViewAsType(source, R.id.controlsShow, "field 'controlsShow'", LinearLayout.class);
    target.btn_up_down1 = Utils.findRequiredViewAsType(source, R.id.btn_up_down1, "field 'btn_up_down1'", ImageButton.class);
    target.btnclosepicker = Utils.findRequiredViewAsType(source, R.id.btnclosepicker, "field 'btnclosepicker'", ImageButton.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seekBar3, "field 'seekBar3'", SeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBar.class);
    target.seekBar_shadow = Utils.findRequiredViewAsType(source, R.id.seekBar_shadow, "field 'seekBar_shadow'", SeekBar.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btnUp, "field 'btnUp'", ImageButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btnDown, "field 'btnDown'", ImageButton.class);
    target.btn_recent = Utils.findRequiredViewAsType(source, R.id.btn_recent, "field 'btn_recent'", Button.class);
    target.btn_standard = Utils.findRequiredViewAsType(source, R.id.btn_standard, "field 'btn_standard'", Button.class);
    target.btn_pattern = Utils.findRequiredViewAsType(source, R.id.btn_pattern, "field 'btn_pattern'", Button.class);
    target.btn_opacity = Utils.findRequiredViewAsType(source, R.id.btn_opacity, "field 'btn_opacity'", Button.class);
    target.btn_hex = Utils.findRequiredViewAsType(source, R.id.btn_hex, "field 'btn_hex'", Button.class);
    target.btn_palate = Utils.findRequiredViewAsType(source, R.id.btn_palate, "field 'btn_palate'", Button.class);
    target.model_opacity_holder = Utils.findRequiredViewAsType(source, R.id.model_opacity_holder, "field 'model_opacity_holder'", LinearLayout.class);
    target.edit_hex_holder = Utils.findRequiredViewAsType(source, R.id.edit_hex_holder, "field 'edit_hex_holder'", LinearLayout.class);
    target.colorPicker_holder = Utils.findRequiredViewAsType(source, R.id.colorPicker_holder, "field 'colorPicker_holder'", RelativeLayout.class);
    target.lay_col_pat_holder = Utils.findRequiredViewAsType(source, R.id.lay_col_pat_holder, "field 'lay_col_pat_holder'", LinearLayout.class);
    target.lay_col_holder = Utils.findRequiredViewAsType(source, R.id.lay_col_holder, "field 'lay_col_holder'", FrameLayout.class);
    target.lay_color_palate = Utils.findRequiredViewAsType(source, R.id.lay_color_palate, "field 'lay_color_palate'", LinearLayout.class);
    target.current_color = Utils.findRequiredViewAsType(source, R.id.current_color, "field 'current_color'", ImageView.class);
    // The field name differs from its id: tableLayout is bound to R.id.colortable.
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.colortable, "field 'tableLayout'", TableLayout.class);
    target.horizontal_recycler_view = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'horizontal_recycler_view'", RecyclerView.class);
  }

  /**
   * Releases the activity's view references; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the fields, so a repeated call fails at the check above instead of
    // clearing again.
    this.target = null;

    // Only the @BindView fields are cleared; fields BaseActivity fills itself, such as
    // stickerLayer, keep their views.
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
