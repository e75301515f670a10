/*
 * Declares the binding for activity_reset_pw. Six views (three text fields, a button, a linear
 * layout and a title bar) are public final fields that the constructor assigns once, and a
 * PasswordReset model is kept in a @Bindable field. setModel is left to a subclass, while getModel
 * returns whatever was last stored. The static inflate and bind overloads create or attach a
 * binding by layout id, with the shorter ones passing DataBindingUtil's default component on.
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;
import com.torvanex.receipt.model.PasswordReset;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityResetPwBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final EditText nowPwConfirmEt;

  @NonNull
  public final EditText nowPwEt;

  @NonNull
  public final EditText originPwEt;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final TitleBar title;

  @Bindable
  protected PasswordReset mModel;

  /**
   * The three EditText parameters share a type, so a wrong order in the subclass call would
   * compile and assign the wrong text fields.
   */
  protected ActivityResetPwBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout3, EditText nowPwConfirmEt, EditText nowPwEt, EditText originPwEt,
      Button resetBtn, TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout3 = linearLayout3;
    this.nowPwConfirmEt = nowPwConfirmEt;
    this.nowPwEt = nowPwEt;
    this.originPwEt = originPwEt;
    this.resetBtn = resetBtn;
    this.title = title;
  }

  /**
   * An implementation must store the model in mModel, since getModel reads only that field.
   */
  public abstract void setModel(@Nullable PasswordReset model);

  @Nullable
  public PasswordReset getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityResetPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResetPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; a non-null root also supplies
    // layout parameters for the top view.
    return ViewDataBinding.<ActivityResetPwBinding>inflateInternal(inflater, R.layout.activity_reset_pw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetPwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResetPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityResetPwBinding>inflateInternal(inflater, R.layout.activity_reset_pw, null, false, component);
  }

  public static ActivityResetPwBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPwBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast is needed because the base call returns a plain
    // ViewDataBinding.
    return (ActivityResetPwBinding)bind(component, view, R.layout.activity_reset_pw);
  }
}
