/*
 * Backs a three-page sleep report pager for day, week and month. addPage builds the page items in
 * that order, and each item's constructor calls the matching range method, which stores the
 * period's start and end and fires the network requests for it. Responses go back to the page item
 * at the request's page index, into the shared voiceDetail field, and into chartAdapter for
 * drawing. changePage records the visible page and reloads its period. currentPage, the period
 * bounds and qualityGrade are the state these steps share.
 */
package com.ry.nicenite.ui.viewpager.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.ry.nicenite.entity.DayBean;
import com.ry.nicenite.entity.SleepBean;
import com.ry.nicenite.entity.VoiceBean;
import com.ry.nicenite.entity.VoiceBean_Table;
import com.ry.nicenite.entity.VoiceDetailBean;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import unnamed.ApiService;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.LogUtils;
import unnamed.LanguageUtils;
import unnamed.RxUtils;
import unnamed.SleepChartBindingAdapter;
import com.google.gson.reflect.TypeToken;

public class ViewPagerViewModel extends BaseViewModel {

    /**
     * Each holds the page item whose click command ran last. The day, week and month item view
     * models set these from their clickCommand.
     */
    public MutableLiveData<DayItemViewModel> dayItemSelected = new MutableLiveData<>();
    public MutableLiveData<WeekItemViewModel> weekItemSelected = new MutableLiveData<>();
    public MutableLiveData<MonthItemViewModel> monthItemSelected = new MutableLiveData<>();

    /**
     * Indexed by pager position, so it must follow the order addPage adds items in: 0 day, 1 week,
     * 2 month.
     */
    private int[] pageTitleResIds = new int[]{R.string.day, R.string.week, R.string.month};
    /**
     * Read once at construction from BleDeviceManager.getCurTime(). The week and month anchors
     * below copy this same instant.
     */
    public long currentDayTime = BleDeviceManager.getInstance().getCurTime();
    public long currentWeekTime = currentDayTime;
    public long currentMonthTime = currentDayTime;
    /**
     * The day bounds stay 0 until getDayRange runs, because the initializer block sets only the
     * week and month bounds.
     */
    public long dayStartTime;
    public long dayEndTime;
    public long weekStartTime;
    public long weekEndTime;
    public long monthStartTime;
    public long monthEndTime;

    /**
     * Latest grade from a day-page quality response. snoreDbByTime draws the day chart with it,
     * and it stays 0 until the first such response arrives.
     */
    private int qualityGrade;
    /**
     * 0 is day, 1 is week, 2 is month. Starting at 0 lets the day chart request pass its guard
     * before changePage is first called.
     */
    private int currentPage = 0;
    /**
     * The three item view models keep this same field object. A getSnoreData response for any page
     * therefore shows on every page, and the last response to arrive wins.
     */
    public ObservableField<VoiceDetailBean> voiceDetail = new ObservableField<>();

    /**
     * Filled by addPage. Response callbacks index it by page number, so it must hold an item at
     * each index a request was sent for.
     */
    public ObservableList<ItemViewModel> pageItems = new ObservableArrayList<>();

    /**
     * Picks the layout by position: 1 gets the week layout, 2 the month layout, and any other
     * position the day layout. Each layout gets its item through the viewModel binding variable.
     */
    public ItemBinding<ItemViewModel> itemBinding = ItemBinding.of(
            new OnItemBind<ItemViewModel>() {
                @Override
                public void onItemBind(ItemBinding itemBinding, int position, ItemViewModel item) {
                    // 2 为布局中绑定的变量 id
                    itemBinding.set(BR.viewModel, position == 1 ? R.layout.item_viewpager_week : position == 2 ? R.layout.item_viewpager_month : R.layout.item_viewpager_day);
                }
            });

    /**
     * Titles come from pageTitleResIds by position, so a fourth page would index past the array
     * and throw.
     */
    public final BindingViewPagerAdapter.PageTitles<ItemViewModel> pageTitleProvider = new BindingViewPagerAdapter.PageTitles<ItemViewModel>() {
        @Override
        public CharSequence getPageTitle(int position, ItemViewModel itemViewModel) {
            return getApplication().getString(pageTitleResIds[position]);
        }
    };

    /**
     * One chart adapter serves all pages. The day, week and month callbacks each draw into it with
     * their own method.
     */
    public final SleepChartBindingAdapter chartAdapter = new SleepChartBindingAdapter();

    {
        // Instance initializers run in source order after the field initializers above, so
        // currentDayTime is already set here. Precomputing the week and month bounds lets
        // changePage use them before the item constructors recompute them.
        currentWeekTime = currentDayTime;
        weekStartTime = LanguageUtils.getWeekStart(currentWeekTime);
        weekEndTime = LanguageUtils.getWeekEnd(currentWeekTime);

        currentMonthTime = currentDayTime;
        monthStartTime = LanguageUtils.getMonthStart(currentMonthTime);
        monthEndTime = LanguageUtils.getMonthEnd(currentMonthTime);
    }

    public ViewPagerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The add order fixes the page indices used by titles, layouts and callbacks. Each constructor
     * also loads its period's data as a side effect.
     */
    public void addPage() {
        pageItems.add(new DayItemViewModel(this));
        pageItems.add(new WeekItemViewModel(this));
        pageItems.add(new MonthItemViewModel(this));


        // Earliest stored voice record for the MAC from BleDeviceManager: ascending time order
        // puts it first, and querySingle gives null when there is none.
        VoiceBean voiceBean =
                SQLite.select()
                        .from(VoiceBean.class)
                        .where(VoiceBean_Table.mac.is(BleDeviceManager.getInstance().getMac()))
                        .orderBy(VoiceBean_Table.time, true)// 按时间升序，取最早的一条
                        .querySingle();
        if (voiceBean != null){
            // Saved as the first recording time only when at least one record exists.
            BleDeviceManager.getInstance().setFirstTime(voiceBean.getTime());

            differentDaysByMillisecond(voiceBean.getTime(), BleDeviceManager.getInstance().getCurTime());
        }

    }

    /**
     * Called with the pager's new position. The field is set first so the day chart guard in
     * snoreDbByTime sees the new page.
     */
    public void changePage(int currentPage) {
        this.currentPage = currentPage;
        long startTime;
        long endTime;
        switch (this.currentPage) {
            case 1:
                startTime = weekStartTime;
                endTime = weekEndTime;
                break;
            case 2:
                startTime = monthStartTime;
                endTime = monthEndTime;
                break;
            // Position 0, and any other value, falls back to the day bounds, which are 0 if
            // getDayRange has not run yet.
            default:
                startTime = dayStartTime;
                endTime = dayEndTime;


                // Only the day page has a chart request here. Week and month charts are drawn from
                // the quality response that getData triggers.
                snoreDbByTime(startTime,endTime);
                break;
        }

        getData(startTime, endTime,currentPage);
    }

    /**
     * Sets the day anchor and its bounds, then reloads the day. DayItemViewModel calls this to get
     * its label, so getting the label also fires the requests.
     */
    public String getDayRange(long begin) {
        currentDayTime = begin;
        dayStartTime = LanguageUtils.getDayStart(currentDayTime);
        dayEndTime = LanguageUtils.getDayEnd(currentDayTime);
       // Skipped by its own guard unless the visible page is the day page.
       snoreDbByTime(dayStartTime,dayEndTime);
        getData(dayStartTime, dayEndTime,0);
        // Four-digit year, month and day joined by dots, formatted with the default locale and
        // time zone.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(currentDayTime));
    }

    /**
     * Same steps as getDayRange for the week: store the anchor and bounds, reload, then return a
     * label. The week has no chart request of its own; its chart comes from the quality response.
     */
    public String getWeekRange(long begin) {
        currentWeekTime = begin;
        weekStartTime = LanguageUtils.getWeekStart(currentWeekTime);
        weekEndTime = LanguageUtils.getWeekEnd(currentWeekTime);
        getData(weekStartTime, weekEndTime,1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        // Month.day of the week's start and end joined by a dash. Formatting a long works because
        // DateFormat.format accepts a Number as milliseconds.
        return sdf.format(weekStartTime) + " - " + sdf.format(weekEndTime);
    }

    /**
     * Month version of getWeekRange. The label is only the year and month of the month's start.
     */
    public String getMonthRange(long begin) {
        currentMonthTime = begin;
        monthStartTime = LanguageUtils.getMonthStart(currentMonthTime);
        monthEndTime = LanguageUtils.getMonthEnd(currentMonthTime);
        getData(monthStartTime, monthEndTime,2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        return sdf.format(monthStartTime);
    }

    /**
     * Fires three independent requests for one period, and their responses can arrive in any
     * order. Each response writes to the page item at currentPage, which here is the parameter,
     * not the field.
     */
    private void getData(long startTime, long endTime, final int currentPage){
            getCountOfSnore(startTime,endTime,currentPage);
            getQualityOfSleep(startTime,endTime,currentPage);
            getSnoreData(startTime,endTime,currentPage);
    }

    /**
     * Loads the snore count and the days since the first recording for a period, and hands both to
     * the page item.
     */
    private void getCountOfSnore(long start, long end,final int currentPage){

        Map<String,String> parameter = new HashMap<>();
        // Bounds are sent in whole seconds, e.g. 1,500,000,000,999 ms becomes 1,500,000,000.
        parameter.put("starTime",start/1000 + "");
        parameter.put("endTime",end/1000 + "");

        RetrofitClient.getInstance().create(ApiService.class)
                .getCountOfSnore(UserSession.getInstance().getToken(),parameter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> baseResponse) {
                        // Any code other than 200 or 500 is ignored.
                        if (baseResponse.getCode() == 200) {
                            try {
                                // The untyped data arrives as a map. A missing key or a value of
                                // another type throws and ends in the catch below.
                                Map<String,Object> map = (Map<String, Object>) baseResponse.getData();


                                // Gson turns untyped JSON numbers into Double, hence the cast to
                                // double before the int conversion further down.
                                double countSnore = (double) map.get("countSnore");
                                Object object = map.get("firstTime");

                                // firstTime is a string of epoch seconds. Null, an empty string or
                                // a missing key keep 0, and a non-numeric string throws and is
                                // caught.
                                long firstTime = 0;
                                if (object != null){
                                    String firstTimeS = (String) object;

                                    if (!"".equals(firstTimeS) ){
                                        firstTime = Long.parseLong(firstTimeS);
                                    }
                                }


                                int day = 0;
                                if (firstTime != 0){
                                    long t2 = System.currentTimeMillis()/1000;

                                    // Whole days since firstTime, both in seconds; e.g. a gap of
                                    // 200,000 s gives 200,000 / 86,400 = 2.
                                    day = (int) ((t2 - firstTime)/(60*60*24));
                                }


                                // Needs an item at currentPage. The count is truncated to int, so
                                // 12.7 becomes 12.
                                pageItems.get(currentPage).setSnoreCount((int) countSnore);
                                pageItems.get(currentPage).setDay(day);

                                LogUtils.e("BLE", "data: "+day);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (baseResponse.getCode() == 500) {
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();

                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });// 请求完成
    }

    public void differentDaysByMillisecond(long date1, long date2)
    {
        long days = (date2 - date1) / (1000 * 60 * 60 * 24);
    }

    /**
     * Loads up to 50 sleep records from the first page for a period, hands the average grade to
     * the page item, and draws the chart for that page.
     */
    private void getQualityOfSleep(long start, long end,final int currentPage){

        Map<String,String> parameter = new HashMap<>();
        parameter.put("pageNum","0");
        parameter.put("pageSize","50");
        parameter.put("starTime",start/1000 + "");
        parameter.put("endTime",end/1000 + "");

        RetrofitClient.getInstance().create(ApiService.class)
                .getQualityOfSleep(UserSession.getInstance().getToken(),parameter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            try {
                                LogUtils.e("BLE", "getQualityOfSleep: "+ baseResponse);
                                // A missing assessGradeWithAvg or content field throws and is
                                // caught, so neither the grade nor the chart is updated.
                                JsonObject jsonElement = baseResponse.getData();

                                // Truncated to int, e.g. 78.9 becomes 78. The field keeps only
                                // the day page's grade, which the day chart calls reuse.
                                int grade = (int) jsonElement.get("assessGradeWithAvg").getAsFloat();
                                if (currentPage == 0) {
                                    qualityGrade = grade;
                                }

                                pageItems.get(currentPage).setGradeWithAvg(grade);

                                Gson gson = new Gson();

                                // content is read as a list of SleepBean. Gson builds an ArrayList
                                // for a List type, which the ArrayList variable relies on.
                                ArrayList<SleepBean> sleepBeans = gson.fromJson(jsonElement.get("content").getAsJsonArray(),
                                        new TypeToken<List<SleepBean>>(){}.getType());

                                // Page 0 asks snoreDbByTime again, so the day chart is drawn with
                                // the grade that just arrived.
                                switch (currentPage){
                                    case 0:
                                        snoreDbByTime(dayStartTime, dayEndTime);
                                        break;
                                    // Week and month charts are drawn right away with this
                                    // response's grade and records.
                                    case 1:
                                        chartAdapter.showWeekData(grade,sleepBeans);
                                        break;
                                    case 2:
                                        chartAdapter.showMonthData(grade,sleepBeans);
                                        break;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (baseResponse.getCode() == 500) {
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();

                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });// 请求完成
    }

    /**
     * Loads the snore detail for a period into the shared voiceDetail field and passes its snoring
     * time to the page item.
     */
    private void getSnoreData(long start, long end,final int currentPage){

        Map<String,String> parameter = new HashMap<>();
        parameter.put("startTime",start/1000 + "");
        parameter.put("endTime",end/1000 + "");

        RetrofitClient.getInstance().create(ApiService.class)
                .getSnoreData(UserSession.getInstance().getToken(),parameter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> baseResponse) {
                        // Only code 200 is handled here. Any other code, 500 included, is ignored.
                        if (baseResponse.getCode() == 200) {
                            try {
                                //拿到JsonObject {}
                                JsonObject jsonElement = baseResponse.getData();

                                Gson gson = new Gson();

                                // Replaces the shared field's value, so every page bound to
                                // voiceDetail shows this period's detail.
                                voiceDetail.set(gson.fromJson(jsonElement, VoiceDetailBean.class));

                                String snoringTimesS = voiceDetail.get().getSnoringTimes();
                                // "--" is kept as is. Any other value must be whole seconds, which
                                // secToTimeHm formats; a non-integer throws and is caught before
                                // the page item is updated.
                                if (!"--".equals(snoringTimesS)){
                                    int snoringTimes = Integer.parseInt(snoringTimesS);
                                    voiceDetail.get().setSnoringTimes(LanguageUtils.secToTimeHm(snoringTimes));
                                }


                                // Passes the formatted value, or "--", to the page item at
                                // currentPage.
                                pageItems.get(currentPage).setSnoringTimes(voiceDetail.get().getSnoringTimes());

                                LogUtils.e("BLE", "getSnoreData: "+jsonElement);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();

                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });// 请求完成
    }

    private void snoreDbAndInterveneByTime(long start, long end){
        if (currentPage != 0){
            return;
        }

        Map<String,String> parameter = new HashMap<>();
        parameter.put("startTime",start/1000 + "");
        parameter.put("endTime",end/1000 + "");
        parameter.put("isAddIntervene","true");

        RetrofitClient.getInstance().create(ApiService.class)
                .snoreDbByTime(UserSession.getInstance().getToken(),parameter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            try {
                                Map<String,Object> data = (Map<String, Object>) baseResponse.getData();

                                String[] interveneDay = (String[]) data.get("inflateData");

                                Gson gson = new Gson();
                                List<DayBean> dayBeans = gson.fromJson((JsonArray) data.get("snoreDb"),
                                        new TypeToken<List<DayBean>>(){}.getType());

                                chartAdapter.showDayDataWithIntervene(qualityGrade,dayBeans,interveneDay);


                                LogUtils.e("BLE", "snoreDbByTime: "+baseResponse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (baseResponse.getCode() == 500) {
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();

                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });// 请求完成
    }

    /**
     * Day-only chart request. The body is parsed as a list of DayBean and drawn with qualityGrade,
     * the day page's latest grade; the day's quality response asks again once it arrives.
     */
    private void snoreDbByTime(long start, long end){
        // Stops unless the visible page is the day page, so day requests made while another page
        // is shown draw nothing.
        if (currentPage != 0){
            return;
        }

        Map<String,String> parameter = new HashMap<>();
        parameter.put("startTime",start/1000 + "");
        parameter.put("endTime",end/1000 + "");

        RetrofitClient.getInstance().create(ApiService.class)
                .snoreDbByTime(UserSession.getInstance().getToken(),parameter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonArray>>() {
                    @Override
                    public void accept(BaseResponse<JsonArray> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            try {
                                Gson gson = new Gson();
                                // The body is a JSON array turned into DayBean records. An empty
                                // array gives an empty list.
                                List<DayBean> dayBeans = gson.fromJson(baseResponse.getData(),
                                        new TypeToken<List<DayBean>>(){}.getType());

                                // Drawn with whatever qualityGrade holds now, which is 0 before
                                // any day quality response.
                                chartAdapter.showDayData(qualityGrade,dayBeans);


                                LogUtils.e("BLE", "snoreDbByTime: "+baseResponse.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (baseResponse.getCode() == 500) {
                            if (UserSession.getInstance().isLogin()) {
                                UserSession.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();

                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });// 请求完成
    }
}
