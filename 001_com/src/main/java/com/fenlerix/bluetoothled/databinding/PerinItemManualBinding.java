/*
 * Holds direct references to the views of the perin_item_manual layout so callers reach them
 * without repeated lookups. A binding is built either through inflate, which inflates the layout
 * and passes its root to bind, or by calling bind on a view that is already inflated. bind looks
 * up each child by resource id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. The root must be a LinearLayout, and it is
 * exposed both through getRoot and as linearManual. Most children are MyDoubleColorTextView
 * instances, alongside one plain TextView title and one ImageView.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

/**
 * Every public field is final and set once by the private constructor, so a binding never changes
 * which views it points at; to point at a new view tree, call bind again on its root.
 */
public final class PerinItemManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivManualRight;

  @NonNull
  public final LinearLayout linearManual;

  @NonNull
  public final MyDoubleColorTextView tvManualBright;

  @NonNull
  public final MyDoubleColorTextView tvManualBrightModel;

  @NonNull
  public final MyDoubleColorTextView tvManualCount;

  @NonNull
  public final MyDoubleColorTextView tvManualCycle;

  @NonNull
  public final MyDoubleColorTextView tvManualCycleModel;

  @NonNull
  public final MyDoubleColorTextView tvManualFadeIn;

  @NonNull
  public final MyDoubleColorTextView tvManualFadeInCur;

  @NonNull
  public final MyDoubleColorTextView tvManualFadeInModel;

  @NonNull
  public final MyDoubleColorTextView tvManualFadeOut;

  @NonNull
  public final MyDoubleColorTextView tvManualFadeOutCur;

  @NonNull
  public final MyDoubleColorTextView tvManualFadeOutModel;

  @NonNull
  public final MyDoubleColorTextView tvManualFlash;

  @NonNull
  public final MyDoubleColorTextView tvManualFlashModel;

  @NonNull
  public final MyDoubleColorTextView tvManualGreen;

  @NonNull
  public final MyDoubleColorTextView tvManualGreenModel;

  @NonNull
  public final MyDoubleColorTextView tvManualHz;

  @NonNull
  public final MyDoubleColorTextView tvManualHzModel;

  @NonNull
  public final MyDoubleColorTextView tvManualNon;

  @NonNull
  public final MyDoubleColorTextView tvManualNonModel;

  @NonNull
  public final MyDoubleColorTextView tvManualOverlapM;

  @NonNull
  public final MyDoubleColorTextView tvManualProb;

  @NonNull
  public final MyDoubleColorTextView tvManualProbM;

  @NonNull
  public final MyDoubleColorTextView tvManualRatio;

  @NonNull
  public final MyDoubleColorTextView tvManualRatioM;

  @NonNull
  public final MyDoubleColorTextView tvManualTem;

  @NonNull
  public final MyDoubleColorTextView tvManualTemModel;

  @NonNull
  public final TextView tvManualTitle;

  /**
   * Only bind calls this, after every lookup has passed its null check. Most parameters share the
   * MyDoubleColorTextView type, so swapping two arguments would still compile but would attach a
   * field to the wrong view.
   */
  private PerinItemManualBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivManualRight,
      @NonNull LinearLayout linearManual, @NonNull MyDoubleColorTextView tvManualBright,
      @NonNull MyDoubleColorTextView tvManualBrightModel,
      @NonNull MyDoubleColorTextView tvManualCount, @NonNull MyDoubleColorTextView tvManualCycle,
      @NonNull MyDoubleColorTextView tvManualCycleModel,
      @NonNull MyDoubleColorTextView tvManualFadeIn,
      @NonNull MyDoubleColorTextView tvManualFadeInCur,
      @NonNull MyDoubleColorTextView tvManualFadeInModel,
      @NonNull MyDoubleColorTextView tvManualFadeOut,
      @NonNull MyDoubleColorTextView tvManualFadeOutCur,
      @NonNull MyDoubleColorTextView tvManualFadeOutModel,
      @NonNull MyDoubleColorTextView tvManualFlash,
      @NonNull MyDoubleColorTextView tvManualFlashModel,
      @NonNull MyDoubleColorTextView tvManualGreen,
      @NonNull MyDoubleColorTextView tvManualGreenModel,
      @NonNull MyDoubleColorTextView tvManualHz, @NonNull MyDoubleColorTextView tvManualHzModel,
      @NonNull MyDoubleColorTextView tvManualNon,
      @NonNull MyDoubleColorTextView tvManualNonModel,
      @NonNull MyDoubleColorTextView tvManualOverlapM,
      @NonNull MyDoubleColorTextView tvManualProb,
      @NonNull MyDoubleColorTextView tvManualProbM,
      @NonNull MyDoubleColorTextView tvManualRatio,
      @NonNull MyDoubleColorTextView tvManualRatioM,
      @NonNull MyDoubleColorTextView tvManualTem,
      @NonNull MyDoubleColorTextView tvManualTemModel, @NonNull TextView tvManualTitle) {
    this.rootView = rootView;
    this.ivManualRight = ivManualRight;
    this.linearManual = linearManual;
    this.tvManualBright = tvManualBright;
    this.tvManualBrightModel = tvManualBrightModel;
    this.tvManualCount = tvManualCount;
    this.tvManualCycle = tvManualCycle;
    this.tvManualCycleModel = tvManualCycleModel;
    this.tvManualFadeIn = tvManualFadeIn;
    this.tvManualFadeInCur = tvManualFadeInCur;
    this.tvManualFadeInModel = tvManualFadeInModel;
    this.tvManualFadeOut = tvManualFadeOut;
    this.tvManualFadeOutCur = tvManualFadeOutCur;
    this.tvManualFadeOutModel = tvManualFadeOutModel;
    this.tvManualFlash = tvManualFlash;
    this.tvManualFlashModel = tvManualFlashModel;
    this.tvManualGreen = tvManualGreen;
    this.tvManualGreenModel = tvManualGreenModel;
    this.tvManualHz = tvManualHz;
    this.tvManualHzModel = tvManualHzModel;
    this.tvManualNon = tvManualNon;
    this.tvManualNonModel = tvManualNonModel;
    this.tvManualOverlapM = tvManualOverlapM;
    this.tvManualProb = tvManualProb;
    this.tvManualProbM = tvManualProbM;
    this.tvManualRatio = tvManualRatio;
    this.tvManualRatioM = tvManualRatioM;
    this.tvManualTem = tvManualTem;
    this.tvManualTemModel = tvManualTemModel;
    this.tvManualTitle = tvManualTitle;
  }

  /**
   * Returns the LinearLayout type instead of plain View, so callers can use layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and the view
   * is not attached; the caller must add it to a container itself.
   */
  @NonNull
  public static PerinItemManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent, which is what
    // bind needs; parent is passed only so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.perin_item_manual, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path runs whether the view was just inflated or supplied by the caller.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids, not only one made by inflate; the root
   * must be a LinearLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static PerinItemManualBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first view not
    // found, and views later in the order are never checked. For example, if tv_manual_count is
    // absent, the image and both bright views are found, the break happens with id equal to
    // R.id.tv_manual_count, and the message ends with that resource name.
    missingId: {
      id = R.id.iv_manual_right;
      ImageView ivManualRight = ViewBindings.findChildViewById(rootView, id);
      if (ivManualRight == null) {
        break missingId;
      }

      // The root plays the role of linearManual, so this needs no lookup or null check and leaves
      // id unchanged.
      LinearLayout linearManual = (LinearLayout) rootView;

      id = R.id.tv_manual_bright;
      MyDoubleColorTextView tvManualBright = ViewBindings.findChildViewById(rootView, id);
      if (tvManualBright == null) {
        break missingId;
      }

      id = R.id.tv_manual_bright_model;
      MyDoubleColorTextView tvManualBrightModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualBrightModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_count;
      MyDoubleColorTextView tvManualCount = ViewBindings.findChildViewById(rootView, id);
      if (tvManualCount == null) {
        break missingId;
      }

      id = R.id.tv_manual_cycle;
      MyDoubleColorTextView tvManualCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvManualCycle == null) {
        break missingId;
      }

      id = R.id.tv_manual_cycle_model;
      MyDoubleColorTextView tvManualCycleModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualCycleModel == null) {
        break missingId;
      }

      // Ids mix underscore and camel forms such as tv_manual_fadeIn and tv_manual_overlapM; each R
      // constant must match the layout's android:id exactly, or the build fails.
      id = R.id.tv_manual_fadeIn;
      MyDoubleColorTextView tvManualFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFadeIn == null) {
        break missingId;
      }

      id = R.id.tv_manual_fadeIn_cur;
      MyDoubleColorTextView tvManualFadeInCur = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFadeInCur == null) {
        break missingId;
      }

      id = R.id.tv_manual_fadeIn_model;
      MyDoubleColorTextView tvManualFadeInModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFadeInModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_fadeOut;
      MyDoubleColorTextView tvManualFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFadeOut == null) {
        break missingId;
      }

      id = R.id.tv_manual_fadeOut_cur;
      MyDoubleColorTextView tvManualFadeOutCur = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFadeOutCur == null) {
        break missingId;
      }

      id = R.id.tv_manual_fadeOut_model;
      MyDoubleColorTextView tvManualFadeOutModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFadeOutModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_flash;
      MyDoubleColorTextView tvManualFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFlash == null) {
        break missingId;
      }

      id = R.id.tv_manual_flash_model;
      MyDoubleColorTextView tvManualFlashModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualFlashModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_green;
      MyDoubleColorTextView tvManualGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvManualGreen == null) {
        break missingId;
      }

      id = R.id.tv_manual_green_model;
      MyDoubleColorTextView tvManualGreenModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualGreenModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_hz;
      MyDoubleColorTextView tvManualHz = ViewBindings.findChildViewById(rootView, id);
      if (tvManualHz == null) {
        break missingId;
      }

      id = R.id.tv_manual_hz_model;
      MyDoubleColorTextView tvManualHzModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualHzModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_non;
      MyDoubleColorTextView tvManualNon = ViewBindings.findChildViewById(rootView, id);
      if (tvManualNon == null) {
        break missingId;
      }

      id = R.id.tv_manual_non_model;
      MyDoubleColorTextView tvManualNonModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualNonModel == null) {
        break missingId;
      }

      id = R.id.tv_manual_overlapM;
      MyDoubleColorTextView tvManualOverlapM = ViewBindings.findChildViewById(rootView, id);
      if (tvManualOverlapM == null) {
        break missingId;
      }

      id = R.id.tv_manual_prob;
      MyDoubleColorTextView tvManualProb = ViewBindings.findChildViewById(rootView, id);
      if (tvManualProb == null) {
        break missingId;
      }

      id = R.id.tv_manual_prob_m;
      MyDoubleColorTextView tvManualProbM = ViewBindings.findChildViewById(rootView, id);
      if (tvManualProbM == null) {
        break missingId;
      }

      id = R.id.tv_manual_ratio;
      MyDoubleColorTextView tvManualRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvManualRatio == null) {
        break missingId;
      }

      id = R.id.tv_manual_ratio_m;
      MyDoubleColorTextView tvManualRatioM = ViewBindings.findChildViewById(rootView, id);
      if (tvManualRatioM == null) {
        break missingId;
      }

      id = R.id.tv_manual_tem;
      MyDoubleColorTextView tvManualTem = ViewBindings.findChildViewById(rootView, id);
      if (tvManualTem == null) {
        break missingId;
      }

      id = R.id.tv_manual_tem_model;
      MyDoubleColorTextView tvManualTemModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualTemModel == null) {
        break missingId;
      }

      // The title is the last check and the only child typed as a plain TextView.
      id = R.id.tv_manual_title;
      TextView tvManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManualTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // so two fields end up pointing at one object.
      return new PerinItemManualBinding((LinearLayout) rootView, ivManualRight, linearManual,
          tvManualBright, tvManualBrightModel, tvManualCount, tvManualCycle, tvManualCycleModel,
          tvManualFadeIn, tvManualFadeInCur, tvManualFadeInModel, tvManualFadeOut,
          tvManualFadeOutCur, tvManualFadeOutModel, tvManualFlash, tvManualFlashModel,
          tvManualGreen, tvManualGreenModel, tvManualHz, tvManualHzModel, tvManualNon,
          tvManualNonModel, tvManualOverlapM, tvManualProb, tvManualProbM, tvManualRatio,
          tvManualRatioM, tvManualTem, tvManualTemModel, tvManualTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull result contract of bind; a layout change that drops an id
    // fails at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
