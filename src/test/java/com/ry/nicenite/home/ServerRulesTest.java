/*
 * Runs the app against a local HTTP relay that forwards every request to AppHost's server and
 * records the bodies of snore uploads, then checks how the app handles server errors and stored
 * readings. relay starts the relay once, points the nicenite.server property at it and creates the
 * Retrofit client, so each test calls it before launching the app. The tests share the uploads
 * list, the database and the server config; release clears the manager, session and dialogs after
 * each one.
 */
package com.ry.nicenite.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nicenite.app.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.InflateBean;
import com.ry.nicenite.entity.InflateBean_Table;
import com.ry.nicenite.entity.VoiceBean;
import com.ry.nicenite.entity.VoiceBean_Table;
import com.ry.nicenite.pillow.Pillow;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import unnamed.LanguageUtils;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the server requests: a 500 logs out; stored readings are de-duplicated, uploaded in 200s and marked.
 * A test's Home outlives it (Robolectric destroys no activity) and still answers the app's bus, so the test that
 * counts the uploads runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerRulesTest {
    /** Bodies of the snore uploads the app sent, seen by a recording relay in front of the server replacement. */
    private static final List<String> uploads = new CopyOnWriteArrayList<>();
    private static HttpServer relay;

    @After
    public void release() {
        HomeRulesTest.released();
    }

    /** The app's single Retrofit client is made once, against the relay, before the app first makes it. */
    static void relay() throws Exception {
        // relay is static, so only the first call sets up the relay, the property and the client;
        // later calls return here.
        if (relay != null) {
            return;
        }
        String target = AppHost.server().url();
        // Port 0 lets the system pick a free port, which is read back for the property below.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().toString();
            // The request path starts with a slash, dropped before it is joined to the server's
            // url; method, headers and body are copied unchanged.
            HttpURLConnection c = (HttpURLConnection) new URL(target + path.substring(1)).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((k, v) -> v.forEach(value -> c.addRequestProperty(k, value)));
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            // The reply is read in full before the upload body is recorded, so an entry in uploads
            // means the server has answered that upload.
            byte[] reply = c.getInputStream().readAllBytes();
            if (path.contains("uploadVoicesData")) {
                uploads.add(new String(body, StandardCharsets.UTF_8));
            }
            ex.sendResponseHeaders(c.getResponseCode(), reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        // A cached pool gives each incoming request its own thread, so concurrent requests from
        // the app do not wait on one another.
        relay.setExecutor(Executors.newCachedThreadPool());
        relay.start();
        // The property is set before getInstance so the client is built with the relay's address.
        System.setProperty("nicenite.server", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        RetrofitClient.getInstance();
    }

    /** A stored token the server does not know: Home's requests are answered 500, the session is cleared, Login opens. */
    @Test
    public void unknownTokenLogsOut() throws Exception {
        relay();
        SpUtils.getInstance().put("token", "0123456789abcdef");
        AppHost host = new AppHost().launch().run(3000);
        assertTrue(host.current instanceof LoginActivity);
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals("", SpUtils.getInstance().getString("token", "x"));
    }

    /**
     * The account logged in on another phone, then the pillow reconnected with a new inflation time: its upload is
     * answered 500, which logs out and keeps the time (not uploaded) for the next login to send.
     */
    @Test
    public void inflationTimeKeptOn500() throws Exception {
        relay();
        Pillow pillow = HomeJobsTest.pillow();
        AppHost.loggedIn("13900008002", "abc123");
        AppHost host = HomeJobsTest.queried(new AppHost().launch().run(500));
        // Waiting for exactly one stored inflation row marks that the first connection's time is
        // saved before the pillow gets new lines.
        HomeJobsTest.until(host, 30000, () -> SQLite.select().from(InflateBean.class).queryList().size() == 1);
        AppHost.account("13900008002", "abc123");
        // day is yesterday's date (now minus 86,400,000 ms), so both new inflation lines lie in
        // the past.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        pillow.setInflationLines(Arrays.asList(day + " 22:00:30", day + " 23:40:00"));
        // Disconnecting and then tapping search reconnects the pillow, which now reports 22:00:30
        // and 23:40:00; the wait for the session to end allows up to 90 seconds.
        pillow.disconnect();
        host.run(1000);
        host.click(R.id.btn_search_device);
        HomeJobsTest.until(host, 90000, () -> !UserSession.getInstance().isLogin());
        host.run(500);
        // Exactly one row stays un-uploaded, and its time is the later line's timestamp as a
        // string, so the 23:40:00 reading is the one kept.
        List<InflateBean> kept = SQLite.select().from(InflateBean.class).where(InflateBean_Table.isUpload.is(false)).queryList();
        assertEquals(1, kept.size());
        assertEquals("" + LanguageUtils.date2TimeStamp(day + " 23:40:00", "yyyy-MM-dd HH:mm:ss"), kept.get(0).getTime());
    }

    /**
     * 451 readings on the pillow, one of them stored (and uploaded) already: that one is not saved again; the other 450
     * go up in batches of 200, 200 and 50, each reading once, and are marked. A reading taken since, after a pull to
     * refresh, goes up alone.
     */
    @Test
    public void dedupBatchesAndMarks() throws Exception {
        relay();
        Pillow pillow = AppHost.pillow();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        List<String> lines = new ArrayList<>();
        // Line i gets hour 12 + i / 60 and minute and second i % 60, so all 451 times differ: i =
        // 61 gives 13:01:01 with count 5, and i = 450 gives 19:30:30.
        for (int i = 0; i < 451; i++) {
            lines.add(String.format(Locale.US, "%s %02d:%02d:%02d::snored:1;count:%d;db:55.5", day, 12 + i / 60, i % 60, i % 60, i % 7));
        }
        pillow.setSnoreLines(lines);
        VoiceBean stored = new VoiceBean(pillow.getAddress(), lines.get(0).replace("db:55.5", "db:80.0"));
        stored.setUpload(true);
        stored.save();

        AppHost.loggedIn("13900008001", "abc123");
        SpUtils.getInstance().put("is_allow_collect_data", true);
        AppHost host = new AppHost().launch().run(500);
        HomeJobsTest.until(host, 150000, () -> uploads.size() == 3 && SQLite.select().from(VoiceBean.class)
                .where(VoiceBean_Table.isUpload.is(false)).queryList().isEmpty());
        host.run(1000);
        assertEquals(451, SQLite.select().from(VoiceBean.class).queryList().size());
        VoiceBean kept = SQLite.select().from(VoiceBean.class).where(VoiceBean_Table.time.is(stored.getTime())).querySingle();
        assertEquals(80.0f, kept.getDb(), 0f);

        Set<Long> sent = new HashSet<>();
        int[] sizes = {200, 200, 50};
        for (int i = 0; i < 3; i++) {
            int n = 0;
            for (JsonElement row : JsonParser.parseString(uploads.get(i)).getAsJsonObject().getAsJsonArray("snoreInfoList")) {
                // A failed HashSet add means the same startTime appeared in two rows, across
                // batches as well as within one.
                assertTrue("sent twice", sent.add(row.getAsJsonObject().get("startTime").getAsLong()));
                n++;
            }
            assertEquals(sizes[i], n);
        }
        assertEquals(450, sent.size());
        // startTime is sent in seconds while the stored time is in milliseconds, hence the
        // division by 1000.
        assertFalse(sent.contains(stored.getTime() / 1000L));

        // The 20:00:00 reading is later than every earlier line (the last is 19:30:30), and
        // autoRefresh makes the app pull the pillow again.
        lines.add(day + " 20:00:00::snored:0;count:0;db:44.0");
        pillow.setSnoreLines(lines);
        ((SmartRefreshLayout) host.view(R.id.home_refreshLayout)).autoRefresh();
        HomeJobsTest.until(host, 150000, () -> uploads.size() == 4);
        host.run(1000);
        assertEquals(4, uploads.size());
        String last = uploads.get(3);
        // The fourth upload holds only this new row, its time given in seconds.
        assertEquals(1, JsonParser.parseString(last).getAsJsonObject().getAsJsonArray("snoreInfoList").size());
        assertTrue(last.contains("" + LanguageUtils.date2TimeStamp(day + " 20:00:00", "yyyy-MM-dd HH:mm:ss") / 1000L));
        assertTrue(SQLite.select().from(VoiceBean.class).where(VoiceBean_Table.isUpload.is(false)).queryList().isEmpty());
    }
}
