/*
 * DateFormatSupplier builds a fresh SimpleDateFormat on each get, tied to the stored time zone, so
 * callers never share one mutable formatter instance.
 */
package zallevio.client.app.compose.features.airline.viewmodel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;

public final class DateFormatSupplier implements Supplier {
    public final TimeZone timeZone;

    public DateFormatSupplier(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The pattern is empty and the locale is read anew on each call, so a change to the
        // default locale shows up in later instances.
        DateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
        simpleDateFormat.setTimeZone(this.timeZone);
        return simpleDateFormat;
    }
}
