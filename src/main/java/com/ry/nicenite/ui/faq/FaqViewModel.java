/*
 * Loads the FAQ list from the server and exposes it as item view models for a RecyclerView.
 * initData sets the title and fetches with an empty search; search and searchCommand fetch again
 * with the text in searchText. Each fetch clears items first, parses the "content" array into
 * faqList, and wraps each entry in a FaqItemViewModel tagged "FAQ", which is the only type
 * itemBinding gives a layout. Code 500 logs the user out and opens the login screen.
 */
package com.ry.nicenite.ui.faq;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.FaqBean;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiService;
import unnamed.CompleteAction;
import unnamed.RxUtils;
import io.reactivex.functions.Consumer;
import unnamed.LanguageUtils;

public class FaqViewModel extends ToolbarViewModel {
    /**
     * Holds the parsed entries of the latest response; items is rebuilt from it after each fetch.
     */
    public List<FaqBean> faqList = new ArrayList<>();
    /**
     * Read by search at the moment the request is made.
     */
    public ObservableField<String> searchText=new ObservableField<>("");

    public FaqViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(){
        setTitleText(getApplication().getString(R.string.question));
        getFAQ("");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public ObservableList<FaqItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<FaqItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<FaqItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, FaqItemViewModel item) {
            // Only rows typed "FAQ" get a layout; getFAQ tags every row that way.
            if ("FAQ".equals(item.getItemType())) {
                itemBinding.set(BR.viewModel, R.layout.item_faq);
            }
        }
    });

    public final BindingRecyclerViewAdapter<FaqItemViewModel> itemAdapter = new BindingRecyclerViewAdapter<>();

    //获取FAQ列表
    public void getFAQ(String searchText) {
        // Clearing before the request empties the list at once, so a failed or non-200 response
        // leaves it empty.
        items.clear();
        Map<String, String> map = new HashMap<>();
        map.put("search",searchText);
        map.put("pageNum", "0");
        map.put("pageSize", "50");
        // Concatenating with "" gives the language value as a string.
        map.put("language", LanguageUtils.getLanguages()+"");
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .getFAQ(UserSession.getInstance().getToken(), map)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))  //请求与View周期同步
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonObject>>() {
            @Override
            public void accept(BaseResponse<JsonObject> response) {
                if (response.getCode() == 200) {
                    JsonObject jsonObject = response.getData();
                    if(jsonObject!=null&&jsonObject.has("content")){
                        // Replaced when the response has "content". Otherwise it is emptied, so
                        // no entries of an earlier search are added again.
                        faqList =new Gson().fromJson(jsonObject.get("content").getAsJsonArray(),new TypeToken<List<FaqBean>>(){}.getType());
                    } else {
                        faqList.clear();
                    }
                    // Entries are appended in response order; when there is no content, the
                    // cleared list adds nothing and items stays empty.
                    for (int i = 0; i < faqList.size(); i++) {
                        FaqBean faqBean = faqList.get(i);
                        FaqItemViewModel faqItemViewModel = new FaqItemViewModel(FaqViewModel.this, faqBean);
                        // Without this tag, onItemBind sets no layout for the row.
                        faqItemViewModel.multiItemType("FAQ");
                        items.add(faqItemViewModel);
                    }
                } else if (response.getCode() == 500) {//Token失效
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
            }
        }, (Consumer<ResponseThrowable>) throwable -> {
            dismissDialog();
            throwable.printStackTrace();
        }, new CompleteAction() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }
    /**
     * Does the same as search, so a bound view can start a search without the keyboard action.
     */
    public BindingCommand searchCommand=new BindingCommand<>(new ActionCallback() {
        @Override
        public void call() {
            search();
        }
    });
    /**
     * Called by FaqActivity on the keyboard search action and by searchCommand.
     */
    public void search(){
        getFAQ(searchText.get());
    }
}
