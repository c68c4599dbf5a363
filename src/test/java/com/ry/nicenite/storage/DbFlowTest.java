package com.ry.nicenite.storage;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.ry.nicenite.entity.InflateBean;
import com.ry.nicenite.entity.InflateBean_Table;
import com.ry.nicenite.entity.VoiceBean;
import com.ry.nicenite.entity.VoiceBean_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.LanguageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The DBFlow replacement on the database TApplication starts: VoiceBean and InflateBean rows saved through their _Table
 * adapters and read back with the query chains HomeFragment and ViewPagerViewModel write.
 */
@RunWith(RobolectricTestRunner.class)
public class DbFlowTest {
    static final String MAC = "AA:BB:CC:DD:EE:01";

    static VoiceBean voice(String mac, String line) {
        VoiceBean v = new VoiceBean(mac, line);
        assertTrue(v.save());
        return v;
    }

    static long at(String time) {
        return LanguageUtils.date2TimeStamp("2024-03-01 " + time, "yyyy-MM-dd HH:mm:ss");
    }

    @Test
    public void voiceRows() {
        VoiceBean first = voice(MAC, "2024-03-01 22:00:10::snored:1;count:5;db:70.5");
        voice(MAC, "2024-03-01 22:00:40::snored:1;count:3;db:62.0");
        voice(MAC, "2024-03-01 22:05:00::snored:0;count:0;db:50.0");
        voice("AA:BB:CC:DD:EE:02", "2024-03-01 22:01:00::snored:0;count:0;db:45.0");
        VoiceBean early = voice(MAC, "2024-03-01 21:00:00::snored:0;count:0;db:41.0");

        // HomeFragment's look-up before saving a pillow row: same mac and time.
        VoiceBean found = SQLite.select().from(VoiceBean.class)
                .where(VoiceBean_Table.mac.is(MAC))
                .and(VoiceBean_Table.time.is(first.getTime()))
                .querySingle();
        assertEquals(70.5f, found.getDb(), 0f);
        assertEquals(5, found.getCount());
        assertEquals(first.getTimeMinute(), found.getTimeMinute());
        assertFalse(found.isUpload());
        assertNull(SQLite.select().from(VoiceBean.class)
                .where(VoiceBean_Table.mac.is("AA:BB:CC:DD:EE:02"))
                .and(VoiceBean_Table.time.is(first.getTime()))
                .querySingle());

        // HomeFragment's curve: this mac, strictly inside the window, by time, one row per minute.
        List<VoiceBean> curve = SQLite.select().from(VoiceBean.class)
                .where(VoiceBean_Table.mac.is(MAC))
                .and(VoiceBean_Table.time.greaterThan(at("21:00:00")))
                .and(VoiceBean_Table.time.lessThan(at("22:05:00")))
                .orderBy(VoiceBean_Table.time, true)
                .groupBy(VoiceBean_Table.timeMinute)
                .queryList();
        assertEquals(1, curve.size());
        curve = SQLite.select().from(VoiceBean.class)
                .where(VoiceBean_Table.mac.is(MAC))
                .and(VoiceBean_Table.time.greaterThan(at("20:00:00")))
                .and(VoiceBean_Table.time.lessThan(at("23:00:00")))
                .orderBy(VoiceBean_Table.time, true)
                .groupBy(VoiceBean_Table.timeMinute)
                .queryList();
        assertEquals(3, curve.size());
        assertEquals(early.getTimeMinute(), curve.get(0).getTimeMinute());
        assertEquals(first.getTimeMinute(), curve.get(1).getTimeMinute());
        assertEquals(at("22:05:00"), curve.get(2).getTimeMinute());

        // ViewPagerViewModel's first use: the earliest row of this mac.
        VoiceBean firstUse = SQLite.select()
                .from(VoiceBean.class)
                .where(VoiceBean_Table.mac.is(MAC))
                .orderBy(VoiceBean_Table.time, true)
                .querySingle();
        assertEquals(early.getTime(), firstUse.getTime());
        assertNull(SQLite.select().from(VoiceBean.class).where(VoiceBean_Table.mac.is("none"))
                .orderBy(VoiceBean_Table.time, true).querySingle());

        // The key is the time: saving it again updates the row (exists), update() marks it; a row never stored is not updated.
        first.setUpload(true);
        first.setCount(9);
        assertTrue(first.save());
        assertEquals(5, SQLite.select().from(VoiceBean.class).queryList().size());
        found = SQLite.select().from(VoiceBean.class).where(VoiceBean_Table.time.is(first.getTime())).querySingle();
        assertTrue(found.isUpload());
        assertEquals(9, found.getCount());
        early.setUpload(true);
        assertTrue(early.update());
        assertTrue(SQLite.select().from(VoiceBean.class).where(VoiceBean_Table.time.is(early.getTime())).querySingle().isUpload());
        assertFalse(new VoiceBean(MAC, "2024-03-02 01:00:00::snored:0;count:0;db:40.0").update());
        assertEquals(5, SQLite.select().from(VoiceBean.class).queryList().size());
    }

    @Test
    public void inflateRows() {
        assertTrue(new InflateBean("1709330410000").save());
        InflateBean second = new InflateBean("1709330470000");
        assertTrue(second.save());
        List<InflateBean> rows = SQLite.select().from(InflateBean.class).queryList();
        assertEquals(2, rows.size());
        assertFalse(rows.get(0).isUpload());

        second.setUpload(true);
        assertTrue(second.update());
        assertTrue(new InflateBean("1709330410000").save());
        rows = SQLite.select().from(InflateBean.class).queryList();
        assertEquals(2, rows.size());
        InflateBean marked = SQLite.select().from(InflateBean.class)
                .where(InflateBean_Table.time.is("1709330470000")).querySingle();
        assertTrue(marked.isUpload());
        assertEquals("1709330470000", marked.getTime());
    }
}
