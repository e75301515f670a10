// Stand-in for XUI's TimePickerView: a platform date picker dialog that hands the picked date to
// the builder's OnTimeSelectListener.
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
  private final TimePickerBuilder mBuilder;
  private final DatePickerDialog mDialog;

  public TimePickerView(TimePickerBuilder builder) {
    mBuilder = builder;
    Calendar initial = builder.date;
    mDialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
      Calendar picked = (Calendar) initial.clone();
      picked.set(year, month, day);
      builder.listener.onTimeSelect(picked.getTime(), view);
    }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
    mDialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
    mDialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
    TextView title = new TextView(builder.context);
    title.setText(builder.titleText);
    title.setGravity(Gravity.CENTER);
    int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
        builder.context.getResources().getDisplayMetrics());
    title.setPadding(pad, pad, pad, pad);
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
    title.setTextColor(builder.titleColor);
    mDialog.setCustomTitle(title);
    mDialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, mDialog);
    mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, mDialog);
  }

  public void show() {
    mDialog.show();
    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.submitColor);
    mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.cancelColor);
  }
}
