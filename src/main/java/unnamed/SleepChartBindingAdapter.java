/*
 * Serves day, week and month chart pages in a view pager and fills their charts with sleep data.
 * onBindBinding records each bound page's binding in bindingMap under a fixed name. Each show
 * method then fetches that binding, draws a score ring in its pie chart and builds line or bar
 * entries. The data is first padded with zero-valued placeholders over the period, in TreeMaps so
 * points come out in time order. It is then handed to ChartUtils with millisecond x labels. A show
 * method must be called only after its page has been bound.
 */
package unnamed;

import android.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.nicenite.app.R;
import com.ry.nicenite.entity.DayBean;
import com.ry.nicenite.entity.SleepBean;
import com.ry.nicenite.utils.ChartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.goldze.mvvmhabit.base.BaseApplication;

public class SleepChartBindingAdapter extends me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter<me.goldze.mvvmhabit.base.ItemViewModel> {
    /**
     * Keys under which bindingMap stores the latest binding of each page kind; a later bind of the
     * same kind replaces the earlier one.
     */
    private String dayBindingName = "DayBindingImpl";
    private String weekBindingName = "WeekBindingImpl";
    private String monthBindingName = "MonthBindingImpl";
    private Map<String, ViewDataBinding> bindingMap = new HashMap<>();

    /**
     * Splits the ring into the score share and the remainder, so score is taken as 0–100: a score
     * of 75 gives slices of 0.75 and 0.25 in the two resource colors.
     */
    private void showRingPieChart(PieChart pieChart, float score) {
        List<PieEntry> pieEntryList = new ArrayList<>();
        pieEntryList.add(new PieEntry(score / 100f, "score"));
        pieEntryList.add(new PieEntry(1f - score / 100f, "spare"));

        List<Integer> colorList = new ArrayList<>();
        colorList.add(BaseApplication.getInstance().getResources().getColor(R.color.purple_741));
        colorList.add(BaseApplication.getInstance().getResources().getColor(R.color.blue_345));

        ChartUtils.showRingPieChart(pieChart, pieEntryList, colorList);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 日报
     *
     * @param score   分数
     * @param dayList 日数据list
     */
    public void showDayData(float score, List<DayBean> dayList) {
        // Throws NullPointerException if no day page has been bound yet, because get then returns
        // null.
        ItemViewpagerDayBinding binding = (ItemViewpagerDayBinding) bindingMap.get(dayBindingName);
        PieChart pieChart = binding.pieChart;
        pieChart.setUsePercentValues(false);
        showRingPieChart(pieChart, score);
        LineChart lineChart = binding.lineChart;
        ArrayList<Entry> entryList = new ArrayList<>();
        List<Long> lineXList = new ArrayList<>();
        int m = 0;
        // With no data, the chart still gets an empty entry list and no flag points.
        if (dayList != null && dayList.size() > 0) {
            //进行补全处理
            Map<Long, DayBean> dayBeanMap = new TreeMap<>();
            for (DayBean dayBean : dayList) {
                // A later record with the same stime replaces an earlier one.
                dayBeanMap.put(dayBean.getStime(), dayBean);
            }
            Map<Long, DayBean> dayBeanMap0 = new TreeMap<>();
            // Placeholders start at the first list element's stime, which is not necessarily the
            // earliest. They step by 60 seconds while below endTmp, the LanguageUtils.getDayEnd
            // result in seconds. For example, if endTmp is 1800 above that stime, 30 zero-valued
            // slots are made.
            long startTmp = dayList.get(0).getStime();
            long endTmp = LanguageUtils.getDayEnd((startTmp * 1000)) / 1000;
            while (startTmp < endTmp) {
                DayBean dayBean = new DayBean();
                dayBean.setStime(startTmp);
                dayBean.setAvgDb(0);
                dayBeanMap0.put(startTmp, dayBean);
                startTmp = startTmp + 60;
            }
            // Records overwrite placeholders only where their stime lands exactly on a 60-second
            // slot; other records, including earlier ones, are added as extra points in time
            // order.
            dayBeanMap0.putAll(dayBeanMap);
            //绘制数据
            Iterator iterator = dayBeanMap0.keySet().iterator();
            ArrayList<Float> mArrayListFlag; // 标注点,需要的话
            mArrayListFlag = new ArrayList<>();
            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                // x values run 1, 2, 3 and so on because m is increased before use, while the
                // label list keeps each key in milliseconds.
                Entry entry = new Entry(++m, dayBeanMap0.get(key).getAvgDb());
                entryList.add(entry);
                lineXList.add(key * 1000);
                LogUtils.e("dayBeanMap0", "getTime = " + key + ", getDb = " + dayBeanMap0.get(key).getAvgDb());
                // Points whose avgDb exceeds 60 are flagged by their x value; a value of exactly
                // 60 is not flagged.
                if (dayBeanMap0.get(key).getAvgDb() > 60) {
                    //这个点需要标志出来
                    mArrayListFlag.add((float) m);
                    LogUtils.e("dayBeanMap0,add intervene", "getTime = " + key + ", getDb = " + dayBeanMap0.get(key).getAvgDb());
                }
            }
            LogUtils.e("tester: 日数据1 ");
            ChartUtils.showLineChart(BaseApplication.getInstance(), lineChart, entryList, mArrayListFlag, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                }
            });
        } else {
            LogUtils.e("tester: 日数据2 空 ");
            ChartUtils.showLineChart(BaseApplication.getInstance(), lineChart, entryList, null, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                }
            });
        }
    }

    /**
     * 在日数据中打上标识 轮询区分那些是干预
     *
     * @param tags    带干预元素的list
     */
    public void showDayDataWithIntervene(float score, List<DayBean> dayList, String[] tags) {
        ItemViewpagerDayBinding binding = (ItemViewpagerDayBinding) bindingMap.get(dayBindingName);
        PieChart pieChart = binding.pieChart;
        pieChart.setUsePercentValues(false);
        showRingPieChart(pieChart, score);
        LineChart lineChart = binding.lineChart;
        ArrayList<Entry> entryList = new ArrayList<>();
        List<Long> lineXList = new ArrayList<>();
        // Pads the series the same way as showDayData, but x values start at 0 here, and flagged
        // points come from tags rather than the 60 threshold.
        int m = 0;
        if (dayList != null && dayList.size() > 0) {
            //进行补全处理
            Map<Long, DayBean> dayBeanMap = new TreeMap<>();
            for (DayBean dayBean : dayList) {
                dayBeanMap.put(dayBean.getStime(), dayBean);
            }
            Map<Long, DayBean> dayBeanMap0 = new TreeMap<>();
            long startTmp = dayList.get(0).getStime();
            long endTmp = LanguageUtils.getDayEnd((startTmp * 1000)) / 1000;
            while (startTmp < endTmp) {
                DayBean dayBean = new DayBean();
                dayBean.setStime(startTmp);
                dayBean.setAvgDb(0);
                dayBeanMap0.put(startTmp, dayBean);
                startTmp = startTmp + 60;
            }
            dayBeanMap0.putAll(dayBeanMap);
            //绘制数据
            Iterator iterator = dayBeanMap0.keySet().iterator();
            ArrayList<Float> mArrayListFlag; // 标注点,需要的话
            mArrayListFlag = new ArrayList<>();
            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                Entry entry = new Entry(m++, dayBeanMap0.get(key).getAvgDb());
                entryList.add(entry);
                lineXList.add(key * 1000);
                LogUtils.e("dayBeanMap0", "getTime = " + key + ", getDb = " + dayBeanMap0.get(key).getAvgDb());
                //干预检测时
                for (int i = 0; i < tags.length; i++) {
                    // A point is flagged when some tag equals its stime written as a decimal
                    // string. tags must be non-null whenever dayList has data, and a duplicated
                    // tag flags the same x twice.
                    if (tags[i].equals(String.valueOf(dayBeanMap0.get(key).getStime()))) {
                        // m has already moved past this entry, whose x is m - 1.
                        mArrayListFlag.add((float) (m - 1));
                    }
                }
            }
            ChartUtils.showLineChart(BaseApplication.getInstance(), lineChart, entryList, mArrayListFlag, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                }

                @Override
                public void onNothingSelected() {

                }
            });
        } else {
            // Without data, tags is never read, so it may be null on this path.
            ChartUtils.showLineChart(BaseApplication.getInstance(), lineChart, entryList, null, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
    }

    /**
     * 需时间戳补全
     */
    public void showMonthData(float score, List<SleepBean> sleepList) {
        // Throws NullPointerException until a month page has been bound.
        MonthChartBinding binding = (MonthChartBinding) bindingMap.get(monthBindingName);
        PieChart pieChart = binding.pieChart;
        pieChart.setUsePercentValues(false);
        showRingPieChart(pieChart, score);
        LineChart lineChart = binding.lineChart;
        ArrayList<Entry> entryList = new ArrayList<>();
        List<Long> lineXList = new ArrayList<>();
        int m = 0;
        if (sleepList != null && sleepList.size() > 0) {
            Map<Long, SleepBean> sleepMap = new TreeMap<>();
            for (SleepBean dayBean : sleepList) {
                sleepMap.put(dayBean.getTime(), dayBean);
            }

            //进行补全处理
            Map<Long, SleepBean> sleepTreeMap = new TreeMap<>();
            // Month padding works in seconds: from LanguageUtils.getMonthStart of the first
            // record's time, it steps one day (86400 seconds) while below the getMonthEnd result.
            long startTmp = LanguageUtils.getMonthStart(sleepList.get(0).getTime() * 1000) / 1000; //同一个月 不限制哪一天
            long endTmp = LanguageUtils.getMonthEnd(startTmp * 1000) / 1000;
            while (startTmp < endTmp) {
                SleepBean sleepBean = new SleepBean();
                sleepBean.setTime(startTmp);
                sleepBean.setValue(0);
                boolean isMap = false;
                // Each day slot takes the first record in ascending time order whose
                // LanguageUtils.getDay value equals the slot's. When two records share a day only
                // the earliest is used, and a day with none gets a zero placeholder.
                for (Long key : sleepMap.keySet()) {
                    if (LanguageUtils.getDay(key) == LanguageUtils.getDay(startTmp)) {
                        sleepTreeMap.put(startTmp, sleepMap.get(key));
                        isMap = true;
                        break;
                    }
                }
                if (!isMap) {
                    sleepTreeMap.put(startTmp, sleepBean);
                }
                startTmp = startTmp + 86400; //隔一天
            }

            //绘制数据
            Iterator iterator = sleepTreeMap.keySet().iterator();
            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                // x runs from 0, one per day slot. The label uses the record's own time rather
                // than the slot key, so a matched day is labelled with the record's time in
                // milliseconds.
                Entry entry = new Entry(m++, sleepTreeMap.get(key).getValue());
                entryList.add(entry);
                lineXList.add((long) (sleepTreeMap.get(key).getTime() * 1000));
                LogUtils.e("sleepTreeMap0", "getTime = " + sleepTreeMap.get(key).getTime() + ", getDb = " + sleepTreeMap.get(key).getValue());
            }

            LogUtils.e("tester:月数据 ");
            ChartUtils.showLineChart(BaseApplication.getInstance(), lineChart, entryList, null, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                }
            });
        } else {
            LogUtils.e("tester:月数据 空 ");
            ChartUtils.showLineChart(BaseApplication.getInstance(), lineChart, entryList, null, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                }
            });
        }
    }

    /**
     * 需时间戳补全
     */
    public void showWeekData(float score, List<SleepBean> sleepList) {
        // Throws NullPointerException until a week page has been bound.
        WeekChartBinding binding = (WeekChartBinding) bindingMap.get(weekBindingName);
        PieChart pieChart = binding.pieChart;
        pieChart.setUsePercentValues(false);
        showRingPieChart(pieChart, score);
        BarChart barChart = binding.barChart;
        ArrayList<BarEntry> entryList = new ArrayList<>();
        List<Long> lineXList = new ArrayList<>();
        int m = 0;
        if (sleepList != null && sleepList.size() > 0) {
            Map<Long, SleepBean> sleepMap = new TreeMap<>();
            for (SleepBean dayBean : sleepList) {
                // Week keys are stored in milliseconds, unlike the month map, so they line up with
                // the millisecond placeholder keys below.
                sleepMap.put(dayBean.getTime() * 1000, dayBean);
            }

            //进行补全处理
            Map<Long, SleepBean> sleepTreeMap = new TreeMap<>();
            long startTmp = LanguageUtils.getWeekStart(sleepList.get(0).getTime() * 1000);
            // Slots run from getWeekStart through one day past getWeekEnd, stepping 86,400,000
            // milliseconds. A record replaces a placeholder only when its millisecond time equals
            // a slot key exactly; otherwise it becomes an extra bar in time order.
            long endTmp = LanguageUtils.getWeekEnd(sleepList.get(0).getTime() * 1000) + 86400 * 1000;
            while (startTmp < endTmp) {
                SleepBean sleepBean = new SleepBean();
                sleepBean.setTime(startTmp);
                sleepBean.setValue(0);
                sleepTreeMap.put(startTmp, sleepBean);
                startTmp = startTmp + 86400 * 1000;
            }
            sleepTreeMap.putAll(sleepMap);
            //绘制数据
            Iterator iterator = sleepTreeMap.keySet().iterator();

            while (iterator.hasNext()) {
                Long key = (Long) iterator.next();
                // Bar x values start at 0, and the label list gets the millisecond key directly.
                BarEntry entry = new BarEntry(m++, sleepTreeMap.get(key).getValue());
                entryList.add(entry);
                lineXList.add(key);
                LogUtils.e("sleepTreeMap0", "getTime = " + key + ", getDb = " + sleepTreeMap.get(key).getValue());
            }

            ChartUtils.showBarChart(BaseApplication.getInstance(), barChart, entryList, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                }
            });
        } else {
            // With no data, the bar chart is still refreshed with empty lists.
            ChartUtils.showBarChart(BaseApplication.getInstance(), barChart, entryList, lineXList, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                }

                @Override
                public void onNothingSelected() {
                }
            });
        }
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutId, int layoutPosition, me.goldze.mvvmhabit.base.ItemViewModel viewModel) {
        super.onBindBinding(binding, variableId, layoutId, layoutPosition, viewModel);
        // any binding that is neither week nor month is stored as the day binding
        String bindingName = dayBindingName;
        // showDayData later casts whatever sits under the day key to ItemViewpagerDayBinding, so
        // any other page kind bound here would cause a ClassCastException there.
        if (binding instanceof WeekChartBindingImpl) {
            bindingName = weekBindingName;
        } else if (binding instanceof MonthChartBindingImpl) {
            bindingName = monthBindingName;
        }
        bindingMap.put(bindingName, binding);
    }
}
