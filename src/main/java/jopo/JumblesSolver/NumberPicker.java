/*
 * Each method forwards to the platform setters, so range, value and wrapping follow the platform's
 * own rules. setRange sets the minimum before the maximum.
 */
package jopo.JumblesSolver;

import android.content.Context;

/**
 * The number picker that NumberPickerDialog shows: android.widget.NumberPicker under the names
 * that the activity calls.
 */
public class NumberPicker extends android.widget.NumberPicker
{
  public NumberPicker(Context context)
  {
    super(context);
  }

  public void setRange(int start, int end)
  {
    setMinValue(start);
    setMaxValue(end);
  }

  public void setCurrent(int current)
  {
    setValue(current);
  }

  public void setWrap(boolean wrap)
  {
    setWrapSelectorWheel(wrap);
  }
}
