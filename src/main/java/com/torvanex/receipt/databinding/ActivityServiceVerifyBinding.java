/*
 * Holds typed references to the ten views of the activity_service_verify layout and stores them
 * once, in final public fields. These are two buttons, two date TextViews, two EditTexts, an XUI
 * PhotoView, a SmartRefreshLayout, an XUI MaterialSpinner and a RecyclerView. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_service_verify, and the
 * bind overloads cast what ViewDataBinding.bind returns for that same id. The shorter overloads
 * fill in DataBindingUtil.getDefaultComponent(), so callers can leave the component out.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.imageview.photoview.PhotoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvanex.receipt.R;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

/**
 * Abstract so that a subclass can find the views by id and pass them to the protected constructor;
 * activity code reads only the public fields.
 */
public abstract class ActivityServiceVerifyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDispatchVehicle;

  @NonNull
  public final Button btnSubmit;

  /**
   * A TextView rather than an input field, so the date is only displayed here, as it is for
   * startDate.
   */
  @NonNull
  public final TextView endDate;

  /**
   * Typed as the XUI PhotoView, so callers get its own methods without casting.
   */
  @NonNull
  public final PhotoView iv;

  @NonNull
  public final EditText plate;

  /**
   * A SmartRefreshLayout; callers reach its refresh and load callbacks through this field.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final EditText telephone;

  /**
   * An XUI MaterialSpinner rather than an Android Spinner, so its own item and selection methods
   * apply.
   */
  @NonNull
  public final MaterialSpinner verifyAccessStatus;

  /**
   * A RecyclerView, which needs a layout manager and an adapter before it shows any items.
   */
  @NonNull
  public final RecyclerView verifyList;

  /**
   * Views are passed in the order of these parameters. A subclass must keep that order, because
   * neighbouring parameters share a type: plate and telephone are both EditText, and endDate and
   * startDate are both TextView.
   */
  protected ActivityServiceVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDispatchVehicle, Button btnSubmit, TextView endDate,
      PhotoView iv, EditText plate, SmartRefreshLayout refresh, TextView startDate,
      EditText telephone, MaterialSpinner verifyAccessStatus, RecyclerView verifyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDispatchVehicle = btnDispatchVehicle;
    this.btnSubmit = btnSubmit;
    this.endDate = endDate;
    this.iv = iv;
    this.plate = plate;
    this.refresh = refresh;
    this.startDate = startDate;
    this.telephone = telephone;
    this.verifyAccessStatus = verifyAccessStatus;
    this.verifyList = verifyList;
  }

  @NonNull
  public static ActivityServiceVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is also added to root.
    return ViewDataBinding.<ActivityServiceVerifyBinding>inflateInternal(inflater, R.layout.activity_service_verify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<ActivityServiceVerifyBinding>inflateInternal(inflater, R.layout.activity_service_verify, null, false, component);
  }

  public static ActivityServiceVerifyBinding bind(@NonNull View view) {
    // For a view that was already inflated from activity_service_verify.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (ActivityServiceVerifyBinding)bind(component, view, R.layout.activity_service_verify);
  }
}
