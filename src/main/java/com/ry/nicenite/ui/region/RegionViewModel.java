/*
 * Builds the country list for the region screen and filters it on search. initData parses the JSON
 * from LanguageUtils into RegionBean objects, turns each into a SortModel labelled in the current
 * app language, and sorts them. The fragment then reads that list through getSortModelList. search
 * matches the bound text against every label of that full list and publishes the hits on
 * sortModels.list, which the fragment observes.
 */
package com.ry.nicenite.ui.region;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.nicenite.app.R;
import com.ry.nicenite.entity.RegionBean;
import com.ry.nicenite.entity.SortModel;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import unnamed.LanguageUtils;
import unnamed.SingleLiveEvent;
import com.google.gson.reflect.TypeToken;

public class RegionViewModel extends ToolbarViewModel {
    //搜索框绑定
    public ObservableField<String> searchText = new ObservableField<>("");
    public SortModelsHolder sortModels = new SortModelsHolder();
    /**
     * Full sorted list, built once by initData. search always filters this list, never a previous
     * result, so queries do not narrow each other.
     */
    private List<SortModel> sortModelList;

    public class SortModelsHolder {
        public SingleLiveEvent<List<SortModel>> list = new SingleLiveEvent<>();
    }

    public List<SortModel> getSortModelList() {
        return sortModelList;
    }

    //用户点击搜索
    public BindingCommand searchCommand = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            search();
        }
    });

    public RegionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void search() {
        List<SortModel> results = new ArrayList<>();
        // Pattern.quote makes the query literal, so characters such as + or ( in a typed code are
        // not read as regex syntax. Matching ignores case and can hit anywhere in the label, so
        // "jap" finds "Japan +81".
        Pattern pattern = Pattern.compile(Pattern.quote(searchText.get()), Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < sortModelList.size(); i++) {
            Matcher matcher = pattern.matcher(sortModelList.get(i).getName());
            if (matcher.find()) {
                results.add(sortModelList.get(i));//通过matcher.find()搜索符合规则的文本
            }
        }
        sortModels.list.setValue(results);
    }

    private List<SortModel> filledData(List<RegionBean> regionBeans) {
        List<SortModel> sortModels = new ArrayList<>();
        for (int i = 0; i < regionBeans.size(); i++) {
            RegionBean regionBean = regionBeans.get(i);
            SortModel sortModel = new SortModel();
            String countryName = null;
            // 1 中文, 2 English, 3 日本語, 4 Deutsch, 5 한국어
            switch (LanguageUtils.getLanguages()) {
                case 1:
                    countryName = regionBean.getCountryName_cn();
                    break;
                case 2:
                    countryName = regionBean.getCountryName_en();
                    break;
                case 3:
                    countryName = regionBean.getCountryName_ja();
                    break;
                case 4:
                    countryName = regionBean.getCountryName_de();
                    break;
                case 5:
                    countryName = regionBean.getCountryName_ko();
                    break;
                default:
                    countryName = regionBean.getCountryName_cn();
                    break;
            }
            sortModel.setRegionBean(regionBean);
            // The label carries the phone code, so searching "+81" or "81" also finds the row.
            sortModel.setName(countryName + " +" + regionBean.getPhoneCode());
            // Takes the first character of the name, upper-cased; a name that is null or empty
            // throws here.
            String pinyin = countryName.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.matches("[A-Z]")) {
                sortModel.setSortLetters(pinyin.toUpperCase());
            } else {
                // Any name not starting with a Latin letter, for example one in Chinese, Japanese
                // or Korean script, is grouped under #.
                sortModel.setSortLetters("#");
            }
            sortModels.add(sortModel);
        }
        // 根据a-z进行排序
        Collections.sort(sortModels, new PinyinComparator());
        return sortModels;
    }

    public void initData() {
        setTitleText(getApplication().getString(R.string.sel_country));
        // The TypeToken subclass carries the full List<RegionBean> type, so Gson can build
        // RegionBean elements despite erasure; the JSON must be an array of region objects.
        sortModelList = filledData(new Gson().fromJson(LanguageUtils.getJson(), new TypeToken<List<RegionBean>>() {
        }.getType()));
    }
}
