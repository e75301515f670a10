// Stand-in for the search dialog's SearchResultListener: called with the tapped item.
package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;

public interface SearchResultListener<T> {
  void onSelected(Dialog dialog, T item, int position);
}
