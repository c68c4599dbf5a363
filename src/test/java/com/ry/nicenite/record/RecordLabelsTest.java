/*
 * Checks the period labels that ViewPagerViewModel builds for a day, a week and a month, and
 * compares the start and end times it keeps against LanguageUtils' own bounds. The week cases show
 * Monday-to-Sunday weeks, including one that spans two years and is labelled by month and day
 * only. The month case uses the last minute of a year to test the upper edge.
 */
package com.ry.nicenite.record;

import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.viewpager.vm.ViewPagerViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.LanguageUtils;

import static org.junit.Assert.assertEquals;

/** The pages' period labels and the bounds they keep for a reload (ViewPagerViewModel). */
@RunWith(RobolectricTestRunner.class)
public class RecordLabelsTest {
    @Test
    public void rangeLabelsAndKeptBounds() throws Exception {
        AppHost.server();
        ViewPagerViewModel vm = new ViewPagerViewModel(AppHost.app());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long t = f.parse("2019-03-06 15:42").getTime();

        assertEquals("2019.03.06", vm.getDayRange(t));
        // Each range call also sets the matching bound fields, so each bound is asserted after the
        // call that sets it.
        assertEquals(LanguageUtils.getDayStart(t), vm.dayStartTime);
        assertEquals(LanguageUtils.getDayEnd(t), vm.dayEndTime);
        assertEquals("03.04 - 03.10", vm.getWeekRange(t));
        assertEquals(LanguageUtils.getWeekStart(t), vm.weekStartTime);
        // A week that crosses into a new year keeps both ends as month.day with no year: the
        // Monday comes from the old year and the Sunday from the new one.
        assertEquals("12.31 - 01.06", vm.getWeekRange(f.parse("2019-01-01 08:00").getTime()));
        assertEquals("2019.03", vm.getMonthRange(t));
        assertEquals(LanguageUtils.getMonthEnd(t), vm.monthEndTime);
        assertEquals("2019.12", vm.getMonthRange(f.parse("2019-12-31 23:59").getTime()));
    }
}
