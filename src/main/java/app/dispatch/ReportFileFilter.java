/*
 * Filters file names in a directory listing by passing each file and name to one of six static
 * predicates, chosen by kind. Kinds 0 to 2 use InstrumentUtility, 3 and 4 use
 * CrashlyticsReportPersistence, and any other value falls back to ErrorReportHandler.b.
 */
package app.dispatch;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;

public final class ReportFileFilter implements java.io.FilenameFilter {
    /**
     * Fixed at construction, so one instance applies the same predicate to every name it is asked
     * about.
     */
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        switch (kind) {
            case 0:
                return InstrumentUtility.b(file, name);
            case 1:
                return InstrumentUtility.c(file, name);
            case 2:
                return InstrumentUtility.a(file, name);
            case 3:
                return CrashlyticsReportPersistence.a(file, name);
            case 4:
                return CrashlyticsReportPersistence.b(file, name);
            default:
                return ErrorReportHandler.b(file, name);
        }
    }
}
