/*
 * Lists news articles. onCreate inflates and binds the layout, then initList posts an empty News
 * as the JSON body to the article-list endpoint with the stored bearer token. On code 0 the
 * returned list replaces the list field, and initNewsView shows it in a RecyclerView through a
 * NewsAdapter. Tapping an item opens NewDetailActivity with that News as its "news" extra. An
 * Unauthorized error clears preferences, starts LoginActivity and calls MyApplication's exit.
 * Other errors only close the loading dialog.
 */
package com.bririvik.ayd.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.NewsAdapter;
import com.bririvik.ayd.model.News;
import com.bririvik.ayd.model.NewsResult;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class NewListActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;


    /**
     * Holds the content view. initNewsView finds the RecyclerView through it, so it must be set
     * before the response arrives.
     */
    View rootView;
    List<News> list;
    NewsAdapter newsAdapter;
    /**
     * Assigned before initList is called, because initList builds its dialog and preferences from
     * it.
     */
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_list);
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated a second time and set as content below. This replaces the first
        // one, so the bindings and every rootView.findViewById refer to the views on screen.
        rootView= LayoutInflater.from(this).inflate(R.layout.activity_new_list,null);
        ButterKnife.bind(this,rootView);
        MyApplication.getInstance().addActivity(this);
        setContentView(rootView);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        context=this;
        initList(rootView);
    }



    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        mTopbar.setTitle("新闻资讯").setPadding(0, 80, 0, 0);
        mTopbar.setPadding(0, 80, 0, 0);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
    }

    //获取数据
    private void initList(View view) {
        final QMUITipDialog  tipDialog= new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Log.e("122121212","执行了");
        page=1;
            QMUIEmptyView mEmptyView = view.findViewById(R.id.emptyView);
            // Starts empty so the field is never null before the response replaces it.
            list=new ArrayList<>();
            RequestParams params=new RequestParams("https://api.carapp.example/apps-center/appArticle/getArticleList");
            News emptyNews=new News();
            AppPreferences appPreferences = new AppPreferences(context);
            params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
            params.setAsJsonContent(true);
            // The body is a default-constructed News, so only its default field values are sent.
            params.setBodyContent(GsonUtils.obj2Str(emptyNews));

            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            tipDialog.dismiss();
                            Log.e("newSResult", String.valueOf(result));
                            // A null or empty body shows no list and no message.
                            if (!Strings.isNullOrEmpty(result)) {
                                NewsResult result1=GsonUtils.json2Obj(result, NewsResult.class);
                                // This response uses getCode and getData, whereas the detail
                                // response uses getResp_code and getDatas.
                                if (result1.getCode()==0) {
                                            // The adapter and the item click handler both read
                                            // this same list, so a position maps directly to its
                                            // News.
                                            list = result1.getData();
                                            Log.e("newsList", list.toString());
                                            initNewsView();
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("ex", ex.toString());
                            tipDialog.dismiss();
                            // Other errors close the dialog without a toast.
                            if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                                ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                                AppPreferences appPreferences = new AppPreferences(context);
                                appPreferences.clear();
                                startActivity(new Intent(context, LoginActivity.class));
                                MyApplication.getInstance().exit();
                            }
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            tipDialog.dismiss();
                        }
                        @Override
                        public void onFinished() {
                            // xUtils calls onFinished after success, error or cancel, so the
                            // dialog is dismissed on every path, repeating earlier dismissals.
                            tipDialog.dismiss();
                        }
                    }
            );
    }
    int pagesize=10;
    private void initNewsView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.newlistview);
        newsAdapter = new NewsAdapter(R.layout.item_news, list);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 将新闻信息传入
                startActivity(new Intent(context,NewDetailActivity.class).putExtra("news", list.get(position)));
            }
        });

        // The override makes items that carry no layout params of their own span the full width
        // and wrap their height.
        recyclerView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setAdapter(newsAdapter);

    }

    private int page=1;

}
