/*
 * The dialog holds one NumberPicker as its view. Callers widen its range through getNumberPicker()
 * and register a listener, and on OK onClick passes the picker's value on.
 */
package jopo.JumblesSolver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that shows a NumberPicker and hands the number to its listener when it is confirmed.
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener
{
  public interface OnNumberSetListener
  {
    void onNumberSet(int selectedNumber);
  }

  private final NumberPicker mNumberPicker;
  private OnNumberSetListener mListener;

  /** theme 0 is the default dialog theme; initialValue is the number first shown. */
  public NumberPickerDialog(Context context, int theme, int initialValue)
  {
    super(context, theme);
    mNumberPicker = new NumberPicker(context);
    // The range starts as the single initial value, so callers must call setRange on
    // getNumberPicker() before any other number can be picked.
    mNumberPicker.setRange(initialValue, initialValue);
    mNumberPicker.setCurrent(initialValue);
    setView(mNumberPicker);
    setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
    // A null listener makes Cancel only dismiss the dialog, so onClick runs for OK alone.
    setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
  }

  public void setOnNumberSetListener(OnNumberSetListener listener)
  {
    mListener = listener;
  }

  public NumberPicker getNumberPicker()
  {
    return mNumberPicker;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // With no listener, OK just closes the dialog and the value is dropped.
    if (mListener != null)
    {
      // Clearing focus commits any number still being typed into the picker's text field before
      // getValue reads it.
      mNumberPicker.clearFocus();
      mListener.onNumberSet(mNumberPicker.getValue());
    }
  }
}
