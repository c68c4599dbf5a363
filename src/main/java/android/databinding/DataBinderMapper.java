/*
 * Maps between layout resource ids, the tag strings carried by a bound layout's root view, and
 * binding classes. getDataBinder takes an inflated root view and its layout id and returns a new
 * binding for it, checking the root's tag for some layouts. getLayoutId goes the other way, from a
 * root tag to its layout id, so both switches must list the same layouts and tags.
 * convertBrIdToString turns the variable ids of BR back into their names. Unknown ids and tags
 * give null or 0 rather than an error; only a known layout whose tag does not match throws.
 */
package android.databinding;

import android.view.View;

import com.nicenite.app.R;

import unnamed.ActivityHomeBinding;
import unnamed.ActivityLangueBinding;
import unnamed.ActivityLoginBinding;
import unnamed.BaseBindingImpl;
import unnamed.BleBindingImpl;
import unnamed.ConfirmBindingBase;
import unnamed.DeviceBinding;
import unnamed.FragmentBasePagerBindingImpl;
import unnamed.FragmentClockBinding;
import unnamed.FragmentHomeDisconnectBinding;
import unnamed.FragmentHomeNoneBinding;
import unnamed.FragmentMusicBinding;
import unnamed.FragmentMusicDownloadBindingImpl;
import unnamed.HomeVoiceDetailBinding;
import unnamed.ItemMusicDownloadBinding;
import unnamed.MusicItemBindingImpl;
import unnamed.RegisterBindingImpl;
import unnamed.ToolbarBinding;

/**
 * The class the data binding compiler would generate: DataBindingUtil (1.3.1 runtime) asks it for
 * the binding of an inflated layout, and for the layout of an include's root tag.
 */
class DataBinderMapper {
    /** ViewDataBinding reads this: at 14 and above the binding is kept under R.id.dataBinding. */
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Each case builds the binding class for one layout from the view passed in. Cases that
     * compare the tag throw through invalid when it differs; the other cases construct the binding
     * without looking at the tag. For example, layoutId fragment_home with tag
     * "layout/fragment_home_0" yields a HomeVoiceDetailBinding, while the same id with tag "x"
     * throws "The tag for fragment_home is invalid. Received: x".
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once, before the switch. Each comparison is written literal.equals(tag),
        // so a root with no tag gives false instead of a NullPointerException and reaches invalid
        // with "Received: null".
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.layout_toolbar:
                return "layout/layout_toolbar_0".equals(tag) ? new ToolbarBinding(component, view) : invalid(tag, "layout_toolbar");
            case R.layout.activity_home:
                // Cases without a tag check, such as this one, accept any root view; nothing here
                // ties the view to the layout id.
                return new ActivityHomeBinding(component, view);
            case R.layout.fragment_home:
                // Binding class names do not always follow the layout names (fragment_home builds
                // HomeVoiceDetailBinding), so read the case rather than guessing from the layout.
                return "layout/fragment_home_0".equals(tag) ? new HomeVoiceDetailBinding(component, view) : invalid(tag, "fragment_home");
            case R.layout.fragment_home_disconnect:
                return new FragmentHomeDisconnectBinding(component, view);
            case R.layout.fragment_home_none:
                return new FragmentHomeNoneBinding(component, view);
            case R.layout.fragment_tab_bar_2:
                return "layout/fragment_tab_bar_2_0".equals(tag) ? new BaseBindingImpl(component, view) : invalid(tag, "fragment_tab_bar_2");
            case R.layout.fragment_tab_bar_3:
                // A plain root with no bound views, the same shape as fragment_tab_bar_2.
                return "layout/fragment_tab_bar_3_0".equals(tag) ? new BaseBindingImpl(component, view) : invalid(tag, "fragment_tab_bar_3");
            case R.layout.fragment_base_pager:
                return "layout/fragment_base_pager_0".equals(tag) ? new FragmentBasePagerBindingImpl(component, view) : invalid(tag, "fragment_base_pager");
            case R.layout.activity_login:
                return new ActivityLoginBinding(component, view);
            case R.layout.activity_register:
                return "layout/activity_register_0".equals(tag) ? new RegisterBindingImpl(component, view) : invalid(tag, "activity_register");
            case R.layout.fragment_confirm:
                return new ConfirmBindingBase(component, view);
            case R.layout.activity_langue:
                return new ActivityLangueBinding(component, view);
            case R.layout.fragment_device:
                return "layout/fragment_device_0".equals(tag) ? new DeviceBinding(component, view) : invalid(tag, "fragment_device");
            case R.layout.fragment_clock:
                return new FragmentClockBinding(component, view);
            case R.layout.fragment_music:
                return new FragmentMusicBinding(component, view);
            case R.layout.item_music:
                return "layout/item_music_0".equals(tag) ? new MusicItemBindingImpl(component, view) : invalid(tag, "item_music");
            case R.layout.fragment_music_download:
                return "layout/fragment_music_download_0".equals(tag) ? new FragmentMusicDownloadBindingImpl(component, view) : invalid(tag, "fragment_music_download");
            case R.layout.item_music_download:
                return new ItemMusicDownloadBinding(component, view);
            case R.layout.fragment_ble:
                return "layout/fragment_ble_0".equals(tag) ? new BleBindingImpl(component, view) : invalid(tag, "fragment_ble");
            case R.layout.item_viewpager_day:
                return "layout/item_viewpager_day_0".equals(tag) ? new unnamed.ItemViewpagerDayBindingImpl(component, view) : invalid(tag, "item_viewpager_day");
            case R.layout.item_viewpager_week:
                return "layout/item_viewpager_week_0".equals(tag) ? new unnamed.WeekChartBindingImpl(component, view) : invalid(tag, "item_viewpager_week");
            case R.layout.item_viewpager_month:
                return "layout/item_viewpager_month_0".equals(tag) ? new unnamed.MonthChartBindingImpl(component, view) : invalid(tag, "item_viewpager_month");
            case R.layout.fragment_feedback:
                return "layout/fragment_feedback_0".equals(tag) ? new unnamed.FeedbackBindingImpl(component, view) : invalid(tag, "fragment_feedback");
            case R.layout.fragment_modification:
                return "layout/fragment_modification_0".equals(tag) ? new unnamed.ModificationBindingImpl(component, view) : invalid(tag, "fragment_modification");
            case R.layout.fragment_region:
                return "layout/fragment_region_0".equals(tag) ? new unnamed.RegionLayoutBinding(component, view) : invalid(tag, "fragment_region");
            case R.layout.fragment_security:
                return "layout/fragment_security_0".equals(tag) ? new unnamed.SecurityBinding(component, view) : invalid(tag, "fragment_security");
            case R.layout.fragment_sensitivity:
                return "layout/fragment_sensitivity_0".equals(tag) ? new unnamed.SensitivityBinding(component, view) : invalid(tag, "fragment_sensitivity");
            case R.layout.fragment_user_info:
                return "layout/fragment_user_info_0".equals(tag) ? new unnamed.UserInfoFormBinding(component, view) : invalid(tag, "fragment_user_info");
            case R.layout.fragment_viewpager:
                return new unnamed.RecordDataBinding(component, view);
            case R.layout.activity_record_detail:
                return new unnamed.RecordDetailDataBinding(component, view);
            case R.layout.fragment_about_us:
                return new unnamed.FragmentAboutUsBinding(component, view);
            case R.layout.fragment_help_us_improve:
                return new unnamed.HelpUsImproveBinding(component, view);
            case R.layout.activity_faq:
                return new unnamed.FaqActivityBinding(component, view);
            case R.layout.item_faq:
                return new unnamed.ItemFaqBinding(component, view);
            case R.layout.fragment_faq:
                return new unnamed.FaqDetailBinding(component, view);
            case R.layout.fragment_me:
                return new unnamed.FragmentMeBinding(component, view);
            case R.layout.fragment_setting:
                return new unnamed.SettingDataBinding(component, view);
        }
        // A layout id with no case returns null rather than throwing, and the caller decides what
        // to do.
        return null;
    }

    /**
     * Always returns null, whatever views and layout id are passed.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No bound layout here has a <merge> root.
        return null;
    }

    int getLayoutId(String tag) {
        // The null check must come first, because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive. Each tag is "layout/", then the layout's name,
        // then "_0"; for example "layout/item_music_0" gives R.layout.item_music.
        switch (tag) {
            case "layout/layout_toolbar_0":
                return R.layout.layout_toolbar;
            case "layout/activity_home_0":
                return R.layout.activity_home;
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/fragment_home_disconnect_0":
                return R.layout.fragment_home_disconnect;
            case "layout/fragment_home_none_0":
                return R.layout.fragment_home_none;
            case "layout/fragment_tab_bar_2_0":
                return R.layout.fragment_tab_bar_2;
            case "layout/fragment_tab_bar_3_0":
                return R.layout.fragment_tab_bar_3;
            case "layout/fragment_base_pager_0":
                return R.layout.fragment_base_pager;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/fragment_confirm_0":
                return R.layout.fragment_confirm;
            case "layout/activity_langue_0":
                return R.layout.activity_langue;
            case "layout/fragment_device_0":
                return R.layout.fragment_device;
            case "layout/fragment_clock_0":
                return R.layout.fragment_clock;
            case "layout/fragment_music_0":
                return R.layout.fragment_music;
            case "layout/item_music_0":
                return R.layout.item_music;
            case "layout/fragment_music_download_0":
                return R.layout.fragment_music_download;
            case "layout/item_music_download_0":
                return R.layout.item_music_download;
            case "layout/fragment_ble_0":
                return R.layout.fragment_ble;
            case "layout/item_viewpager_day_0":
                return R.layout.item_viewpager_day;
            case "layout/item_viewpager_week_0":
                return R.layout.item_viewpager_week;
            case "layout/item_viewpager_month_0":
                return R.layout.item_viewpager_month;
            case "layout/fragment_feedback_0":
                return R.layout.fragment_feedback;
            case "layout/fragment_modification_0":
                return R.layout.fragment_modification;
            case "layout/fragment_region_0":
                return R.layout.fragment_region;
            case "layout/fragment_security_0":
                return R.layout.fragment_security;
            case "layout/fragment_sensitivity_0":
                return R.layout.fragment_sensitivity;
            case "layout/fragment_user_info_0":
                return R.layout.fragment_user_info;
            case "layout/fragment_viewpager_0":
                return R.layout.fragment_viewpager;
            case "layout/activity_record_detail_0":
                return R.layout.activity_record_detail;
            case "layout/fragment_about_us_0":
                return R.layout.fragment_about_us;
            case "layout/fragment_help_us_improve_0":
                return R.layout.fragment_help_us_improve;
            case "layout/activity_faq_0":
                return R.layout.activity_faq;
            case "layout/item_faq_0":
                return R.layout.item_faq;
            case "layout/fragment_faq_0":
                return R.layout.fragment_faq;
            case "layout/fragment_me_0":
                return R.layout.fragment_me;
            case "layout/fragment_setting_0":
                return R.layout.fragment_setting;
        }
        // An unknown tag gives 0, the same as a null tag, so callers cannot tell the two apart.
        return 0;
    }

    /**
     * Reverse of the constants in BR: 0 gives "_all", 1 gives "toolbarViewModel", 2 gives
     * "viewModel", and any other id gives null. Adding a variable to BR needs a matching case
     * here.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "toolbarViewModel";
            case 2:
                return "viewModel";
        }
        return null;
    }

    /**
     * Declared to return ViewDataBinding only so it can stand in the ?: expressions above; it
     * always throws and never returns.
     */
    private static ViewDataBinding invalid(Object tag, String layout) {
        throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }
}
