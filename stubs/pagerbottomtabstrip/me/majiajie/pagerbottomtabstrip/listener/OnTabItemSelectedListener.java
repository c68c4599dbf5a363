// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), which no registry serves: a small working bottom tab bar.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /** A different tab was chosen. */
    void onSelected(int index, int old);

    /** The tab that was already selected was chosen again. */
    void onRepeat(int index);
}
