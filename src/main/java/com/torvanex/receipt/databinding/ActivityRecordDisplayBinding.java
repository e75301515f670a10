/*
 * Declares the binding for the activity_record_display layout. Eight of its views are public final
 * fields that the constructor assigns once: a toggle button, a radio group with two radio buttons,
 * two relative layouts, a text view and a linear layout. No bindable variables are declared, so
 * the binding only gives typed access to views. The static inflate and bind overloads create or
 * attach a binding by layout id, and the shorter ones pass DataBindingUtil's default component on
 * to the longer ones.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;

public abstract class ActivityRecordDisplayBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and cannot be reassigned.
   */
  @NonNull
  public final ToggleButton displaybtn;

  @NonNull
  public final RadioButton recordShowActivityGraspRadioButton;

  @NonNull
  public final RadioButton recordShowActivityOriginRadioButton;

  @NonNull
  public final RadioGroup recordShowActivityTraceGroup;

  @NonNull
  public final RelativeLayout rlMapRoot;

  /**
   * title is a RelativeLayout; the TextView is titleCenter.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final LinearLayout titleLlyBack;

  /**
   * Several parameters share a type (two RadioButtons, two RelativeLayouts), so swapping arguments
   * in the subclass call would compile and bind the wrong view.
   */
  protected ActivityRecordDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleButton displaybtn, RadioButton recordShowActivityGraspRadioButton,
      RadioButton recordShowActivityOriginRadioButton, RadioGroup recordShowActivityTraceGroup,
      RelativeLayout rlMapRoot, RelativeLayout title, TextView titleCenter,
      LinearLayout titleLlyBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displaybtn = displaybtn;
    this.recordShowActivityGraspRadioButton = recordShowActivityGraspRadioButton;
    this.recordShowActivityOriginRadioButton = recordShowActivityOriginRadioButton;
    this.recordShowActivityTraceGroup = recordShowActivityTraceGroup;
    this.rlMapRoot = rlMapRoot;
    this.title = title;
    this.titleCenter = titleCenter;
    this.titleLlyBack = titleLlyBack;
  }

  @NonNull
  public static ActivityRecordDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument version with the default component, which is null unless one was
    // set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; a non-null root also supplies
    // layout parameters for the top view.
    return ViewDataBinding.<ActivityRecordDisplayBinding>inflateInternal(inflater, R.layout.activity_record_display, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordDisplayBinding>inflateInternal(inflater, R.layout.activity_record_display, null, false, component);
  }

  public static ActivityRecordDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast is needed because the base call returns a plain
    // ViewDataBinding.
    return (ActivityRecordDisplayBinding)bind(component, view, R.layout.activity_record_display);
  }
}
