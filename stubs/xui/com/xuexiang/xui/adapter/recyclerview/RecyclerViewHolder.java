// Stand-in for XUI's RecyclerViewHolder: a RecyclerView.ViewHolder with view lookup and text,
// click, visibility and image helpers (images by resource or by URL through Glide).
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
  public RecyclerViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    return (T) itemView.findViewById(id);
  }

  public View getView(int id) {
    return findView(id);
  }

  public ImageView getImageView(int id) {
    return findView(id);
  }

  public RecyclerViewHolder text(int id, CharSequence text) {
    TextView view = findView(id);
    view.setText(text);
    return this;
  }

  public RecyclerViewHolder visible(int id, int visibility) {
    findView(id).setVisibility(visibility);
    return this;
  }

  public RecyclerViewHolder click(int id, View.OnClickListener listener) {
    findView(id).setOnClickListener(listener);
    return this;
  }

  public RecyclerViewHolder image(int id, int resId) {
    getImageView(id).setImageResource(resId);
    return this;
  }

  public RecyclerViewHolder image(int id, Object imageUrl) {
    ImageView view = getImageView(id);
    Glide.with(view).load(imageUrl).into(view);
    return this;
  }
}
