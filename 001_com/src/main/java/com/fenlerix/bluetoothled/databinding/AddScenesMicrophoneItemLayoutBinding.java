/*
 * Wraps the add-scenes microphone item layout in an object whose fields point straight at its
 * child views, so callers avoid repeated id lookups. Both inflate overloads turn the layout
 * resource into a view tree and pass it to bind. bind finds each required child by id, in
 * alphabetical order of the ids, then either builds an instance or throws with the name of the
 * first id it could not find. Once built, the fields are final, and getRoot returns the relative
 * layout at the top of the tree.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.fenlerix.bluetoothled.R;

public final class AddScenesMicrophoneItemLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree. getRoot returns it, and the public layout field holds this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addMicrophoneItemBgIv;

  @NonNull
  public final QMUIRoundFrameLayout addMicrophoneItemBottomLayout;

  @NonNull
  public final CheckBox addMicrophoneItemCb;

  @NonNull
  public final FrameLayout addMicrophoneItemCbLayout;

  @NonNull
  public final TextView addMicrophoneItemContentTv;

  @NonNull
  public final RelativeLayout addMicrophoneItemLayout;

  @NonNull
  public final ImageView addMicrophoneItemLogoIv;

  @NonNull
  public final TextView addMicrophoneItemNameTv;

  /**
   * Not found by id: bind fills it by casting the root view, so layout and rootView are always the
   * same view.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ShadowLayout shadowLayout;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already found.
   */
  private AddScenesMicrophoneItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addMicrophoneItemBgIv,
      @NonNull QMUIRoundFrameLayout addMicrophoneItemBottomLayout,
      @NonNull CheckBox addMicrophoneItemCb, @NonNull FrameLayout addMicrophoneItemCbLayout,
      @NonNull TextView addMicrophoneItemContentTv, @NonNull RelativeLayout addMicrophoneItemLayout,
      @NonNull ImageView addMicrophoneItemLogoIv, @NonNull TextView addMicrophoneItemNameTv,
      @NonNull RelativeLayout layout, @NonNull ShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.addMicrophoneItemBgIv = addMicrophoneItemBgIv;
    this.addMicrophoneItemBottomLayout = addMicrophoneItemBottomLayout;
    this.addMicrophoneItemCb = addMicrophoneItemCb;
    this.addMicrophoneItemCbLayout = addMicrophoneItemCbLayout;
    this.addMicrophoneItemContentTv = addMicrophoneItemContentTv;
    this.addMicrophoneItemLayout = addMicrophoneItemLayout;
    this.addMicrophoneItemLogoIv = addMicrophoneItemLogoIv;
    this.addMicrophoneItemNameTv = addMicrophoneItemNameTv;
    this.layout = layout;
    this.shadowLayout = shadowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScenesMicrophoneItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // until some caller adds it to one.
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach false so the root still gets layout params sized for
   * that parent, then attaches with addView only when asked. With attachToParent true and a null
   * parent, addView throws NullPointerException.
   */
  @NonNull
  public static AddScenesMicrophoneItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_scenes_microphone_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root whose class is RelativeLayout and a tree holding all nine ids looked up below. If
   * several are absent, only the alphabetically first is reported; for example, a tree lacking
   * both the checkbox and the name text reports addMicrophoneItemCb.
   */
  @NonNull
  public static AddScenesMicrophoneItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addMicrophoneItemBgIv;
      ImageView addMicrophoneItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemBgIv == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemBottomLayout;
      QMUIRoundFrameLayout addMicrophoneItemBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemBottomLayout == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemCb;
      CheckBox addMicrophoneItemCb = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemCb == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemCbLayout;
      FrameLayout addMicrophoneItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemCbLayout == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemContentTv;
      TextView addMicrophoneItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemContentTv == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemLayout;
      RelativeLayout addMicrophoneItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemLayout == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemLogoIv;
      ImageView addMicrophoneItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemLogoIv == null) {
        break missingId;
      }

      id = R.id.addMicrophoneItemNameTv;
      TextView addMicrophoneItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (addMicrophoneItemNameTv == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds the name-text id. A root that is not a
      // RelativeLayout fails this cast with ClassCastException instead of reaching the
      // missing-view message.
      RelativeLayout layout = (RelativeLayout) rootView;

      // Runs after the root cast, so a root of the wrong class is reported before an absent shadow
      // layout.
      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      return new AddScenesMicrophoneItemLayoutBinding((RelativeLayout) rootView, addMicrophoneItemBgIv,
          addMicrophoneItemBottomLayout, addMicrophoneItemCb, addMicrophoneItemCbLayout,
          addMicrophoneItemContentTv, addMicrophoneItemLayout, addMicrophoneItemLogoIv,
          addMicrophoneItemNameTv, layout, shadowLayout);
    }
    // getResourceName turns the int id into its full resource name, which ends in
    // id/addMicrophoneItemCb when the checkbox lookup failed. The message is then "Missing
    // required view with ID: " plus that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
