// Stand-in for XUI's TimePickerBuilder: collects the options of a TimePickerView.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {
  public final Context context;
  public final OnTimeSelectListener listener;
  public String titleText;
  public int titleSize;
  public int titleColor;
  public String cancelText;
  public int cancelColor;
  public String submitText;
  public int submitColor;
  public Calendar startDate;
  public Calendar endDate;
  public Calendar date;

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /** Only year, month and day are picked here; the other columns are not offered. */
  public TimePickerBuilder setType(boolean... type) {
    return this;
  }

  /**
   * The labels are ignored here, as is isCenterLabel below: the platform date picker shows no unit
   * labels, while the library's wheel picker draws them beside its columns.
   */
  public TimePickerBuilder setLabel(String... labels) {
    return this;
  }

  public TimePickerBuilder isCenterLabel(boolean centerLabel) {
    return this;
  }

  public TimePickerBuilder setTitleText(String text) {
    titleText = text;
    return this;
  }

  public TimePickerBuilder setTitleSize(int sp) {
    titleSize = sp;
    return this;
  }

  public TimePickerBuilder setTitleColor(int color) {
    titleColor = color;
    return this;
  }

  public TimePickerBuilder setCancelText(String text) {
    cancelText = text;
    return this;
  }

  public TimePickerBuilder setCancelColor(int color) {
    cancelColor = color;
    return this;
  }

  public TimePickerBuilder setSubmitText(String text) {
    submitText = text;
    return this;
  }

  public TimePickerBuilder setSubmitColor(int color) {
    submitColor = color;
    return this;
  }

  /** The platform date picker draws its own wheel, so these styling options are not used. */
  public TimePickerBuilder setContentTextSize(int sp) {
    return this;
  }

  public TimePickerBuilder setTextColorCenter(int color) {
    return this;
  }

  public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
    return this;
  }

  public TimePickerBuilder setDividerColor(int color) {
    return this;
  }

  public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
    startDate = start;
    endDate = end;
    return this;
  }

  public TimePickerBuilder setDate(Calendar date) {
    this.date = date;
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(this);
  }
}
