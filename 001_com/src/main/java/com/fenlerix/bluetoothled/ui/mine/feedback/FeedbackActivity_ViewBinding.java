/*
 * Binds the feedback screen's views into fields of FeedbackActivity: the top bar, the content and
 * contact inputs, the picture list and the submit layout. A tap on the submit layout calls the
 * activity's onClick with no arguments, so that method serves only this one view. unbind nulls
 * every bound field, removes the listener, and throws if it is called a second time.
 */
package com.fenlerix.bluetoothled.ui.mine.feedback;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Saved so that unbind can detach the listener after target.shadowFeed has been cleared.
   */
  private View shadowFeedView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    // Only the view is bound here; its adapter and layout manager are not set.
    target.rcPic = Utils.findRequiredViewAsType(source, R.id.rc_pic, "field 'rcPic'", RecyclerView.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shadow_feed, "field 'shadowFeed' and method 'onClick'");
    target.shadowFeed = Utils.castView(view, R.id.shadow_feed, "field 'shadowFeed'", ShadowLayout.class);
    shadowFeedView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not submit the
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // No view is passed, unlike the password screen's onClick, which receives the clicked
        // view.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Nulling target right after this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editContent = null;
    target.rcPic = null;
    target.editContact = null;
    target.shadowFeed = null;

    // The listener is removed through the saved view, since the activity's field is already null.
    shadowFeedView.setOnClickListener(null);
    shadowFeedView = null;
  }
}
