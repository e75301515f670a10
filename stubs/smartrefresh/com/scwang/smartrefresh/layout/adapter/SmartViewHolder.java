// Stand-in for SmartRefreshLayout's SmartViewHolder: a RecyclerView holder with view helpers and item clicks.
package com.scwang.smartrefresh.layout.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder {

  public SmartViewHolder(View itemView, final OnItemClickListener listener) {
    super(itemView);
    if (listener != null) {
      itemView.setOnClickListener(v -> {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          listener.onItemClick(v, position);
        }
      });
    }
  }

  public SmartViewHolder text(int id, CharSequence text) {
    ((TextView) itemView.findViewById(id)).setText(text);
    return this;
  }

  public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
  }
}
