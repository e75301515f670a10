// Stand-in for XUI's PhotoView: a real ImageView that reports a tap on the photo (with the tap's
// place relative to the photo) or outside it.
package com.xuexiang.xui.widget.imageview.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * No pinch, double-tap or drag zoom here, unlike the library's PhotoView, which scales and pans
 * the image; the picture stays where its scale type lays it out.
 */
public class PhotoView extends ImageView {
  public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
  }

  public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
  }

  private OnPhotoTapListener photoTapListener;
  private OnOutsidePhotoTapListener outsideListener;

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  public void setOnPhotoTapListener(OnPhotoTapListener listener) {
    photoTapListener = listener;
  }

  public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
    outsideListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Drawable drawable = getDrawable();
      RectF rect = new RectF();
      if (drawable != null) {
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
      }
      if (drawable != null && rect.contains(event.getX(), event.getY())) {
        if (photoTapListener != null) {
          photoTapListener.onPhotoTap(this, (event.getX() - rect.left) / rect.width(),
              (event.getY() - rect.top) / rect.height());
        }
      } else if (outsideListener != null) {
        outsideListener.onOutsidePhotoTap(this);
      }
    }
    return super.onTouchEvent(event);
  }
}
