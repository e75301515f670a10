// Stand-in for the search dialog's Searchable: an item found by its title.
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
  String getTitle();
}
