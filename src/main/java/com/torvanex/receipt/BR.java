/*
 * Gives each bindable property name a fixed integer id; zero is reserved for _all, meaning every
 * property.
 */
package com.torvanex.receipt;

public class BR {
  public static final int _all = 0;

  public static final int clientName = 1;

  public static final int dateRange = 2;

  public static final int model = 3;

  public static final int plateNum = 4;

  public static final int user = 5;

  public static final int viewModel = 6;

  public static final int waybillNum = 7;
}
