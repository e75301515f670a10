// Stand-in for SmartRefreshLayout 1.x: a real layout hosting its content; pulling the content past its top or bottom edge refreshes or loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final int mTouchSlop;
  private final int mTriggerDistance = DensityUtil.dp2px(60f);
  private OnRefreshListener mRefreshListener;
  private OnLoadMoreListener mLoadMoreListener;
  private boolean mEnableLoadMore = true;
  private boolean mRefreshing;
  private boolean mLoading;
  private float mDownY;
  private int mPullDirection;

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
    mRefreshListener = listener;
    return this;
  }

  @Override
  public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
    mLoadMoreListener = listener;
    return this;
  }

  public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
    mRefreshListener = listener;
    mLoadMoreListener = listener;
    return this;
  }

  public RefreshLayout setEnableLoadMore(boolean enabled) {
    mEnableLoadMore = enabled;
    return this;
  }

  /**
   * Only clears the flag, with no delay or header closing animation, unlike the library, whose
   * finishRefresh animates its header closed.
   */
  public RefreshLayout finishRefresh() {
    mRefreshing = false;
    return this;
  }

  public RefreshLayout finishLoadMore() {
    mLoading = false;
    return this;
  }

  /**
   * Posts the listener call to the main looper with no header shown, unlike the library, which
   * animates its header open before onRefresh.
   */
  @Override
  public boolean autoRefresh() {
    if (mRefreshing || mLoading) {
      return false;
    }
    mRefreshing = true;
    mHandler.post(() -> {
      if (mRefreshListener != null) {
        mRefreshListener.onRefresh(this);
      } else {
        mRefreshing = false;
      }
    });
    return true;
  }

  private void startLoadMore() {
    if (mLoadMoreListener != null) {
      mLoading = true;
      mLoadMoreListener.onLoadMore(this);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return handleTouch(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    handleTouch(event);
    return true;
  }

  /**
   * No header or footer views exist here; the content itself is shifted by half the pull.
   */
  private boolean handleTouch(MotionEvent event) {
    View content = getChildAt(0);
    if (content == null) {
      return false;
    }
    float dy = event.getY() - mDownY;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        mDownY = event.getY();
        mPullDirection = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        if (mPullDirection == 0 && Math.abs(dy) > mTouchSlop && !mRefreshing && !mLoading) {
          if (dy > 0 && !content.canScrollVertically(-1)) {
            mPullDirection = 1;
          } else if (dy < 0 && mEnableLoadMore && !content.canScrollVertically(1)) {
            mPullDirection = -1;
          }
        }
        if (mPullDirection != 0) {
          content.setTranslationY(dy * mPullDirection > 0 ? dy / 2 : 0);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (mPullDirection != 0) {
          content.setTranslationY(0);
          if (event.getActionMasked() == MotionEvent.ACTION_UP
              && dy * mPullDirection / 2 >= mTriggerDistance) {
            if (mPullDirection > 0) {
              autoRefresh();
            } else {
              startLoadMore();
            }
          }
        }
        mPullDirection = 0;
        return false;
      default:
        break;
    }
    return mPullDirection != 0;
  }
}
