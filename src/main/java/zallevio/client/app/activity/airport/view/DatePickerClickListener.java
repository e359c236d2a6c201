/*
 * Click listener that opens a DatePickerFragment tagged "datePicker". It is seeded with the
 * activity's calendar and given a DateSetListener bound to the same activity.
 */
package zallevio.client.app.activity.airport.view;

import android.view.View;

import zallevio.client.app.activity.airport.view.dialog.DatePickerFragment;

public final class DatePickerClickListener implements View.OnClickListener {

    public final ActAirline activity;

    public DatePickerClickListener(ActAirline actAirline) {
        this.activity = actAirline;
    }

    @Override
    public final void onClick(View view) {
        ActAirline actAirline = this.activity;
        int code = ActAirline.defaultCode;
        new DatePickerFragment(new DateSetListener(actAirline), actAirline.calendar).show(actAirline.getSupportFragmentManager(), "datePicker");
    }
}
