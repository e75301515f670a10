// Stand-in for XUI's RatingBar: the platform RatingBar (rating and change listener).
package com.xuexiang.xui.widget.progress.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {
  public RatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
