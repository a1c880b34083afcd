/*
 * Converts a LocalDate into a java.util.Date set to 12:00 on that day by building a date-time
 * string and parsing it in the JVM's default time zone.
 */
package com.dalmeto.xtomedo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

public final class DateUtils {
    /**
     * Noon is appended to every converted date, so the returned instant always falls at midday
     * local time.
     */
    private static final String TIME_LOCAL_DATE = "12:00";

    private DateUtils() {

    }

    @Nullable
    public static Date localDateToDate(final LocalDate localDate) throws ParseException {
        if (localDate == null) {
            return null;
        }
        final int year = localDate.getYear();
        final int month = localDate.getMonthValue();
        final int date = localDate.getDayOfMonth();
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
        // Month and day are not zero-padded (month 3 becomes "3"), but SimpleDateFormat's numeric
        // parsing still reads them for MM and dd.
        final String finalString = year + "-" + month + "-" + date + " " + TIME_LOCAL_DATE;
        final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.parse(finalString);
    }
}
