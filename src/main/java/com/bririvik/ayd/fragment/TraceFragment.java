/*
 * Shows a map with two buttons that each fetch orders with state 4 from a remote service and list
 * their plate numbers in a popup. Choosing an entry passes that order's ids to nowPos (first
 * button) or showTrack (second button). The fetched orders live in the shared list field, and
 * popup rows are built from it in the same order, so a row's position indexes straight back into
 * it. The context field is set in onAttach, and toasts and popups use it, so they assume the
 * fragment is attached. Each lifecycle callback is forwarded to the TextureMapView so the map
 * follows the fragment's state.
 */
package com.bririvik.ayd.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.network.NetUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * {@link Fragment} subclass.
 * Use the {@link TraceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TraceFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both buttons share this fragment as their click listener, and onClick tells them apart by
     * view id.
     */
    private QMUIButton jishiBtn;
    private QMUIButton cartrackBtn;

    private MapView mapView;
    /**
     * Taken from textureMapView in onCreateView, so it stays null until the view exists.
     */
    private AMap map = null;

    /**
     * Starts empty in onCreateView and is replaced by each non-empty response. Item clicks read it
     * by popup position, so it must keep the order used to build the popup rows.
     */
    private List<PlaceOrder> list;
    private QMUIListPopup mListPopup;

    private String mParam1;
    private String mParam2;
    private TextureMapView textureMapView;
    /**
     * Overlays kept so clearTracksOnMap can remove them from the map later.
     */
    private List<Polyline> polylines = new LinkedList<Polyline>();
    private List<Marker> endMarkers = new LinkedList<Marker>();

    private OnFragmentInteractionListener mListener;
    /**
     * Assigned in onAttach and used for toasts and the popup.
     */
    Context context;

    public TraceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TraceFragment.
     */
    public static TraceFragment newInstance(String param1, String param2) {
        TraceFragment fragment = new TraceFragment();
        // Arguments go in a Bundle rather than fields so the values are still there when the
        // framework recreates the fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        // Runs every time the view is created, so permissions are asked for again after each view
        // recreation.
        requestPermission(view);
        list = new ArrayList<>();

        textureMapView = (TextureMapView) view.findViewById(com.bririvik.ayd.R.id.mapview);
        jishiBtn = view.findViewById(R.id.jishiBtn);
        cartrackBtn = view.findViewById(R.id.cartrackBtn);
        jishiBtn.setOnClickListener(this);
        cartrackBtn.setOnClickListener(this);

        // Forwards the saved state so the map view can restore itself before the map object is
        // read on the next line.
        textureMapView.onCreate(savedInstanceState);

        map = textureMapView.getMap();

        return view;
    }

    /**
     * Builds a new popup on every call from a fresh request. type 0 sends the chosen order to
     * nowPos and any other value sends it to showTrack. view is the anchor the popup is shown
     * against.
     */
    private void initListPopupIfNeed(int type, View view) {
        RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/selectOrders");
        params.setAsJsonContent(true);
        AppPreferences prefs = new AppPreferences(getActivity());
        // If no token is stored, the empty default leaves the header as "bearer " with nothing
        // after it.
        params.addHeader("Authorization", "bearer " + prefs.getString("access_token", ""));
        PlaceOrder placeOrder = new PlaceOrder();
        // The order_state filter value 4 is serialized by Gson into the JSON request body.
        placeOrder.setOrder_state(String.valueOf(4));
        final Gson gson = new Gson();
        String test = gson.toJson(placeOrder);
        params.setBodyContent(test);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response shows a "no data" toast. A non-empty response with no orders
                // shows nothing at all.
                if (!Strings.isNullOrEmpty(result)) {
                    Type type2 = new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType();
                    PageResult<PlaceOrder> fromJsonData = gson.fromJson(result, type2);
                    if (fromJsonData != null && fromJsonData.getData() != null && fromJsonData.getData().size() > 0) {

                        list = fromJsonData.getData();

                        List<String> data = new ArrayList<>();
                        if (list != null && list.size() > 0) {

                            for (PlaceOrder order : list) {
                                data.add("车牌号:" + order.getPlate_number());
                            }
                        }
                        // The response can arrive after the fragment has left its activity.
                        // getActivity is then null, so the method returns before building the
                        // adapter.
                        if (getActivity() == null) {
                            return;
                        }
                        adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item, data);
                        mListPopup = new QMUIListPopup(context, 2, adapter);
                        mListPopup.create(QMUIDisplayHelper.dp2px(context, 250), QMUIDisplayHelper.dp2px(context, 200), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reads list at click time. Because rows were added in list order,
                                // position 2 picks the third order for both the label and the ids.
                                if (type == 0) {
                                    nowPos(list.get(position).getServiceId(), list.get(position).getTerminalId());
                                } else {
                                    showTrack(list.get(position).getServiceId(), list.get(position).getDrivers_id_main(), list.get(position).getTrackId());

                                }
                                // Dismissed only after dispatch, so the handler runs while the
                                // popup is still open.
                                mListPopup.dismiss();
                            }
                        });
                        mListPopup.setAnimStyle(3);
                        mListPopup.setPreferredDirection(0);
                        mListPopup.show(view);
                    }
                } else {
                    ToastUtils.showShortToast(context, "暂无数据");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getMessage may be null, and string concatenation then shows the word null in the
                // toast.
                showNetErrorHint(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    ArrayAdapter adapter = null;


    private void nowPos(long serviceId, long terminalId) {
    }

    private void showNetErrorHint(String reason) {
        ToastUtils.showShortToast(context, "网络请求失败，错误原因: " + reason);
    }

    private void showTrack(long serviceId, String driverId, long trackId) {
        // Old overlays are cleared first so a newly chosen track is not drawn over the previous
        // one.
        clearTracksOnMap();
    }

    private void clearTracksOnMap() {
        // Each overlay is removed from the map before the lists are emptied. Clearing the lists
        // alone would leave the shapes visible, and skipping the clear would make the next call
        // remove them again.
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : endMarkers) {
            marker.remove();
        }
        endMarkers.clear();
        polylines.clear();
    }

    private void addMarker(Point point) {
        clearTracksOnMap();
    }

    public void requestPermission(View view) {
        EsayPermissions.with(getActivity())
                .constantRequest()
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the user denied and chose not to be asked again. Only
                        // then is the settings screen opened, because the system dialog will not
                        // appear any more.
                        if (quick) {//如果选择了拒绝并不再提示
                            ToastUtils.showShortToast(context, "被永久拒绝授权，请手动授予权限");
                            EsayPermissions.gotoPermissionSettings(getActivity());
                        } else {
                            ToastUtils.showShortToast(context, "获取权限失败");
                        }
                    }
                });


    }


    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (null != textureMapView) {
            textureMapView.onResume();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        if (null != textureMapView) {
            textureMapView.onSaveInstanceState(outState);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (null != textureMapView) {
            textureMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources together with the fragment.
        if (null != textureMapView) {
            textureMapView.onDestroy();
        }
    }


    public void onButtonPressed(Uri uri) {
        // Does nothing when no listener has been set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through without effect.
        switch (v.getId()) {
            case R.id.jishiBtn:
                initListPopupIfNeed(0, v);
                break;
            case R.id.cartrackBtn:
                initListPopupIfNeed(1, v);
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
