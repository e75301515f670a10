/*
 * Holds typed references to the three views of the activity_message_detail1 layout: a WebView for
 * the content, a TextView for the time and a TitleBar. The constructor stores them once, in final
 * public fields. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_message_detail1, and the bind overloads cast what ViewDataBinding.bind returns
 * for that same id. The shorter overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityMessageDetail1Binding extends ViewDataBinding {
  /**
   * A WebView, unlike the TextView content field in ActivityMessageDetailBinding, so the content
   * can be loaded as a web page.
   */
  @NonNull
  public final WebView contentWeb;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar title;

  /**
   * Subclasses pass the views in the order contentWeb, time, title; _localFieldCount is how many
   * observables the base class tracks.
   */
  protected ActivityMessageDetail1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView contentWeb, TextView time, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWeb = contentWeb;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public static ActivityMessageDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is also added to root.
    return ViewDataBinding.<ActivityMessageDetail1Binding>inflateInternal(inflater, R.layout.activity_message_detail1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageDetail1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<ActivityMessageDetail1Binding>inflateInternal(inflater, R.layout.activity_message_detail1, null, false, component);
  }

  public static ActivityMessageDetail1Binding bind(@NonNull View view) {
    // For a view that was already inflated from activity_message_detail1.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageDetail1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type in the base bind.
    return (ActivityMessageDetail1Binding)bind(component, view, R.layout.activity_message_detail1);
  }
}
