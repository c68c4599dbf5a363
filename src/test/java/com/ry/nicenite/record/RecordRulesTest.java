package com.ry.nicenite.record;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.LanguageUtils;

import static org.junit.Assert.assertEquals;

/** The period bounds the report pages ask the server for (LanguageUtils), and the snoring-time text. */
public class RecordRulesTest {
    private static final SimpleDateFormat F = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private static long t(String s) throws Exception {
        return F.parse(s).getTime();
    }

    private static String s(long t) {
        return F.format(t);
    }

    @Test
    public void dayWeekAndMonthBounds() throws Exception {
        long t = t("2019-03-06 15:42:10.123");
        assertEquals("2019-03-06 00:00:00.000", s(LanguageUtils.getDayStart(t)));
        assertEquals("2019-03-06 23:59:59.999", s(LanguageUtils.getDayEnd(t)));
        // weeks run Monday to Sunday, also from a Sunday and a Monday, and across a year's end
        assertEquals("2019-03-04 00:00:00.000", s(LanguageUtils.getWeekStart(t)));
        assertEquals("2019-03-10 23:59:59.999", s(LanguageUtils.getWeekEnd(t)));
        assertEquals("2019-03-04 00:00:00.000", s(LanguageUtils.getWeekStart(t("2019-03-10 23:00:00.000"))));
        assertEquals("2019-03-11 00:00:00.000", s(LanguageUtils.getWeekStart(t("2019-03-11 00:00:00.000"))));
        assertEquals("2018-12-31 00:00:00.000", s(LanguageUtils.getWeekStart(t("2019-01-02 08:00:00.000"))));
        assertEquals("2019-01-06 23:59:59.999", s(LanguageUtils.getWeekEnd(t("2018-12-31 08:00:00.000"))));
        // months: the 1st to the last day, February in a leap year, December into the next year
        assertEquals("2019-03-01 00:00:00.000", s(LanguageUtils.getMonthStart(t)));
        assertEquals("2019-03-31 23:59:59.999", s(LanguageUtils.getMonthEnd(t)));
        assertEquals("2020-02-29 23:59:59.999", s(LanguageUtils.getMonthEnd(t("2020-02-10 12:00:00.000"))));
        assertEquals("2019-12-31 23:59:59.999", s(LanguageUtils.getMonthEnd(t("2019-12-31 23:59:59.999"))));
        // the month chart matches days by day of month, of times in seconds
        assertEquals(6, LanguageUtils.getDay(t / 1000));
    }

    @Test
    public void snoringTimeText() {
        assertEquals("0:00", LanguageUtils.secToTimeHm(59));
        assertEquals("0:03", LanguageUtils.secToTimeHm(210));
        assertEquals("1:02", LanguageUtils.secToTimeHm(3725));
        assertEquals("25:00", LanguageUtils.secToTimeHm(90000));
    }
}
