/*
 * Tests the country and area-code picker opened from Login and Register: its letter-sorted list,
 * the side bar that jumps to a letter, and the search over names and codes. search types into the
 * picker's search box and fires the keyboard's search action. row reads a SortModel from the
 * list's adapter. After each search the adapter is fetched again from the list rather than kept
 * from before.
 */
package com.ry.nicenite.account;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.SortModel;
import com.ry.nicenite.utils.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ry.nicenite.account.AccountScreens.s;
import static com.ry.nicenite.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J5 country and area code: RegionFragment from Login and Register. */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {

    @Before
    public void freshStart() {
        AccountScreens.freshSession();
    }

    /**
     * The search box is taken as the first child of ll_search; the IME search action runs the
     * filter as a user pressing search would, and the 300 ms run lets the list update before the
     * caller reads it.
     */
    private static EditText search(AppHost host, String text) throws Exception {
        EditText edit = (EditText) ((ViewGroup) host.view(R.id.ll_search)).getChildAt(0);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(300);
        return edit;
    }

    /**
     * The adapter's items are SortModel rows; the cast fails on anything else.
     */
    private static SortModel row(ListAdapter adapter, int i) {
        return (SortModel) adapter.getItem(i);
    }

    @Test
    public void pickedCountryShownOnLoginAndRegister() throws Exception {
        AppHost host = AccountScreens.launch();
        Activity login = host.current;
        host.click(R.id.tv_login_region);
        assertTrue(host.texts().contains(s(R.string.sel_country)));
        search(host, "germ");
        ListView list = (ListView) host.view(R.id.lv_regions);
        assertEquals(1, list.getAdapter().getCount());
        // Picking the single match, Germany, finishes the picker screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(300);
        assertTrue(host.current.isFinishing());

        // Back on the same Login instance, the label shows the picked code and name, leading space
        // included.
        AccountScreens.back(host, login);
        assertTrue(host.texts().toString(), host.texts().contains(" +49 Germany"));
        // Register, opened after the pick, shows the same country, so the choice is shared by both
        // screens.
        tap(host, s(R.string.sign_up));
        assertTrue(host.texts().toString(), host.texts().contains(" +49 Germany"));
    }

    @Test
    public void listSortedWithSideBarAndSearch() throws Exception {
        AppHost host = AccountScreens.launch();
        tap(host, s(R.string.sign_up));
        tap(host, s(R.string.sel_country));
        ListView list = (ListView) host.view(R.id.lv_regions);
        ListAdapter adapter = list.getAdapter();
        // The full list holds 36 countries, the same count the empty search restores at the end.
        assertEquals(36, adapter.getCount());
        for (int i = 1; i < adapter.getCount(); i++) {
            // Each row's sort letter is no later than the next row's, so the rows are in letter
            // order.
            assertTrue(row(adapter, i - 1).getSortLetters().compareTo(row(adapter, i).getSortLetters()) <= 0);
        }
        assertEquals("Austria +43", row(adapter, 0).getName());

        // Touching "G" on the side bar scrolls to the first country under G and shows the letter.
        SideBar bar = (SideBar) host.view(R.id.sb_regions);
        long t = SystemClock.uptimeMillis();
        // The touch height is 6.5/27 of the bar, the middle of the seventh of 27 equal slots; with
        // A in the top slot, the seventh slot is G.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 27, 0));
        host.run(300);
        // The selected position is the first G row: it has letter G and the row above it does not.
        assertEquals("G", row(adapter, list.getSelectedItemPosition()).getSortLetters());
        assertNotEquals("G", row(adapter, list.getSelectedItemPosition() - 1).getSortLetters());
        assertTrue(host.texts().contains("G"));

        // The search matches the area code too; no match empties the list; an empty search shows all.
        search(host, "+81");
        // +81 matches only Japan, by its area code rather than its name.
        assertEquals("Japan +81", row(list.getAdapter(), 0).getName());
        assertEquals(1, list.getAdapter().getCount());
        search(host, "xyz");
        assertEquals(0, list.getAdapter().getCount());
        // An empty search brings back all 36 rows.
        search(host, "");
        assertEquals(36, list.getAdapter().getCount());
    }
}
