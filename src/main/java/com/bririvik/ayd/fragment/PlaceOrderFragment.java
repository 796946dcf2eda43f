/*
 * Collects a relief-driver order (route, start time, fee, car attributes, driver requirements, car
 * position and remark) into fields, and on submit builds a PlaceOrder for a pre-order check. The
 * form starts empty, or is prefilled by loadData from an earlier order passed as the "order"
 * argument. Pickers and dialogs write their choices straight into fields. Two EventBus events, one
 * from the map position screen and one from the remark dialog, update the car position and the
 * remark while the view exists. onViewClicked validates the fields in a fixed order, builds the
 * PlaceOrder and sends it to beforeOrder, which opens OwnerConfirmOrderActivity with the order the
 * server returns.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.google.common.base.Strings;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.bririvik.ayd.Dialog.RemarkDialog;
import com.bririvik.ayd.Event.ModifyOwnerWorkEvent;
import com.bririvik.ayd.Event.RemarkEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.order.ChoosePosActivity;
import com.bririvik.ayd.activity.order.OwnerConfirmOrderActivity;
import com.bririvik.ayd.model.DictModel;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlaceOrderBefore;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The owner's relief-driver order form (替班招聘), hosted by PlaceOrderActivity with the "order"
 * argument (empty, or a copy of an earlier order to re-order). It fills a PlaceOrder the way
 * OwnerEditOrderActivity edits one and, after the pre-order step, hands it to
 * OwnerConfirmOrderActivity, which submits it.
 */
public class PlaceOrderFragment extends Fragment {

    TextView startPlace;
    TextView targetPlace;
    AppCompatRadioButton commongoods;
    AppCompatRadioButton dangerousgoods;
    TextView startTime;
    QMUIButton orderBtn;
    TextView startPos;
    TextView remark;
    TextView carAttrEdit;
    RadioGroup goodType;
    TextView carinfo;
    EditText money;
    ImageButton salaryBtn;

    Context context;
    Unbinder unbinder;
    /**
     * The order to copy when re-ordering; null when no arguments are given.
     */
    PlaceOrder order;

    /**
     * Filled by the city picker (or loadData). The province, city and coordinate fields hold the
     * picked ids, with coordinate_star and coordinate_end holding the district id; the
     * full_address fields hold the "province,city,district" names shown in the form.
     */
    String province_start, city_start, coordinate_star, full_address_start;
    String province_end, city_end, coordinate_end, full_address_end;
    /**
     * The car position from ChoosePosActivity or a copied order. Until one is set both stay 0.0
     * and are sent as "0.0".
     */
    double lat, lon;
    /** Chosen car attributes: brand, type (models) and length (conductor). */
    Dictdt brandDict, carTypeDict, longDict;
    /** Chosen driver attributes, as the labels OwnerEditOrderActivity uses. */
    String licenseType = "", driverType = "", chargingType = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The argument is read before the listeners are set, because loadData below depends on
            // it.
            order = (PlaceOrder) getArguments().getSerializable("order");
        }
        startPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerPop(0, startPlace);
            }
        });
        targetPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerPop(1, targetPlace);
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });
        // Common goods is the default; loadData may switch it to dangerous goods when copying an
        // order.
        commongoods.setChecked(true);
        loadData();
        // Registration pairs with the unregister in onDestroyView, so the car-position and remark
        // events only reach a live view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * A re-order prefills the route, goods, vehicle and driver choices of the earlier order.
     */
    private void loadData() {
        // A copied order without a start coordinate, including an empty PlaceOrder, leaves the
        // form blank.
        if (order == null || Strings.isNullOrEmpty(order.getCoordinate_star())) {
            return;
        }
        province_start = order.getProvince_start();
        city_start = order.getCity_start();
        coordinate_star = order.getCoordinate_star();
        full_address_start = order.getFull_address_start();
        province_end = order.getProvince_end();
        city_end = order.getCity_end();
        coordinate_end = order.getCoordinate_end();
        full_address_end = order.getFull_address_end();
        startPlace.setText(full_address_start);
        targetPlace.setText(full_address_end);
        dangerousgoods.setChecked("2".equals(order.getGoods_type()));
        // goods_type "2" selects dangerous goods; any other value, null included, selects common
        // goods.
        commongoods.setChecked(!"2".equals(order.getGoods_type()));
        if (order.getCharging_money() != null) {
            // The fee is shown as a whole number; for example, a charging_money of 250.0 fills in
            // "250".
            money.setText(String.valueOf(order.getCharging_money().intValue()));
        }
        remark.setText(order.getRemark());
        if (!Strings.isNullOrEmpty(order.getCar_lat()) && !Strings.isNullOrEmpty(order.getCar_lng())) {
            // The car position is restored only when both coordinates are present, and the address
            // text comes along with them.
            lat = Double.parseDouble(order.getCar_lat());
            lon = Double.parseDouble(order.getCar_lng());
            startPos.setText(order.getCar_address());
        }
        // Car attributes are restored only as a full set of brand, type and length. A partial set
        // leaves all three null, so submitting asks for them again.
        if (!Strings.isNullOrEmpty(order.getCar_brand()) && !Strings.isNullOrEmpty(order.getModels()) && !Strings.isNullOrEmpty(order.getConductor())) {
            brandDict = dict(order.getCar_brand(), order.getCar_brand_name());
            carTypeDict = dict(order.getModels(), order.getModels_name());
            longDict = dict(order.getConductor(), order.getConductor_name());
            carAttrEdit.setText(brandDict.getName() + ";" + carTypeDict.getName() + ";" + longDict.getName());
        }
        // Indexed by the driving code. The regex admits only 1, 3, 4 and 5, so the empty slots at
        // 0 and 2 are never read; for example, "3" gives "主驾".
        String[] drivings = {"", "单驾", "", "主驾", "副驾", "押运员"};
        if (order.getDriving() != null && order.getDriving().matches("[1345]")) {
            driverType = drivings[Integer.parseInt(order.getDriving())];
        }
        if (order.getCharging_type() != null) {
            // Charging type 1 maps to "按天/人" and 3 to "按趟/人"; any other code leaves it empty, so
            // the driver summary stays blank.
            chargingType = order.getCharging_type() == 1 ? "按天/人" : order.getCharging_type() == 3 ? "按趟/人" : "";
        }
        licenseType = Strings.nullToEmpty(order.getLicense_type());
        // The summary is shown only when both driver type and charging type were restored; the
        // licence part may be empty.
        if (!Strings.isNullOrEmpty(driverType) && !Strings.isNullOrEmpty(chargingType)) {
            carinfo.setText(licenseType + "," + driverType + "," + chargingType);
        }
    }

    /**
     * Rebuilds a dictionary entry from a stored value and name so a copied order's attributes pass
     * the same checks and get written back the same way as picked ones.
     */
    private static Dictdt dict(String value, String name) {
        Dictdt d = new Dictdt();
        d.setValue(value);
        d.setName(name);
        return d;
    }

    /**
     * type 0 fills the start fields and any other value the end fields. The TextView shows the
     * same comma-joined names that go into full_address.
     */
    private void showPickerPop(final int type, final TextView textView) {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(getActivity());
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String address = province.getName() + "," + city.getName() + "," + district.getName();
                textView.setText(address);
                if (type == 0) {
                    province_start = province.getId();
                    city_start = city.getId();
                    coordinate_star = district.getId();
                    full_address_start = address;
                } else {
                    province_end = province.getId();
                    city_end = city.getId();
                    coordinate_end = district.getId();
                    full_address_end = address;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    private void showDateTimePicker() {
        Calendar now = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        // Calendar months are zero-based, so one is added to match the picker. Dates range from
        // today to the end of the year 100 years ahead.
        picker.setDateRangeStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setDateRangeEnd(now.get(Calendar.YEAR) + 100, 12, 31);
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked text, for example "2024-05-07 08:30" in the picker's own digits, is
                // what onViewClicked later sends unchanged as start_time.
                startTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.show();
    }

    /**
     * Picks where the car stands on the map (ChoosePosActivity answers with ModifyOwnerWorkEvent).
     */
    public void onStartPosClicked() {
        startActivity(new Intent(getActivity(), ChoosePosActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarPosition(ModifyOwnerWorkEvent event) {
        // The event carries the map result; lat and lon go into the order and the address into the
        // car position field.
        lat = event.lat;
        lon = event.lon;
        startPos.setText(event.address);
    }

    public void showRemark() {
        // The dialog receives the "placeOrder" tag and the current remark text, which it starts
        // from.
        new RemarkDialog(getActivity(), R.style.remark_dialog, "placeOrder", remark.getText().toString()) {
        }.show();
    }

    /**
     * RemarkDialog stores the text under "remark" before it posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        remark.setText(new AppPreferences(context).getString("remark", ""));
    }

    /**
     * Explains the fee rule that onViewClicked enforces: no less than 200 per driver.
     */
    public void onSalaryInfoClicked() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("运输费用")
                .setMessage("运输费用为每位司机的费用，按天/人或按趟/人计费，不能低于200元。")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Brand, type and length chips come from getAllDict (car_brand, car_type, car_long).
     */
    public void onCarAttrEditClicked() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.carattr_layout, null);
        // One request fetches all dictionaries; the empty type is sent as is.
        RequestParams params = new RequestParams("https://api.freight.example/apps-center/apps/getAllDict");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        Dictdt dictType = new Dictdt();
        // The body is a Dictdt carrying only the type field.
        dictType.setType("");
        params.setBodyContent(GsonUtils.obj2Str(dictType));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result results = GsonUtils.json2Obj(result, Result.class);
                // A missing body or a non-zero resp_code leaves the dialog without chips; errors
                // are not reported.
                if (results == null || results.getResp_code() != 0) {
                    return;
                }
                // datas is converted back to JSON and parsed again to read it as a DictModel with
                // the three attribute lists.
                DictModel model = GsonUtils.json2Obj(GsonUtils.obj2Str(results.getDatas()), DictModel.class);
                if (model == null) {
                    return;
                }
                // Kind 0 writes brandDict, 1 carTypeDict and 2 longDict, matching the three
                // layouts in that order.
                addDictChips((LinearLayout) view.findViewById(R.id.markgrid), model.getCar_brand(), 0);
                addDictChips((LinearLayout) view.findViewById(R.id.typeLayout), model.getCar_type(), 1);
                addDictChips((LinearLayout) view.findViewById(R.id.longLayout), model.getCar_long(), 2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The dialog opens at once; the chips appear when the response arrives.
        new AlertDialog.Builder(getActivity())
                .setTitle("请选择车辆信息")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checking a chip already stores the choice in its field. This button only
                        // checks that all three are set and writes the label, so choices made
                        // before a cancel stay stored.
                        if (brandDict == null || carTypeDict == null || longDict == null) {
                            ToastUtils.showShortToast(context, "请选择车辆信息");
                            return;
                        }
                        carAttrEdit.setText(brandDict.getName() + ";" + carTypeDict.getName() + ";" + longDict.getName());
                    }
                })
                .show();
    }

    /**
     * One RadioGroup per category, so within a category only one chip can be checked at a time. A
     * null list adds nothing.
     */
    private void addDictChips(LinearLayout layout, List<Dictdt> dicts, final int kind) {
        if (dicts == null) {
            return;
        }
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (final Dictdt dict : dicts) {
            RadioButton chip = new RadioButton(context);
            chip.setBackgroundResource(R.drawable.checkbox_mstyle);
            chip.setButtonDrawable(null);
            chip.setText(dict.getName());
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored, so the field keeps the last chip checked in that
                    // category.
                    if (!isChecked) {
                        return;
                    }
                    if (kind == 0) {
                        brandDict = dict;
                    } else if (kind == 1) {
                        carTypeDict = dict;
                    } else {
                        longDict = dict;
                    }
                }
            });
            group.addView(chip);
        }
        layout.addView(group);
    }

    /**
     * Licence chips allow several picks; driver type and charging type one each.
     */
    public void carInfo() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.carinfo_layout, null);
        // A new list for each dialog, so confirming replaces the earlier licence choice rather
        // than adding to it.
        final List<String> licenses = new ArrayList<>();
        LinearLayout licenseLayout = v.findViewById(R.id.licensetype);
        for (final String name : Arrays.asList("A1", "A2", "B1", "B2", "C1", "押运")) {
            CheckBox chip = new CheckBox(context);
            chip.setBackgroundResource(R.drawable.checkbox_mstyle);
            chip.setButtonDrawable(null);
            chip.setText(name);
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Several licences may be checked; unchecking removes that label again.
                        licenses.add(name);
                    } else {
                        licenses.remove(name);
                    }
                }
            });
            licenseLayout.addView(chip);
        }
        // true routes picks to driverType, false to chargingType. Each category is single-choice,
        // and a pick takes effect without confirming.
        addLabelChips((LinearLayout) v.findViewById(R.id.drivertype), new String[]{"单驾", "主驾", "副驾", "押运员"}, true);
        addLabelChips((LinearLayout) v.findViewById(R.id.chargingtype), new String[]{"按天/人", "按趟/人"}, false);
        new AlertDialog.Builder(getActivity())
                .setTitle("请选择司机信息")
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: checking A1 and B2 with 主驾 and 按天/人 gives licenseType "A1,B2"
                        // and the summary "A1,B2,主驾,按天/人". With no licence checked, licenseType
                        // becomes empty.
                        licenseType = android.text.TextUtils.join(",", licenses);
                        carinfo.setText(licenseType + "," + driverType + "," + chargingType);
                    }
                })
                .show();
    }

    private void addLabelChips(LinearLayout layout, String[] labels, final boolean isDriverType) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (final String label : labels) {
            RadioButton chip = new RadioButton(context);
            chip.setBackgroundResource(R.drawable.checkbox_mstyle);
            chip.setButtonDrawable(null);
            chip.setText(label);
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (isDriverType) {
                            driverType = label;
                        } else {
                            chargingType = label;
                        }
                    }
                }
            });
            group.addView(chip);
        }
        layout.addView(group);
    }

    /**
     * Checks the form in the order OwnerEditOrderActivity does, builds the order and opens the
     * confirmation screen through the pre-order step.
     */
    public void onViewClicked() {
        // Checks run in a fixed order and the first one that fails shows its message and stops, so
        // only one problem is reported at a time.
        if (Strings.isNullOrEmpty(coordinate_star)) {
            ToastUtils.showShortToast(context, "请选择出发地！");
            return;
        }
        if (Strings.isNullOrEmpty(coordinate_end)) {
            ToastUtils.showShortToast(context, "请选择目的地！");
            return;
        }
        if (Strings.isNullOrEmpty(startTime.getText().toString())) {
            ToastUtils.showShortToast(context, "请选择发车时间！");
            return;
        }
        String fee = money.getText().toString();
        // The fee is read as a number. "150" is rejected, while "200" and above pass.
        if (Strings.isNullOrEmpty(fee) || Double.parseDouble(fee) < 200) {
            ToastUtils.showShortToast(context, "运输费用不能低于200元！");
            return;
        }
        if (brandDict == null || carTypeDict == null || longDict == null) {
            ToastUtils.showShortToast(context, "请选择车辆信息");
            return;
        }
        // The licence type is not required; only driver type and charging type are.
        if (Strings.isNullOrEmpty(driverType) || Strings.isNullOrEmpty(chargingType)) {
            ToastUtils.showShortToast(context, "请选择司机信息");
            return;
        }
        PlaceOrder placeOrder = new PlaceOrder();
        placeOrder.setProvince_start(province_start);
        placeOrder.setCity_start(city_start);
        placeOrder.setCoordinate_star(coordinate_star);
        placeOrder.setFull_address_start(full_address_start);
        placeOrder.setProvince_end(province_end);
        placeOrder.setCity_end(city_end);
        placeOrder.setCoordinate_end(coordinate_end);
        placeOrder.setFull_address_end(full_address_end);
        placeOrder.setCar_brand(brandDict.getValue());
        placeOrder.setCar_brand_name(brandDict.getName());
        placeOrder.setModels(carTypeDict.getValue());
        placeOrder.setModels_name(carTypeDict.getName());
        placeOrder.setConductor(longDict.getValue());
        placeOrder.setConductor_name(longDict.getName());
        // Dangerous goods send "2" and anything else "1", the same codes loadData reads back.
        placeOrder.setGoods_type(goodType.getCheckedRadioButtonId() == R.id.dangerousgoods ? "2" : "1");
        // The highway flag is always sent as 1.
        placeOrder.setIs_highway(1);
        placeOrder.setLicense_type(licenseType);
        // The reverse of the driving table in loadData: 单驾 gives "1", 主驾 "3", 副驾 "4", and any
        // other label "5".
        placeOrder.setDriving(driverType.equals("单驾") ? "1" : driverType.equals("主驾") ? "3" : driverType.equals("副驾") ? "4" : "5");
        // 按天/人 gives 1; any other label gives 3.
        placeOrder.setCharging_type(chargingType.equals("按天/人") ? 1 : 3);
        placeOrder.setCharging_money(Double.parseDouble(fee));
        // The start time is sent as the text shown in the field.
        placeOrder.setStart_time(startTime.getText().toString());
        placeOrder.setCar_lat(String.valueOf(lat));
        placeOrder.setCar_lng(String.valueOf(lon));
        placeOrder.setCar_address(startPos.getText().toString());
        placeOrder.setRemark(remark.getText().toString());
        // Each order asks for exactly one driver.
        placeOrder.setDriver_number(1);
        beforeOrder(placeOrder);
    }

    /**
     * The pre-order step: the backend checks the order and answers it as it will be placed
     * (PlaceOrderBefore), which the confirmation screen shows and submits.
     */
    private void beforeOrder(PlaceOrder placeOrder) {
        // The built order goes to the pre-order endpoint first; the confirmation screen gets the
        // server's version, not the local object.
        RequestParams params = new RequestParams("https://api.freight.example/api-order/appOrder/beforeOrder");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(placeOrder));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result results = GsonUtils.json2Obj(result, Result.class);
                // No response body, or a fragment no longer attached, ends the step without a
                // message.
                if (results == null || getActivity() == null) {
                    return;
                }
                // A non-zero resp_code means the server refused the order; its resp_msg is shown
                // as given.
                if (results.getResp_code() != 0) {
                    ToastUtils.showShortToast(context, results.getResp_msg());
                    return;
                }
                // datas is converted back to JSON and parsed as a PlaceOrderBefore, and its order
                // is what OwnerConfirmOrderActivity receives under "order".
                PlaceOrderBefore before = GsonUtils.json2Obj(GsonUtils.obj2Str(results.getDatas()), PlaceOrderBefore.class);
                startActivity(new Intent(getActivity(), OwnerConfirmOrderActivity.class).putExtra("order", before.getOrder()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport failure shows one generic network message.
                ToastUtils.showShortToast(context, "网络错误，请稍后重试");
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
