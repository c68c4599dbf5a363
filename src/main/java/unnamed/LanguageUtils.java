/*
 * Maps the app's resource locale to a numeric language code, loads the bundled region list as one
 * JSON string, formats durations, parses date text and computes day, week and month bounds. All
 * calendar work goes through Calendar.getInstance, so every bound follows the device's default
 * time zone. The range methods build on the private dayStart, which truncates a time to local
 * midnight. An I/O or parse failure is logged through LogUtils and replaced by a fallback value.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * App language code, the bundled region list and local-time calendar bounds.
 * All range methods take and return epoch milliseconds, except getDay, which takes seconds.
 */
public final class LanguageUtils {
    // Language codes as the screens and the server use them.
    private static final int LANG_ZH = 1;
    private static final int LANG_EN = 2;
    private static final int LANG_JA = 3;
    private static final int LANG_DE = 4;
    private static final int LANG_KO = 5;
    private static final int LANG_ZH_HANT = 6;

    /**
     * Asset name that getJson opens from the root of the app's assets.
     */
    private static final String REGION_FILE = "region.json";

    private LanguageUtils() {
    }

    /**
     * Code of the language the app shows, taken from the locale of the app's resources:
     * 1 Chinese (simplified), 2 English, 3 Japanese, 4 German, 5 Korean, 6 Chinese (traditional).
     * Any other language gives 2.
     */
    public static int getLanguages() {
        Locale locale = getAppLocale();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            // Locale.getScript exists only from API 21, so older devices get an empty script and
            // are judged by the country alone.
            String script = Build.VERSION.SDK_INT >= 21 ? locale.getScript() : "";
            String country = locale.getCountry();
            // Either the script or the region can make it traditional: zh-TW gives 6, zh-CN gives
            // 1, and zh-Hant with no country also gives 6.
            if ("Hant".equals(script) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return LANG_ZH_HANT;
            }
            return LANG_ZH;
        }
        if ("ja".equals(language)) {
            return LANG_JA;
        }
        if ("de".equals(language)) {
            return LANG_DE;
        }
        if ("ko".equals(language)) {
            return LANG_KO;
        }
        // Every other language lands here, so fr or es give 2.
        return LANG_EN;
    }

    /**
     * Prefers the locale in the application's resource configuration and falls back to
     * Locale.getDefault when there is no application or no locale there; the warning being
     * silenced is for the config.locale read below API 24.
     */
    @SuppressWarnings("deprecation")
    private static Locale getAppLocale() {
        Context context = BaseApplication.getInstance();
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            // From API 24 the configuration holds a list of locales, and its first entry is the
            // primary one.
            Locale locale = Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
            if (locale != null) {
                return locale;
            }
        }
        return Locale.getDefault();
    }

    /**
     * The region list bundled in assets/region.json: a JSON array of objects with countryCode,
     * phoneCode and countryName_en/_cn/_ja/_ko/_de.
     */
    public static String getJson() {
        InputStream in = null;
        try {
            in = BaseApplication.getInstance().getAssets().open(REGION_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The stream is copied in 4 KB chunks until read returns -1, so a file of any size is
            // taken whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after every byte is in, keeps a multi-byte UTF-8 character from being
            // split across chunk boundaries.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("LanguageUtils", "getJson: ", e);
            // An empty JSON array lets callers parse the result as a list with no entries.
            return "[]";
        } finally {
            // Closing in finally runs on both the success and the error path; a failure to close
            // is ignored and does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 00:00:00.000 of the day holding time (ms). */
    public static long getDayStart(long time) {
        Calendar c = dayStart(time);
        return c.getTimeInMillis();
    }

    /** 23:59:59.999 of the day holding time (ms). */
    public static long getDayEnd(long time) {
        // Adding a calendar day and then stepping back 1 ms gives 23:59:59.999 even on a
        // daylight-saving day that is not 24 hours long.
        Calendar c = dayStart(time);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** Monday 00:00:00.000 of the week holding time (ms). */
    public static long getWeekStart(long time) {
        Calendar c = dayStart(time);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday gives (2+5)%7 = 0, Tuesday 1 and
        // Sunday (1+5)%7 = 6; a Sunday belongs to the week that began six days earlier.
        int daysFromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return c.getTimeInMillis();
    }

    /** Sunday 23:59:59.999 of the week holding time (ms). */
    public static long getWeekEnd(long time) {
        Calendar c = Calendar.getInstance();
        // Starts from that Monday, adds seven calendar days and subtracts 1 ms, so a Wednesday
        // gives the following Sunday at 23:59:59.999.
        c.setTimeInMillis(getWeekStart(time));
        c.add(Calendar.DAY_OF_MONTH, 7);
        return c.getTimeInMillis() - 1;
    }

    /** The 1st, 00:00:00.000, of the month holding time (ms). */
    public static long getMonthStart(long time) {
        Calendar c = dayStart(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** The last day, 23:59:59.999, of the month holding time (ms). */
    public static long getMonthEnd(long time) {
        Calendar c = dayStart(time);
        // Moving to the 1st before adding a month matters. From 31 January this gives 1 February,
        // and 1 ms less is 31 January 23:59:59.999, whereas adding the month first would clamp to
        // 28 February and end the range there.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /**
     * Day of the month (1..31) of a time given in epoch SECONDS, as the month chart compares
     * them.
     */
    public static int getDay(long seconds) {
        Calendar c = Calendar.getInstance();
        // The seconds are turned into milliseconds and read in the default time zone, so the same
        // instant can fall on different days in different zones.
        c.setTimeInMillis(seconds * 1000L);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A duration in seconds as hours and minutes, "H:mm", e.g. 3725 gives "1:02".
     */
    public static String secToTimeHm(int seconds) {
        // Negative input counts as zero and gives "0:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not wrapped at 24, so 90000 gives "25:00". Leftover seconds are dropped, so 59
        // gives "0:00".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%d:%02d", hours, minutes);
    }

    /**
     * Local date text to epoch milliseconds with the given pattern, e.g. ("2019-03-01 08:00:00",
     * "yyyy-MM-dd HH:mm:ss"). Text after the pattern is ignored, so a pattern without seconds
     * gives the start of the minute. Unparsable text gives 0.
     */
    public static long date2TimeStamp(String date, String format) {
        try {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads; the text is read in the default time zone.
            return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            LogUtils.e("LanguageUtils", "date2TimeStamp: ", e);
            return 0L;
        }
    }

    /**
     * Returns a Calendar in the default time zone, set to midnight of the day holding time, which
     * callers may move further before reading it.
     */
    private static Calendar dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
