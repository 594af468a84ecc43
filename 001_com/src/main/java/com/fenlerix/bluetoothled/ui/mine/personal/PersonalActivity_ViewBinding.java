/*
 * Binds the personal-profile screen's widgets to fields of PersonalActivity and routes taps on the
 * head image and the gender text to the activity's onClick. The constructor looks up each view
 * under the given root and casts it to the field's widget type. It keeps the two clickable views
 * so that unbind can detach their listeners later. unbind clears every field the constructor set
 * and may run only once per binding object.
 */
package com.fenlerix.bluetoothled.ui.mine.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view instance it was set on.
   */
  private View ivHeadView;
  private View tvGenderView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // inflated; each required lookup fails if its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    ivHeadView = view;
    // Both clickable views share the activity's single onClick, which has to tell them apart by
    // the view passed in; the debouncing base class suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextView.class);
    // Each field is assigned the widget class given in its cast, so the field's declared type in
    // PersonalActivity has to accept that class.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", EditText.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.editProfes = Utils.findRequiredViewAsType(source, R.id.edit_profes, "field 'editProfes'", EditText.class);
    target.editUrl = Utils.findRequiredViewAsType(source, R.id.edit_url, "field 'editUrl'", EditText.class);
    target.editLamp = Utils.findRequiredViewAsType(source, R.id.edit_lamp, "field 'editLamp'", EditText.class);
    target.editSoftware = Utils.findRequiredViewAsType(source, R.id.edit_software, "field 'editSoftware'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // target is nulled on the first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.ivHead = null;
    target.editNick = null;
    target.tvGender = null;
    target.editEmail = null;
    target.tvCity = null;
    target.editCompany = null;
    target.editProfes = null;
    target.editUrl = null;
    target.editLamp = null;
    target.editSoftware = null;

    // The anonymous listeners hold the activity, so they are removed here to stop the views
    // keeping it reachable.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
  }
}
