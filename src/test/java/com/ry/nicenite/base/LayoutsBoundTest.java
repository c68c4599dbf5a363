package com.ry.nicenite.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.entity.WebBean;
import com.ry.nicenite.ui.aboutus.AboutUsFragment;
import com.ry.nicenite.ui.base.SplashActivity;
import com.ry.nicenite.ui.clock.ClockFragment;
import com.ry.nicenite.ui.device.DeviceFragment;
import com.ry.nicenite.ui.faq.FAQDetailFragment;
import com.ry.nicenite.ui.faq.FaqActivity;
import com.ry.nicenite.ui.feedback.FeedbackFragment;
import com.ry.nicenite.ui.helpusimprove.HelpUsImproveFragment;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.ui.langue.LangueActivity;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.modification.ModificationFragment;
import com.ry.nicenite.ui.musicdownload.MusicDownloadFragment;
import com.ry.nicenite.ui.region.RegionFragment;
import com.ry.nicenite.ui.register.ConfirmFragment;
import com.ry.nicenite.ui.register.RegisterActivity;
import com.ry.nicenite.ui.security.SecurityFragment;
import com.ry.nicenite.ui.sensitivity.SensitivityFragment;
import com.ry.nicenite.ui.setting.SettingFragment;
import com.ry.nicenite.ui.user.UserInfoFragment;
import com.ry.nicenite.ui.viewpager.view.RecordDetailActivity;
import com.ry.nicenite.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every activity of the manifest and every fragment the app shows (in HomeActivity's tabs and through
 * startContainerActivity) opens with its layout inflated and bound: the binding made, its root on the window, and the
 * view model set into it. A missing view, tag or resource fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsBoundTest {

    private static Bundle args(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Boolean) {
                b.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            } else {
                b.putString((String) kv[i], (String) kv[i + 1]);
            }
        }
        return b;
    }

    /** The container fragments with the arguments the app hands them. */
    private static final Object[][] CONTAINED = {
            {AboutUsFragment.class, null}, {ClockFragment.class, null}, {DeviceFragment.class, null},
            {FAQDetailFragment.class, args("FaqId", "1")}, {FeedbackFragment.class, null},
            {HelpUsImproveFragment.class, null}, {ModificationFragment.class, args("pwd_forget", true)},
            {MusicDownloadFragment.class, null}, {RegionFragment.class, null},
            {ConfirmFragment.class, args("pwd_forget", false, "phone", "13900009001", "verificationCode", "1234")},
            {SecurityFragment.class, null}, {SensitivityFragment.class, null}, {SettingFragment.class, null},
            {UserInfoFragment.class, null},
    };

    @Test
    public void everyScreenInflatesAndBinds() throws Exception {
        AppHost.loggedIn("13900009001", "abc123");
        SpUtils.getInstance().put("is_first_in", false);
        AppHost.pillow();
        AppHost host = new AppHost().launch();
        Set<Class<?>> seen = new HashSet<>();
        seen.add(ContainerActivity.class);
        assertTrue(host.current instanceof SplashActivity);
        assertNotNull(host.view(R.id.iv_logo));
        seen.add(host.current.getClass());

        host.run(4000);
        assertTrue(host.current instanceof HomeActivity);
        bound(host.current, BaseActivity.class);
        seen.add(HomeActivity.class);
        // the four tabs, each fragment hosted in HomeActivity's frame
        for (int tab : new int[]{R.string.tab_record, R.string.tab_music, R.string.tab_mine, R.string.tab_home}) {
            click(host.current.getWindow().getDecorView(), host.current.getString(tab));
            host.run(300);
            Fragment f = ((FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            bound(f, BaseFragment.class);
        }

        for (Class<?> cls : new Class<?>[]{LoginActivity.class, RegisterActivity.class, LangueActivity.class,
                FaqActivity.class, RecordDetailActivity.class}) {
            host.start(new Intent(AppHost.app(), cls)).run(300);
            bound(host.current, BaseActivity.class);
            seen.add(cls);
        }
        WebBean page = new WebBean();
        page.setTitleName("About");
        page.setUrl("file:///android_asset/AboutUs_en.html");
        host.start(new Intent(AppHost.app(), WebViewActivity.class).putExtra("webbean", page)).run(300);
        assertEquals("About", ((TextView) host.view(R.id.h5_title)).getText().toString());
        assertNotNull(host.view(R.id.web_view));
        seen.add(WebViewActivity.class);

        for (Object[] row : CONTAINED) {
            Intent intent = new Intent(AppHost.app(), ContainerActivity.class)
                    .putExtra(ContainerActivity.FRAGMENT, ((Class<?>) row[0]).getCanonicalName());
            if (row[1] != null) {
                intent.putExtra(ContainerActivity.BUNDLE, (Bundle) row[1]);
            }
            host.start(intent).run(300);
            Fragment f = ((FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals(row[0], f.getClass());
            bound(f, BaseFragment.class);
        }

        // every activity of the manifest was opened
        for (ActivityInfo a : AppHost.app().getPackageManager()
                .getPackageInfo(AppHost.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            assertTrue(a.name, seen.contains(Class.forName(a.name)));
        }
    }

    /** The screen's binding exists, its root is on the window, and one of the binding's fields holds the view model. */
    private static void bound(Object screen, Class<?> base) throws Exception {
        String name = screen.getClass().getSimpleName();
        ViewDataBinding binding = (ViewDataBinding) field(base, "binding").get(screen);
        Object vm = field(base, "viewModel").get(screen);
        assertNotNull(name, binding);
        assertNotNull(name, vm);
        assertTrue(name, binding.getRoot().isAttachedToWindow());
        boolean set = false;
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class && !set; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                set |= !java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.get(binding) == vm;
            }
        }
        assertTrue(name + ": view model not set in " + binding.getClass().getSimpleName(), set);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
