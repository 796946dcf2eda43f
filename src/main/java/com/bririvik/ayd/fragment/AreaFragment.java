/*
 * Lets the user pick regions from a three-level province, city and district tree, shows each pick
 * as a chip in the chosen-area row, and on confirm checks the picks, stores them and posts an
 * EventBus event. onCreate reads the arguments from newInstance. onCreateView finds the views,
 * loads the shared region list and builds the province row. Tapping a province calls getCityList,
 * which swaps in a city row; tapping a city calls getDistrict, which swaps in a district row.
 * nowLevel records which row is showing so backPre can step back, and every chip carries its
 * CityBeans as a tag, which the confirm handler reads.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.nex3z.togglebuttongroup.button.LabelToggle;
import com.nex3z.togglebuttongroup.button.OnCheckedChangeListener;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.bririvik.ayd.Event.AuthenEvent;
import com.bririvik.ayd.Event.DriverAuthEvent;
import com.bririvik.ayd.Event.OwnerEditEvent;
import com.bririvik.ayd.Event.PlaceOrderEvent;
import com.bririvik.ayd.Event.RefreshPosEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.bean.CityBeans;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * A full-screen area picker. The regions come from one flat list in which each entry points to its
 * parent through pcode, so every level is built by filtering that list against a parent's code.
 */
public class AreaFragment extends Fragment {
    /**
     * Bundle keys. The "type" key picks which preference key a confirmed choice is saved under,
     * and the "sign" key picks which confirm branch and event run.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "type";
    private static final String ARG_PARAM4 = "sign";
    /**
     * Row of chosen-region chips. Confirm casts every child to LabelToggle and its tag to
     * CityBeans, so anything added here must keep that shape.
     */
    QMUIFloatLayout areaslayout;
    QMUIButton confirmBtn;
    TextView cleaFrame;
    QMUIButton cancleBtn;
    TextView selectOrt;
    /**
     * 0 saves under "startlist" and 1 under "targetlist". For any other value a branch skips the
     * save but still posts its event.
     */
    private int type;
    private String sign;
    private String mParam1;
    private String mParam2;
    String cityJson;
    QMUIFloatLayout districtLayout;
    QMUIFloatLayout cityLayout;
    QMUIFloatLayout provinceLayout;
    LabelToggle pLabelToggle;
    /**
     * Flat list of every region. A child is linked to its parent because the child's pcode equals
     * the parent's code.
     */
    private List<CityBeans> allCitys;
    /**
     * Stays null until getAllPro finds at least one entry of type "province".
     */
    private List<CityBeans> proList;
    // 0: province list shown, 1: city list shown, 2: district list shown
    private int nowLevel = 0;
    /**
     * onButtonPressed does nothing while this is null, and onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    public AreaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the bare constructor. The confirm handler calls sign.equals, so
     * sign must be non-null, and the Bundle keeps these values when the framework recreates the
     * fragment.
     */
    public static AreaFragment newInstance(String param1, String param2, int type, String sign) {
        AreaFragment fragment = new AreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, type);
        args.putString(ARG_PARAM4, sign);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays 0 and sign stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            type = getArguments().getInt(ARG_PARAM3);
            sign = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up before the tree is built because getAllPro's listeners write into
        // selectOrt and areaslayout.
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        selectOrt = view.findViewById(R.id.selectOrt);
        areaslayout = view.findViewById(R.id.areaslayout);
        cleaFrame = view.findViewById(R.id.cleaFrame);
        confirmBtn = view.findViewById(R.id.confirmsBtn);
        cancleBtn = view.findViewById(R.id.cancleBtn);
        // initAllData must run before getAllPro, which reads allCitys.
        initAllData();
        getAllPro(view);
        TextView backToPre = view.findViewById(R.id.backToPre);
        backToPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPre();
            }
        });
        // Clears only the chips. Toggles in the level rows keep whatever checked state they had.
        cleaFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaslayout.removeAllViews();
            }
        });
        // Collects the chips, checks them against the rules for the current sign, saves them as a
        // JSON array and posts the matching event. The fragment closes only if no check fails.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("type", type + "");
                // The tags are gathered in the order the chips appear in the row, and that order
                // is kept in the saved JSON.
                List<CityBeans> signlist = new ArrayList<>();
                if (areaslayout.getChildCount() > 0) {
                    for (int id = 0; id < areaslayout.getChildCount(); id++) {
                        LabelToggle child = (LabelToggle) areaslayout.getChildAt(id);
                        signlist.add((CityBeans) child.getTag());
                    }
                }
                // A sign that matches no branch skips saving and posting and goes straight to
                // closing the fragment.
                if (sign.equals("RefreshPosEvent")) {
                    AppPreferences appPreferences = new AppPreferences(getActivity());
                    Gson gson = new Gson();
                    // This branch accepts any number of chips at any level. It needs only a
                    // non-empty row.
                    if (signlist.size() > 0) {
                        RefreshPosEvent refreshPosEvent = new RefreshPosEvent();
                        // The preference and the event field get the same JSON string, so
                        // listeners and later readers of the preference see the same list.
                        if (type == 0) {
                            appPreferences.put("startlist", gson.toJson(signlist));
                            refreshPosEvent.startaddress = gson.toJson(signlist);
                        } else if (type == 1) {
                            appPreferences.put("targetlist", gson.toJson(signlist));
                            refreshPosEvent.endaddress = gson.toJson(signlist);
                        }
                        EventBus.getDefault().post(refreshPosEvent);
                    } else {
                        ToastUtils.showShortToast(getContext(), "请选择地址！");
                        return;
                    }
                } else if (sign.equals("DriverAuthEvent")) {
                    // The remaining branches need exactly one chip, and its type must be "county".
                    // For example, a single whole-city chip shows the county-level toast and
                    // leaves the picker open.
                    if (signlist.size() > 0) {
                        if (signlist.size() > 1) {
                            ToastUtils.showShortToast(getContext(), "只能选择一个地区");
                            return;
                        }
                        if (signlist.get(0).getType().equals("county")) {
                            AppPreferences appPreferences = new AppPreferences(getActivity());
                            Gson gson = new Gson();
                            if (type == 0) {
                                appPreferences.put("startlist", gson.toJson(signlist));
                            } else if (type == 1) {
                                appPreferences.put("targetlist", gson.toJson(signlist));
                            }
                            // The event carries no data, so a receiver has to read the list from
                            // the "startlist" or "targetlist" preference written just above.
                            EventBus.getDefault().post(new DriverAuthEvent());
                        } else {
                            ToastUtils.showShortToast(getContext(), "区域选择必须到区县一级");
                            return;
                        }
                    } else {
                        ToastUtils.showShortToast(getContext(), "请选择地址！");
                        return;
                    }

                } else if (sign.equals("AuthenEvent")) {
                    if (signlist.size() > 0) {
                        if (signlist.size() > 1) {
                            ToastUtils.showShortToast(getContext(), "只能选择一个地区");
                            return;
                        }
                        if (signlist.get(0).getType().equals("county")) {
                            AppPreferences appPreferences = new AppPreferences(getActivity());
                            Gson gson = new Gson();
                            if (type == 0) {
                                appPreferences.put("startlist", gson.toJson(signlist));
                            } else if (type == 1) {
                                appPreferences.put("targetlist", gson.toJson(signlist));
                            }
                            // Same rules as the previous branch; only the posted event type
                            // differs.
                            EventBus.getDefault().post(new AuthenEvent());
                        } else {
                            ToastUtils.showShortToast(getContext(), "区域选择必须到区县一级");
                            return;
                        }
                    } else {
                        ToastUtils.showShortToast(getContext(), "请选择地址！");
                        return;
                    }
                } else if (sign.equals("OwnerEditOrder")) {
                    if (signlist.size() > 0) {
                        if (signlist.size() > 1) {
                            ToastUtils.showShortToast(getContext(), "只能选择一个地区");
                            return;
                        }
                        if (signlist.get(0).getType().equals("county")) {
                            AppPreferences appPreferences = new AppPreferences(getActivity());
                            Gson gson = new Gson();
                            if (type == 0) {
                                appPreferences.put("startlist", gson.toJson(signlist));
                            } else if (type == 1) {
                                appPreferences.put("targetlist", gson.toJson(signlist));
                            }
                            // Same rules again; this branch posts OwnerEditEvent.
                            EventBus.getDefault().post(new OwnerEditEvent());
                        } else {
                            ToastUtils.showShortToast(getContext(), "区域选择必须到区县一级");
                            return;
                        }
                    } else {
                        ToastUtils.showShortToast(getContext(), "请选择地址！");
                        return;
                    }
                } else if (sign.equals("placeorder")) {
                    if (signlist.size() > 0) {
                        if (signlist.size() > 1) {
                            ToastUtils.showShortToast(getContext(), "只能选择一个地区");
                            return;
                        }
                        if (signlist.get(0).getType().equals("county")) {
                            AppPreferences appPreferences = new AppPreferences(getContext());
                            Gson gson = new Gson();
                            if (type == 0) {
                                appPreferences.put("startlist", gson.toJson(signlist));
                            } else if (type == 1) {
                                appPreferences.put("targetlist", gson.toJson(signlist));
                            }
                            // Same rules again; this branch posts PlaceOrderEvent.
                            EventBus.getDefault().post(new PlaceOrderEvent());
                        } else {
                            ToastUtils.showShortToast(getContext(), "区域选择必须到区县一级");
                            return;
                        }
                    } else {
                        ToastUtils.showShortToast(getContext(), "请选择地址！");
                        return;
                    }
                }
                // Reached only after a branch succeeds or when no branch matches, because every
                // failed check returns first.
                getFragmentManager().popBackStack();
                System.out.println("sign==》" + sign);
                System.out.println("signlist==》" + signlist);
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker without saving anything or posting an event.
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    /**
     * Steps back one level by switching visibility only. Rows that were already built keep their
     * checked toggles. At level 0 nothing happens.
     */
    private void backPre() {
        if (nowLevel == 2) {
            nowLevel = 1;
            districtLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.VISIBLE);

        } else if (nowLevel == 1) {
            nowLevel = 0;
            cityLayout.setVisibility(View.GONE);
            provinceLayout.setVisibility(View.VISIBLE);

        }

    }

    private void initAllData() {
        // Assigns a reference to the application's list, so this fragment reads the same list
        // object.
        allCitys = MyApplication.allCitys;
    }

    /**
     * Builds the province row from entries of type "province". If allCitys is null or empty,
     * proList is not built and the row stays empty.
     */
    private void getAllPro(View view) {
        nowLevel = 0;
        if (allCitys != null && allCitys.size() > 0) {
            proList = new ArrayList<>();
            for (CityBeans c : allCitys
            ) {
                if (c.getType().equals("province")) {
                    proList.add(c);
                }
            }
        }

        provinceLayout = view.findViewById(R.id.provinceLayout);
        provinceLayout.removeAllViews();
        if (proList != null && proList.size() > 0) {
            // Two toggles share the same label. labelToggles is the one shown in the province row,
            // while country is the chip placed in areaslayout when the first is checked.
            LabelToggle labelToggles = new LabelToggle(getActivity());
            labelToggles.setText("全国");
            labelToggles.setMarkerColor(Color.parseColor("#FE6D4B"));
            labelToggles.setTag(new CityBeans());
            provinceLayout.addView(labelToggles);
            LabelToggle country = new LabelToggle(getActivity());
            country.setText("全国");
            country.setFitsSystemWindows(true);
            country.setMarkerColor(Color.parseColor("#FE6D4B"));
            CityBeans countryBeans = new CityBeans();
            country.setTag(countryBeans);
            // Pre-checked so the nationwide chip shows as selected once it appears in the
            // chosen-area row.
            country.setChecked(true);
            // Choosing the whole country replaces every existing chip with the single country
            // chip. Unchecking removes only that chip.
            labelToggles.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public <T extends View & Checkable> void onCheckedChanged(T view, boolean isChecked) {
                    if (isChecked) {
                        selectOrt.setText("全国");
                        if (areaslayout.getChildCount() > 0) {
                            areaslayout.removeAllViews();
                        }
                        areaslayout.addView(country);
                    } else {
                        areaslayout.removeView(country);
                    }
                }
            });
            for (CityBeans c : proList
            ) {
                final LabelToggle labelToggle = new LabelToggle(getActivity());
                // Province labels are cut to their first three characters with no ellipsis, so a
                // five-character name shows three characters.
                labelToggle.setText(c.getName().length() > 3 ? c.getName().substring(0, 3) : c.getName());
                labelToggle.setTag(c);
                labelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
                // A province toggle adds no chip on its own. Tapping it only shows the chosen name
                // and moves down to that province's cities.
                labelToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityBeans c = (CityBeans) labelToggle.getTag();
                        selectOrt.setText(c.getName());
                        getCityList((CityBeans) labelToggle.getTag(), view);
                    }
                });
                provinceLayout.addView(labelToggle);

            }
        }
    }

    /**
     * Builds the city row. cityList holds the province's direct children, and cityChildList holds
     * their children. allBelongedArea joins both lists plus the province itself. For a province P
     * with cities A and B, where A has districts a1 and a2, it becomes [A, B, a1, a2, P]. It is
     * used to clear every chip under P when the whole province is chosen.
     */
    private void getCityList(CityBeans cityBeans, View view) {
        if (cityBeans != null) {
            cityLayout = view.findViewById(R.id.cityLayout);
            cityLayout.setVisibility(View.VISIBLE);
            cityLayout.removeAllViews();
            provinceLayout.setVisibility(View.GONE);
            List<CityBeans> allBelongedArea = new ArrayList<>();
            List<CityBeans> cityList = new ArrayList<>();
            for (CityBeans c : allCitys
            ) {
                if (c.getPcode() == cityBeans.getCode()) {
                    cityList.add(c);
                }
            }
            List<CityBeans> cityChildList = new ArrayList<>();
            allBelongedArea.addAll(cityList);
            if (cityList.size() > 0) {
                for (CityBeans c : allCitys
                ) {
                    // Nested scan: each region is compared with every city in turn, so a district
                    // is collected once for the city it points to.
                    for (int id = 0; id < cityList.size(); id++) {
                        if (cityList.get(id).getCode() == c.getPcode()) {
                            cityChildList.add(c);
                        }
                    }

                }
                allBelongedArea.addAll(cityChildList);
            }
            // The province is added so that an earlier whole-province chip for it is also removed
            // before a new one is added.
            allBelongedArea.add(cityBeans);
//            大标志
            LabelToggle mlabelToggle = new LabelToggle(getActivity());
            mlabelToggle.setText("全省");
            mlabelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
            mlabelToggle.setTag(cityBeans);
            cityLayout.addView(mlabelToggle);

            mlabelToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public <T extends View & Checkable> void onCheckedChanged(T view, boolean isChecked) {
                    // pLabelToggle is replaced each time the "全省" toggle is checked. getDistrict
                    // receives whichever instance is current when a city is tapped, and removes
                    // that chip when a whole city is chosen.
                    if (isChecked) {
                        // A new chip is made on every check and stored in the field, so unchecking
                        // removes only the most recent instance.
                        pLabelToggle = new LabelToggle(getActivity());
                        pLabelToggle.setText(cityBeans.getName());
                        pLabelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
                        pLabelToggle.setTag(cityBeans);
                        pLabelToggle.setChecked(true);
                        selectOrt.setText(cityBeans.getName().length() > 3 ? cityBeans.getName().substring(0, 3) + ".." : cityBeans.getName());
                        // Any chip whose code matches the province or anything under it is
                        // removed, so a whole-province choice replaces narrower picks in that
                        // province.
                        if (areaslayout.getChildCount() > 0) {
                            if (allBelongedArea != null && allBelongedArea.size() > 0) {
                                for (int id = 0; id < allBelongedArea.size(); id++) {
                                    for (int j = 0; j < areaslayout.getChildCount(); j++) {
                                        LabelToggle childs = (LabelToggle) areaslayout.getChildAt(j);
                                        if (((CityBeans) childs.getTag()).getCode() == allBelongedArea.get(id).getCode()) {
                                            areaslayout.removeView(childs);
                                        }
                                    }

                                }
                                // City toggles are unchecked from index 1 on, leaving the
                                // whole-province toggle that triggered this checked.
                                for (int i = 1; i < cityLayout.getChildCount(); i++) {
                                    LabelToggle child = (LabelToggle) cityLayout.getChildAt(i);
                                    if (child.isChecked()) {
                                        child.setChecked(false);
                                    }

                                }
                            }
                        }
                        areaslayout.addView(pLabelToggle);
                    } else {
                        areaslayout.removeView(pLabelToggle);
                    }
                }
            });

            // Set after the row is built, so backPre from here goes back to the province row.
            nowLevel = 1;
//            子标志
            if (cityList.size() > 0) {
                for (CityBeans c : cityList
                ) {
                    LabelToggle labelToggle = new LabelToggle(getActivity());
                    labelToggle.setText(c.getName().length() > 3 ? c.getName().substring(0, 3) + ".." : c.getName());
                    labelToggle.setTag(c);
                    labelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
                    // Tapping a city moves down to its districts. It passes the whole-province
                    // toggle and whatever chip pLabelToggle holds at tap time, so getDistrict can
                    // drop the province-wide choice.
                    labelToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CityBeans c = (CityBeans) labelToggle.getTag();
                            selectOrt.setText(c.getName());
                            getDistrict(mlabelToggle, pLabelToggle, (CityBeans) labelToggle.getTag(), view);
                        }
                    });
                    cityLayout.addView(labelToggle);
                    labelToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public <T extends View & Checkable> void onCheckedChanged(T view, boolean isChecked) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the district row for one city. vlabelToggle is the city row's whole-province toggle,
     * and pLabelToggle is its chip. Both are needed so that picking the whole city can replace a
     * whole-province choice.
     */
    private void getDistrict(LabelToggle vlabelToggle, LabelToggle pLabelToggle, CityBeans cityBeans, View view) {
        if (cityBeans != null) {
            cityLayout = view.findViewById(R.id.cityLayout);
            cityLayout.setVisibility(View.GONE);
            districtLayout = view.findViewById(R.id.districtLayout);
            districtLayout.setVisibility(View.VISIBLE);
            districtLayout.removeAllViews();
            List<CityBeans> cityList = new ArrayList<>();
            for (CityBeans c : allCitys
            ) {
                if (c.getPcode() == cityBeans.getCode()) {
                    cityList.add(c);
                }
            }
            //            大标志
            LabelToggle mlabelToggle = new LabelToggle(getActivity());
            // The whole-city toggle sits at index 0 of districtLayout, so the uncheck loop below
            // starts at 1.
            mlabelToggle.setText("全市");
            mlabelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
            mlabelToggle.setTag(cityBeans);
            districtLayout.addView(mlabelToggle);
            mlabelToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public <T extends View & Checkable> void onCheckedChanged(T view, boolean isChecked) {
                    LabelToggle labelToggle = new LabelToggle(getActivity());
                    labelToggle.setText(cityBeans.getName());
                    labelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
                    labelToggle.setTag(cityBeans);
                    labelToggle.setChecked(true);
                    // Checking the whole city unchecks the province-wide toggle and removes its
                    // chip. It then unchecks every district toggle, whose listeners remove their
                    // own chips, and finally adds one city chip.
                    if (isChecked) {
                        selectOrt.setText(cityBeans.getName());
                        vlabelToggle.setChecked(false);
                        areaslayout.removeView(pLabelToggle);
                        for (int i = 1; i < districtLayout.getChildCount(); i++) {
                            LabelToggle child = (LabelToggle) districtLayout.getChildAt(i);
                            if (child.isChecked()) {
                                child.setChecked(false);
                            }

                        }
                        areaslayout.addView(labelToggle);
                    } else {
                        // Unchecking removes every chip whose code equals this city's code.
                        for (int j = 0; j < areaslayout.getChildCount(); j++) {
                            LabelToggle childs = (LabelToggle) areaslayout.getChildAt(j);
                            if (((CityBeans) childs.getTag()).getCode() == cityBeans.getCode()) {
                                areaslayout.removeView(childs);
                            }
                        }

                    }
                }
            });

            // Marks the district row as current, so backPre goes back to the city row.
            nowLevel = 2;
            Log.e("district", allCitys.toString());
            Log.e("district", cityList.toString());
//            子标志
            if (cityList.size() > 0) {
                for (CityBeans c : cityList) {

                    LabelToggle labelToggle = new LabelToggle(getActivity());
                    labelToggle.setText(c.getName().length() > 3 ? c.getName().substring(0, 3) + ".." : c.getName());
                    labelToggle.setTag(c);
                    labelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
                    // Checking a district removes any chip whose code equals the district's pcode,
                    // which is this city's whole-city chip, and unchecks the whole-city toggle.
                    // For a city with code C and a district whose pcode is C, the C chip goes and
                    // the district chip is added. Several districts can be chosen together.
                    labelToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public <T extends View & Checkable> void onCheckedChanged(T view, boolean isChecked) {
                            LabelToggle labelToggle = new LabelToggle(getActivity());
                            labelToggle.setText(c.getName().length() > 3 ? c.getName().substring(0, 3) + ".." : c.getName());
                            labelToggle.setTag(c);
                            labelToggle.setMarkerColor(Color.parseColor("#FE6D4B"));
                            labelToggle.setChecked(true);
                            if (isChecked) {
                                for (int j = 0; j < areaslayout.getChildCount(); j++) {
                                    LabelToggle childs = (LabelToggle) areaslayout.getChildAt(j);
                                    if (((CityBeans) childs.getTag()).getCode() == c.getPcode()) {
                                        areaslayout.removeView(childs);
                                        mlabelToggle.setChecked(false);
                                    }

                                }
                                areaslayout.addView(labelToggle);
                            } else {
                                // Unchecking a district removes every chip carrying that
                                // district's code.
                                for (int i = 0; i < areaslayout.getChildCount(); i++) {
                                    LabelToggle child = (LabelToggle) areaslayout.getChildAt(i);
                                    if (((CityBeans) child.getTag()).getCode() == c.getCode()) {
                                        areaslayout.removeView(child);
                                    }
                                }

                            }
                            // Tapping a district chip in the chosen-area row removes it and
                            // unchecks the district toggle with the same code, so the row and the
                            // toggles stay in step.
                            labelToggle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    areaslayout.removeView(labelToggle);
                                    // Starts at index 0, so the whole-city toggle is also
                                    // compared, but its tag is the city and matches only if the
                                    // codes are equal.
                                    for (int i = 0; i < districtLayout.getChildCount(); i++) {
                                        LabelToggle child = (LabelToggle) districtLayout.getChildAt(i);
                                        CityBeans sc = (CityBeans) child.getTag();
                                        CityBeans c = (CityBeans) labelToggle.getTag();
                                        if (sc.getCode() == c.getCode()) {
                                            child.setChecked(false);
                                        }
                                    }
                                }
                            });

                        }
                    });
                    districtLayout.addView(labelToggle);

                }
            }
        }
    }


    /**
     * Forwards the Uri to the host listener, and only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void clearDistrict(CityBeans beans) {
    }

    private void clearTopNode() {
    }

    /**
     * Callback the host can implement to receive a Uri from this fragment through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
