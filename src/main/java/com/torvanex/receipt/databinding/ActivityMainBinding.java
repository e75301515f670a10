/*
 * Holds typed references to the views of the activity_main layout so activity code can use them
 * without repeated findViewById calls. The constructor stores nine views once, in final public
 * fields. Every static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_main. The bind overloads end in ViewDataBinding.bind with that same layout id,
 * and the shorter overloads fill in DataBindingUtil.getDefaultComponent(). The concrete
 * ActivityMainBindingImpl looks up the views and passes them to the constructor.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;
import com.torvanex.receipt.widget.ControlScrollViewPager;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Kept abstract so that a layout-specific subclass can find the views by slot index; activity code
 * only reads the fields declared here.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbCg;

  @NonNull
  public final RadioButton rbEmpty;

  @NonNull
  public final RadioButton rbMessage;

  @NonNull
  public final RadioButton rbPersonal;

  @NonNull
  public final RadioButton rbPlan;

  /**
   * Unlike the other rb fields this is an ImageView, not a RadioButton, so it has no checked state
   * of its own.
   */
  @NonNull
  public final ImageView rbScan;

  @NonNull
  public final RadioButton rbWaybill;

  @NonNull
  public final TitleBar title;

  /**
   * Declared with the project's own ControlScrollViewPager type, so callers get that class's
   * methods without casting.
   */
  @NonNull
  public final ControlScrollViewPager viewPager;

  /**
   * _localFieldCount tells the base class how many observable slots to track, and
   * ActivityMainBindingImpl passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroup, RadioButton rbCg, RadioButton rbEmpty, RadioButton rbMessage,
      RadioButton rbPersonal, RadioButton rbPlan, ImageView rbScan, RadioButton rbWaybill,
      TitleBar title, ControlScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.rbCg = rbCg;
    this.rbEmpty = rbEmpty;
    this.rbMessage = rbMessage;
    this.rbPersonal = rbPersonal;
    this.rbPlan = rbPlan;
    this.rbScan = rbScan;
    this.rbWaybill = rbWaybill;
    this.title = title;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but the component is always the process-wide default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot decides whether
    // the new view is also added to root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout_ attributes are not resolved
    // against any container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from activity_main, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching activity_main, which makes the base bind return
    // this binding type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
