// Stand-in for XUI's FragmentAdapter: a FragmentPagerAdapter over a list of fragments.
package com.xuexiang.xui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

@SuppressWarnings("deprecation")
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
  private final List<T> mFragments;

  public FragmentAdapter(FragmentManager fm, List<T> fragments) {
    super(fm);
    mFragments = fragments;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    return mFragments.get(position);
  }

  @Override
  public int getCount() {
    return mFragments.size();
  }
}
