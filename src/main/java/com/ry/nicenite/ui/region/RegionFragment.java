/*
 * Shows a country list with phone codes, a letter side bar and a search box, and stores the picked
 * country in the user session. initData asks RegionViewModel to build the sorted list, gives it to
 * a SortAdapter, then wires up the list, the side bar and the search field. Search results come
 * back through the view model's live list. That list replaces both the adapter contents and the
 * local list, so a tapped position always indexes the rows on screen. Picking a row writes the
 * region text and area code to UserSession and closes the screen.
 */
package com.ry.nicenite.ui.region;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.RegionBean;
import com.ry.nicenite.entity.SortModel;
import com.ry.nicenite.utils.SideBar;
import com.ry.nicenite.utils.SortAdapter;
import com.ry.nicenite.utils.UserSession;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.LanguageUtils;
import unnamed.RegionBindingBase;

public class RegionFragment extends BaseFragment<RegionBindingBase, RegionViewModel> {
    /**
     * Rows currently shown: it starts as the full sorted list and is swapped for each search
     * result, so click positions match the adapter.
     */
    private List<SortModel> sortModelList;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_region;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Must run first, because getSortModelList returns the list this call builds and is null
        // before it.
        viewModel.initData();
        sortModelList = viewModel.getSortModelList();
        SortAdapter adapter = new SortAdapter(getContext(), sortModelList);
        binding.sortListView.setAdapter(adapter);
        binding.sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegionBean regionBean = sortModelList.get(position).getRegionBean();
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
                Log.i("region", "getFAQ: " + LanguageUtils.getLanguages());
                // The stored text is a space, a plus, the code, a space, then the name; code 81
                // and name Japan give " +81 Japan".
                UserSession.getInstance().setRegion(" +" + regionBean.getPhoneCode() + " " + countryName);
                UserSession.getInstance().setAreaCode(regionBean.getPhoneCode());
                viewModel.finish();
            }
        });
        // The side bar shows the touched letter in this dialog view.
        binding.sideBar.setTextView(binding.letterDialog);
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A side-bar letter with no matching row gives -1, and the list then stays where
                // it is.
                if (position != -1) {
                    binding.sortListView.setSelection(position);
                }
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Filters the full list by the bound search text; the result arrives through
                    // the observer below.
                    viewModel.search();
                    // Both branches return false, so the action is not reported as consumed and
                    // the editor's default handling still runs.
                    return false;
                }
                return false;
            }
        });
        viewModel.sortModels.list.observe(this, new Observer<List<SortModel>>() {
            @Override
            public void onChanged(@Nullable List<SortModel> sortModels) {
                // Keeps the click handler's list in step with the adapter, so position lookups hit
                // the filtered rows.
                sortModelList = sortModels;
                adapter.updateListView(sortModels);
            }
        });
    }

}
