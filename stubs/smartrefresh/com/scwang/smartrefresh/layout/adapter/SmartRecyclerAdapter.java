// Stand-in for SmartRefreshLayout's SmartRecyclerAdapter: a RecyclerView adapter over a list with one item layout.
package com.scwang.smartrefresh.layout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SmartRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {
  private final int mLayoutId;
  private final List<T> mList = new ArrayList<>();
  private SmartViewHolder.OnItemClickListener mListener;

  public SmartRecyclerAdapter(int layoutId) {
    mLayoutId = layoutId;
  }

  protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

  public SmartRecyclerAdapter<T> setOnItemClickListener(SmartViewHolder.OnItemClickListener listener) {
    mListener = listener;
    return this;
  }

  public SmartRecyclerAdapter<T> refresh(Collection<T> collection) {
    mList.clear();
    mList.addAll(collection);
    notifyDataSetChanged();
    return this;
  }

  @NonNull
  @Override
  public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SmartViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false), mListener);
  }

  @Override
  public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
    onBindViewHolder(holder, mList.get(position), position);
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }
}
