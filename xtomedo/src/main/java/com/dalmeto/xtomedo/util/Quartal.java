package com.dalmeto.xtomedo.util;

import com.dalmeto.medeye.util.Args;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import lombok.Getter;

/**
 * Represents a quarter of the gregorian year
 */
@Getter
public class Quartal implements Comparable<Quartal> {

    /**
     * Year 1900 to 9999 and quarter 1 to 4, checked in both constructors.
     */
    private final int jahr;
    private final int index;

    public Quartal(final Integer jahr, final Integer index) {
        Args.checkNotNull(jahr);
        Args.checkNotNull(index);
        Args.checkRange(jahr, 1900, 9999);
        Args.checkRange(index, 1, 4);
        this.jahr = jahr;
        this.index = index;
    }

    public Quartal(final String quartalString) {
        Args.checkLength(quartalString, 5);
        // Five characters, quarter first, then year: "32024" is quarter 3 of 2024. The ranges are
        // checked only after parsing; non-digits already fail in parseInt.
        this.jahr = Integer.parseInt(quartalString.substring(1, 5));
        this.index = Integer.parseInt(quartalString.substring(0, 1));

        Args.checkRange(jahr, 1900, 9999);
        Args.checkRange(index, 1, 4);
    }

    @Override
    public int hashCode() {
        return Objects.hash(jahr, index);
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        final var otherQuartal = (Quartal) other;
        // Equality goes through compareTo, matching hashCode over the same two fields.
        return this.compareTo(otherQuartal) == 0;
    }

    @Override
    public int compareTo(final Quartal other) {
        // The ranges are small, so the subtraction cannot overflow; the year decides before the
        // quarter.
        final var diffJahr = jahr - other.jahr;
        if (diffJahr != 0) {
            return diffJahr;
        }
        return index - other.index;
    }

    /**
     * @return the start date of the quarter that this instance represents
     */
    public Date getStartDate() {
        // index * 3 is the quarter's last month and two months back is its first: quarter 2 gives
        // June, then April 1, at midnight in the system zone.
        final var localDate = LocalDate.of(jahr, index * 3, 1).minusMonths(2);
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * @return the end date of the quarter that this instance represents (exclusive, i.e. the first day of the
     * following quarter)
     */
    public Date getEndDate() {
        // Quarter 4 gives December 1 plus one month, i.e. January 1 of the next year.
        final var localDate = LocalDate.of(jahr, index * 3, 1).plusMonths(1);
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * @param date the date for which the quarter should be returned
     * @return an instance of this class that represents the quarter of the given date
     */
    public static Quartal of(final Date date) {
        final var calendar = new GregorianCalendar();
        calendar.setTime(date);
        final var year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based: May is 4, giving quarter 2. Default time zone applies.
        final var quartal = (calendar.get(Calendar.MONTH) / 3) + 1;
        return new Quartal(year, quartal);
    }
}
