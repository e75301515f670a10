/*
 * Declares the typed binding for R.layout.fragment_mine. Eight views with ids are exposed as final
 * public fields, and one bindable UserInfo property is held in mUser. The subclass supplies the
 * setter so that it can mark the user texts dirty and schedule a rebind. The inflate overloads
 * create the layout through ViewDataBinding.inflateInternal, and bind wraps an already inflated
 * view; overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.torvanex.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.R;
import com.torvanex.receipt.model.UserInfo;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCheckUpdate;

  @NonNull
  public final TextView btnUserXy;

  @NonNull
  public final TextView btnUserYs;

  @NonNull
  public final Button logOut;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView resetPwBtn;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView yardEditBtn;

  @Bindable
  protected UserInfo mUser;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCheckUpdate, TextView btnUserXy, TextView btnUserYs, Button logOut,
      TextView nameTv, TextView resetPwBtn, TextView version, TextView yardEditBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnUserXy = btnUserXy;
    this.btnUserYs = btnUserYs;
    this.logOut = logOut;
    this.nameTv = nameTv;
    this.resetPwBtn = resetPwBtn;
    this.version = version;
    this.yardEditBtn = yardEditBtn;
  }

  /**
   * Implementations store the user, mark the user flag dirty and request a rebind. Null is
   * accepted and leaves both bound texts empty.
   */
  public abstract void setUser(@Nullable UserInfo user);

  @Nullable
  public UserInfo getUser() {
    // Returns the last user passed to setUser, or null before any call.
    return mUser;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view unattached, for callers that
    // add it to a parent themselves.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
