/*
 * Shows the signed-in user's paid recruit records from a paged server endpoint, with
 * pull-to-refresh, load-more paging and tap-to-open details. onCreateView inflates and binds the
 * layout, then calls initRecruitList. That method resets the page to 1, requests the first page
 * and, on data, rebuilds the adapter around the returned list. Load-more calls refreshRecruit,
 * which requests page recruitPage and appends to the same list. recruitList, recruitPage and
 * recruitAdapter are shared between both requests and their callbacks. A failure whose message is
 * "Unauthorized" clears stored preferences, opens login and exits the app.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.lookrecord.DriverRecruitPayDetailActivity;
import com.bririvik.ayd.adaptor.RecruitAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement the
 * {@link DriverLookRecord_ChangQiFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DriverLookRecord_ChangQiFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DriverLookRecord_ChangQiFragment extends Fragment {

    /**
     * Replaced on every initRecruitView call; callbacks always act on the latest instance.
     */
    RecruitAdapter recruitAdapter;
    View rootView;
    Unbinder unbinder;
    /**
     * Null until the first successful first-page response; replaced by initRecruitList responses
     * and appended to by refreshRecruit.
     */
    List<Recruit> recruitList;
    /**
     * Next page to request: reset to 1 by initRecruitList and incremented after each non-empty
     * page.
     */
    int recruitPage=1;
    /**
     * Number of records asked for per request.
     */
    int  recruitPageSize=5;

    @BindView(R.id.mlistview)
    RecyclerView mlistview;

    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Saved in onAttach and used for preferences, toasts and starting activities.
     */
    Context context;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public DriverLookRecord_ChangQiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DriverLookRecord_ChangQiFragment.
     */
    public static DriverLookRecord_ChangQiFragment newInstance(String param1, String param2) {
        DriverLookRecord_ChangQiFragment fragment = new DriverLookRecord_ChangQiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_driver_look_record__chang_qi, container, false);
        // The Unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this,rootView);
        // Every view creation starts over from the first page.
        initRecruitList();
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface; otherwise
        // onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no interaction is forwarded to a host the fragment has left.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields; a second unbind on the same binder would throw.
        unbinder.unbind();
    }

    /**
     * This interface may be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }





    /**
     * Reloads from page 1, replacing the list. Called on view creation, after pull-to-refresh and
     * when the empty view is tapped.
     */
    private void initRecruitList(){

        // Builds the adapter before the request, so the success callback always has a non-null
        // recruitAdapter to notify.
        initRecruitView(recruitList);
        recruitPage=1;
        // Views are looked up locally so the callbacks below can capture them.
        QMUIEmptyView emptyView=(QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout=(QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);

        RequestParams params=new RequestParams("https://api.recruit-app.example/apps-center/appRecruit/getMyRecruitPay");
        // The access token comes from tray preferences, with an empty string as default.
        params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
        params.addBodyParameter("page",recruitPage+"");
        params.addBodyParameter("limit",recruitPageSize+"");
        // Asks xUtils to send the page and limit body parameters as JSON content.
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.e("nitRecruitListresult==>",String.valueOf(result));

                // A null or empty response leaves the list and the views as they are.
                if(!Strings.isNullOrEmpty(result))
                {
                    Gson gson = new Gson();
                    // The TypeToken keeps the Recruit element type, so Gson builds Recruit objects
                    // instead of untyped maps.
                    PageResult rs=gson.fromJson(result,(new TypeToken<PageResult<Recruit>>() {
                    }.getType()));

                    if(rs!=null)

                    {

                        // Null data becomes an empty list, so the empty branch can safely call
                        // clear.
                        recruitList=rs.getData()!=null?rs.getData():new ArrayList<Recruit>();
                        // Example: 5 records for page 1 move recruitPage to 2, so the first
                        // load-more asks for page 2, and the adapter is rebuilt around the new
                        // list.
                        if(rs.getData()!=null && rs.getData().size()>0){
                            recruitPage++;
                            initRecruitView(recruitList);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }else{

                            // No records: hide the list, show the empty view and let a tap retry
                            // from page 1.
                            recruitList.clear();
                            recruitAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View view) {
                                    initRecruitList();

                                }
                            });

                        }

                    }else{
                        Log.e("here4",String.valueOf(recruitList));
                        // The list may still be null here if no page has ever loaded.
                        if(recruitList!=null) recruitList.clear();
                        recruitAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                initRecruitList();

                            }
                        });


                    }

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("initRecruitListex",String.valueOf(ex));
                // Only a message exactly equal to "Unauthorized" is handled; other errors are just
                // logged and the screen stays unchanged.
                if(ex!=null && "Unauthorized".equals(ex.getMessage()))
                {

                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    // Clearing every preference also drops the token before the login screen opens
                    // and the application exits.
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                    return;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates a fresh adapter over the given list and attaches load-more, item click, the layout
     * manager and the pull-to-refresh handler. Each call replaces the previous adapter and its
     * listener state.
     */
    private void initRecruitView(List<Recruit> recruits){


        RecyclerView mListView=(RecyclerView) rootView.findViewById(R.id.mlistview);
        recruitAdapter=new RecruitAdapter(R.layout.item_recruit,recruits,0);
        //激活加载更多
        recruitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // These values belong to this listener instance, so they start over whenever the
            // adapter is rebuilt.
            boolean isErr = false;
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request waits one second before acting.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mCurrentCounter starts at 0. After a 5-record first page, 0 < 5 triggers
                        // refreshRecruit, and the counter becomes the adapter's size at that
                        // moment. If nothing is appended, the next check finds the list still at
                        // 5, so loading ends.
                        if (mCurrentCounter >= recruitList.size() ) {
                            //数据全部加载完毕
                            recruitAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                //获取更多数据失败
                                isErr=true;
                                recruitAdapter.loadMoreFail();
                            } else {
                                //成功获取更多数据
                                refreshRecruit();
                                // The counter is read right after the request is sent, before its
                                // response arrives.
                                mCurrentCounter =recruitAdapter.getData().size();
                            }
                        }
                    }
                }, 1000);
            }
        },mListView);
        recruitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes recruitList directly, and the chosen Recruit is passed to the
                // detail screen as the "recruit" extra.
                if(recruitList!=null && recruitList.size()>0){
                    getActivity().startActivity(new Intent(context,DriverRecruitPayDetailActivity.class).putExtra("recruit",recruitList.get(position)));


                }
            }
        });

        // Default item layout params are overridden so each row fills the width and wraps its
        // height.
        mListView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams(){     //重写RecyclerView.LayoutParams wrap_content匹配
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(recruitAdapter);
        QMUIPullRefreshLayout mPullRefreshLayout=(QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After a one-second delay, reloads page 1. finishRefresh runs as soon as the
                // request is sent, not when the response arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initRecruitList();
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);


            }
        });


    }

    /**
     * Fetches page recruitPage and appends its records; it expects recruitList to be non-null,
     * which a loaded first page guarantees.
     */
    private void refreshRecruit(){
        RequestParams params=new RequestParams("https://api.recruit-app.example/apps-center/appRecruit/getMyRecruitPay");
        params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));

        params.addBodyParameter("page",recruitPage+"");
        params.addBodyParameter("limit",recruitPageSize+"");
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.e("refreshRecruitruit==>",String.valueOf(result));
                // Load-more is marked complete before the result is checked, so an empty response
                // still ends the loading state.
                recruitAdapter.loadMoreComplete();

                if(!Strings.isNullOrEmpty(result))
                {
                    Gson gson = new Gson();
                    PageResult rs=gson.fromJson(result,(new TypeToken<PageResult<Recruit>>() {
                    }.getType()));


                    // Null or empty data leaves the page number unchanged, and the next load-more
                    // check then ends loading.
                    if(rs!=null && rs.getData()!=null && rs.getData().size()>0)

                    {

                        recruitList.addAll(rs.getData());
                        recruitAdapter.notifyDataSetChanged();
                        recruitPage++;

                    }

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("refreshRecruiteex",String.valueOf(ex));
                // Any error first reports a load-more failure, then the Unauthorized case gets the
                // same logout handling as initRecruitList.
                recruitAdapter.loadMoreFail();
                if(ex!=null && "Unauthorized".equals(ex.getMessage()))
                {

                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                    return;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
