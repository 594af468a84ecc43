/*
 * Binds the recording screen's views to fields on the fragment: the camera surface, playback
 * controls, timer, progress bar, colour sliders with their text labels, radio choices and layout
 * containers. Four image buttons (pause, stop, refresh and save) each pass clicks to the
 * fragment's single onClick(View), which must tell them apart by the view it receives. Unbind
 * nulls every bound field, then removes the four listeners, and may run only once per binding.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

public class RecordingFragment_ViewBinding implements Unbinder {
  private RecordingFragment target;

  /**
   * Each clickable button has its own field like this one, so unbind can still reach the view and
   * remove its listener after the fragment's own field has been nulled.
   */
  private View ibtnPauseClickView;

  private View ibtnStopClickView;

  private View ibtnRefreshClickView;

  private View ibtnSaveClickView;

  /**
   * Every lookup is required. If an id is missing from source or has the wrong type, the
   * constructor throws and the fragment is left partly bound: only the fields before the failing
   * line are set.
   */
  public RecordingFragment_ViewBinding(final RecordingFragment target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_pause, "field 'ibtnPause' and method 'onClick'");
    target.ibtnPause = Utils.castView(view, R.id.ibtn_pause, "field 'ibtnPause'", ImageButton.class);
    ibtnPauseClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks. p0 is the tapped button, which lets
    // the shared onClick branch on which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each clickable lookup. Each view must be saved to its
    // own field before the variable is reassigned, or unbind would lose its only handle to that
    // button.
    view = Utils.findRequiredView(source, R.id.ibtn_stop, "field 'ibtnStop' and method 'onClick'");
    target.ibtnStop = Utils.castView(view, R.id.ibtn_stop, "field 'ibtnStop'", ImageButton.class);
    ibtnStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks go straight through findRequiredViewAsType, which finds and casts
    // the view in one call.
    target.relativeSwa = Utils.findRequiredViewAsType(source, R.id.relative_swa, "field 'relativeSwa'", RelativeLayout.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ibtn_refresh, "field 'ibtnRefresh' and method 'onClick'");
    target.ibtnRefresh = Utils.castView(view, R.id.ibtn_refresh, "field 'ibtnRefresh'", ImageButton.class);
    ibtnRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sliders and their matching text labels (cct, green-red, hue, saturated) are bound one by
    // one. This binding does not link any slider to its label.
    target.seekCct = Utils.findRequiredViewAsType(source, R.id.seek_cct, "field 'seekCct'", SeekBar.class);
    target.seekGreenRed = Utils.findRequiredViewAsType(source, R.id.seek_green_red, "field 'seekGreenRed'", SeekBar.class);
    target.relativePlay = Utils.findRequiredViewAsType(source, R.id.relative_play, "field 'relativePlay'", RelativeLayout.class);
    target.linearPlay = Utils.findRequiredViewAsType(source, R.id.linear_play, "field 'linearPlay'", LinearLayout.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ibtn_save, "field 'ibtnSave' and method 'onClick'");
    target.ibtnSave = Utils.castView(view, R.id.ibtn_save, "field 'ibtnSave'", ImageButton.class);
    ibtnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearPlayPause = Utils.findRequiredViewAsType(source, R.id.linear_play_pause, "field 'linearPlayPause'", LinearLayout.class);
    target.linearRadio1 = Utils.findRequiredViewAsType(source, R.id.linear_radio1, "field 'linearRadio1'", LinearLayout.class);
    target.seekHue = Utils.findRequiredViewAsType(source, R.id.seek_Hue, "field 'seekHue'", SeekBar.class);
    target.seekSaturated = Utils.findRequiredViewAsType(source, R.id.seek_saturated, "field 'seekSaturated'", SeekBar.class);
    target.linearRadio2 = Utils.findRequiredViewAsType(source, R.id.linear_radio2, "field 'linearRadio2'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.ralativeProgress = Utils.findRequiredViewAsType(source, R.id.ralative_progress, "field 'ralativeProgress'", RelativeLayout.class);
    target.tvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'tvCct'", TextView.class);
    target.tvGreenRed = Utils.findRequiredViewAsType(source, R.id.tv_green_red, "field 'tvGreenRed'", TextView.class);
    target.tvHue = Utils.findRequiredViewAsType(source, R.id.tv_hue, "field 'tvHue'", TextView.class);
    target.tvSaturated = Utils.findRequiredViewAsType(source, R.id.tv_saturated, "field 'tvSaturated'", TextView.class);
    target.checkPlay = Utils.findRequiredViewAsType(source, R.id.check_play, "field 'checkPlay'", CheckBox.class);
    target.relativeAdjust = Utils.findRequiredViewAsType(source, R.id.relative_adjust, "field 'relativeAdjust'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecordingFragment target = this.target;
    // Throws if unbind already ran, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment drops all its view
    // references. A field added to the constructor must also be added here.
    target.cameraView = null;
    target.ibtnPause = null;
    target.ibtnStop = null;
    target.relativeSwa = null;
    target.timer = null;
    target.radioGroup = null;
    target.progress = null;
    target.ibtnRefresh = null;
    target.seekCct = null;
    target.seekGreenRed = null;
    target.relativePlay = null;
    target.linearPlay = null;
    target.radio1 = null;
    target.radio2 = null;
    target.ibtnSave = null;
    target.linearPlayPause = null;
    target.linearRadio1 = null;
    target.seekHue = null;
    target.seekSaturated = null;
    target.linearRadio2 = null;
    target.tvStartTime = null;
    target.tvTotalTime = null;
    target.ralativeProgress = null;
    target.tvCct = null;
    target.tvGreenRed = null;
    target.tvHue = null;
    target.tvSaturated = null;
    target.checkPlay = null;
    target.relativeAdjust = null;

    // The listeners are removed last, through the saved views, because the fragment's button
    // fields are already null at this point. The saved fields are then cleared as well.
    ibtnPauseClickView.setOnClickListener(null);
    ibtnPauseClickView = null;
    ibtnStopClickView.setOnClickListener(null);
    ibtnStopClickView = null;
    ibtnRefreshClickView.setOnClickListener(null);
    ibtnRefreshClickView = null;
    ibtnSaveClickView.setOnClickListener(null);
    ibtnSaveClickView = null;
  }
}
