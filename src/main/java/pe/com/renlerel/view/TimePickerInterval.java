/*
 * A TimePicker whose minute spinner moves in a fixed step. Setting the interval rewires the
 * platform's internal minute spinner to hold a step index. Once that works, getCurrentMinute,
 * setCurrentMinute and the time-changed listener convert between minutes and that index; until
 * then they pass through unchanged.
 */
package pe.com.renlerel.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;

public class TimePickerInterval extends TimePicker {
    private float minuteInterval;
    private OnTimeChangedListener userListener;
    private OnTimeChangedListener internalListener;
    private boolean minuteDisplayStepped;

    public TimePickerInterval(Context context) {
        super(context);
    }

    /**
     * Lets the package-level listener class reach the caller's listener.
     */
    static OnTimeChangedListener getUserListener(TimePickerInterval interval) {
        return interval.userListener;
    }

    /**
     * Finds the platform minute spinner by its system id and shrinks it to step indexes: interval
     * 15 gives range 0 to 3 labelled 00, 15, 30, 45. Any failure, such as no spinner or an
     * interval of zero, is printed and leaves stepping off.
     */
    private void setupMinuteDisplay() {
        try {
            Resources resources = Resources.getSystem();
            int minuteId = resources.getIdentifier("minute", "id", "android");
            NumberPicker minutePicker = findViewById(minuteId);
            minutePicker.setMaxValue((60 / (int) getTIME_PICKER_MINUTE_INTERVAL()) - 1);
            ArrayList<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += getTIME_PICKER_MINUTE_INTERVAL()) {
                displayedValues.add(String.format("%02d", i));
            }
            String[] dv = displayedValues.toArray(new String[displayedValues.size()]);
            minutePicker.setDisplayedValues(dv);
            minuteDisplayStepped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Float division, so interval 15 gives 3.0, the last index.
     */
    private float getMaxMinuteValue() {
        return (60 / getTIME_PICKER_MINUTE_INTERVAL()) - 1;
    }

    // The picker holds a step index; convert it back to minutes.
    @Override
    public Integer getCurrentMinute() {
        if (!minuteDisplayStepped) {
            return super.getCurrentMinute();
        }
        return super.getCurrentMinute() * (int) getTIME_PICKER_MINUTE_INTERVAL();
    }

    public float getTIME_PICKER_MINUTE_INTERVAL() {
        return minuteInterval;
    }

    // Rounds the minute up to the next step, rolling over to the next hour past the last step.
    @Override
    public void setCurrentMinute(Integer minute) {
        if (!minuteDisplayStepped) {
            super.setCurrentMinute(minute);
            return;
        }
        // With interval 15: 30 gives index 2 exactly; 20 gives 1.33, bumped to 2; 50 gives 3.33 on
        // the last step, so the hour advances and the index becomes 0.
        float newMinute = ((float) minute / getTIME_PICKER_MINUTE_INTERVAL());
        if ((minute % getTIME_PICKER_MINUTE_INTERVAL()) > 0) {
            if ((int) newMinute == getMaxMinuteValue()) {
                setCurrentHour(getCurrentHour() + 1);
                newMinute = 0;
            } else {
                newMinute++;
            }
        }
        super.setCurrentMinute((int) newMinute);
    }

    @Override
    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        // The wrapper is built once and re-registered each call; only the caller's listener
        // changes, and null stops forwarding.
        if (internalListener == null) {
            internalListener = new OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    if (userListener != null) {
                        // The hour passes through; the minute is re-read so it arrives converted.
                        userListener.onTimeChanged(view, hourOfDay, getCurrentMinute());
                    }
                }
            };
        }
        super.setOnTimeChangedListener(internalListener);
        userListener = onTimeChangedListener;
    }

    public void setTIME_PICKER_MINUTE_INTERVAL(float minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    /**
     * The interval must be stored first because the display setup reads it.
     */
    public void setTimePickerMinuteInterval(int minuteInterval) {
        setTIME_PICKER_MINUTE_INTERVAL(minuteInterval);
        setupMinuteDisplay();
    }
}
