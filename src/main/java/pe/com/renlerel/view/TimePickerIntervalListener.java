/*
 * Forwards to the picker's registered listener, re-reading hour and minute so stepped minutes
 * arrive converted; interval and that listener must be non-null.
 */
package pe.com.renlerel.view;

import android.widget.TimePicker;

class TimePickerIntervalListener implements TimePicker.OnTimeChangedListener {
    TimePickerInterval interval;

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        TimePicker.OnTimeChangedListener user = TimePickerInterval.getUserListener(interval);
        user.onTimeChanged(view, interval.getCurrentHour(), interval.getCurrentMinute());
    }
}
