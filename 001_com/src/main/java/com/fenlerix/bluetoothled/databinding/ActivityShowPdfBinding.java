package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.ShowPdfViewModel;
import com.github.barteksc.pdfviewer.PDFView;

public abstract class ActivityShowPdfBinding extends ViewDataBinding {
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearLayout showPdfPageLayout;

  @NonNull
  public final ProgressBar showPdfProgress;

  @NonNull
  public final TextView showPdfViewCurrentPage;

  @NonNull
  public final TextView showPdfViewSizePage;

  @Bindable
  protected ShowPdfViewModel mVm;

  protected ActivityShowPdfBinding(Object _bindingComponent, View _root, int _localFieldCount, PDFView pdfView, LinearLayout showPdfPageLayout, ProgressBar showPdfProgress, TextView showPdfViewCurrentPage, TextView showPdfViewSizePage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfView = pdfView;
    this.showPdfPageLayout = showPdfPageLayout;
    this.showPdfProgress = showPdfProgress;
    this.showPdfViewCurrentPage = showPdfViewCurrentPage;
    this.showPdfViewSizePage = showPdfViewSizePage;
  }

  public abstract void setVm(@Nullable ShowPdfViewModel vm);

  @Nullable
  public ShowPdfViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityShowPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_show_pdf, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityShowPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShowPdfBinding>inflateInternal(inflater, R.layout.activity_show_pdf, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_show_pdf, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityShowPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityShowPdfBinding>inflateInternal(inflater, R.layout.activity_show_pdf, null, false, component);
  }

  public static ActivityShowPdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityShowPdfBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShowPdfBinding)bind(component, view, R.layout.activity_show_pdf);
  }
}
