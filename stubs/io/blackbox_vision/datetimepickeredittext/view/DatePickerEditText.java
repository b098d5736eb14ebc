// Working replacement for DatePickerEditText (io.blackbox_vision datetimepicker-edittext, not served by any registry):
// a text field that is not typed into; a click opens a DatePickerDialog and the picked date is written as yyyy-MM-dd.
package io.blackbox_vision.datetimepickeredittext.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerEditText extends AppCompatEditText {
    private static final String FORMAT = "yyyy-MM-dd";

    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The host's fragment manager (kept; the dialog here is a plain DatePickerDialog and does not need it). */
    public void setManager(FragmentManager manager) {
    }

    private void init() {
        setFocusable(false);
        setClickable(true);
        setOnClickListener(v -> showPicker());
    }

    /** Opens the picker on the date in the field, or today when the field holds none. */
    private void showPicker() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            if (getText() != null && getText().length() > 0) cal.setTime(format.parse(getText().toString()));
        } catch (ParseException ignored) {
            // not a date: start from today
        }
        new DatePickerDialog(getContext(), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            setText(format.format(picked.getTime()));
            setError(null);
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}
