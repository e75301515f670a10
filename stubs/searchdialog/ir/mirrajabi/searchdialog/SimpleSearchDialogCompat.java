// Stand-in for the search dialog's SimpleSearchDialogCompat: a real dialog with a search box filtering Searchable items by title.
package ir.mirrajabi.searchdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends Dialog {
  private final List<T> mItems;
  private final List<T> mShown = new ArrayList<>();
  private final ArrayAdapter<String> mAdapter;
  private final EditText mSearch;

  /**
   * The filter argument is ignored in this stub, which keeps items whose title contains the
   * trimmed query, ignoring case; the library runs its search through the given filter.
   */
  public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
      ArrayList<T> items, final SearchResultListener<T> listener) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    mItems = items;
    int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(pad, pad, pad, pad);
    TextView titleView = new TextView(context);
    titleView.setText(title);
    titleView.setTextSize(16);
    root.addView(titleView);
    mSearch = new EditText(context);
    mSearch.setHint(searchHint);
    mSearch.setSingleLine(true);
    root.addView(mSearch);
    ListView list = new ListView(context);
    mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
    list.setAdapter(mAdapter);
    list.setOnItemClickListener((parent, view, position, id) ->
        listener.onSelected(this, mShown.get(position), position));
    root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) (300 * context.getResources().getDisplayMetrics().density)));
    setContentView(root);
    mSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        filter(s.toString());
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    filter(mSearch.getText().toString());
  }

  private void filter(String query) {
    String key = query.trim().toLowerCase();
    mShown.clear();
    List<String> titles = new ArrayList<>();
    for (T item : mItems) {
      String title = item.getTitle() == null ? "" : item.getTitle();
      if (title.toLowerCase().contains(key)) {
        mShown.add(item);
        titles.add(title);
      }
    }
    mAdapter.clear();
    mAdapter.addAll(titles);
  }

  public void willCancelOnTouchOutside() {
    setCanceledOnTouchOutside(true);
  }
}
