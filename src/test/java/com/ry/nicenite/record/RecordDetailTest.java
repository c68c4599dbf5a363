/*
 * Starts the record detail screen by itself from an Intent, with no login or uploaded readings,
 * then checks its date title and that tapping the toolbar's left icon finishes it.
 */
package com.ry.nicenite.record;

import android.content.Intent;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.viewpager.view.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J34: the record detail screen, started by Intent (nothing in the app starts it), shows its title and closes. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {
    @Test
    public void recordDetailShowsItsTitleAndCloses() throws Exception {
        AppHost host = new AppHost().start(new Intent(AppHost.app(), RecordDetailActivity.class));
        // The Intent carries no extras, so the date on this screen does not come from its caller.
        assertTrue(host.texts().contains("2019.03.01"));
        // This is checked before the tap, so the later true can only come from the click on the
        // left toolbar icon.
        assertFalse(host.current.isFinishing());
        host.click(R.id.iv_toolbar_left);
        assertTrue(host.current.isFinishing());
    }
}
