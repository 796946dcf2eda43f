// Stand-in for citypicker's JDCityPicker: a dialog with three lists (province, city, district)
// read from the app's assets/city.json; picking a district reports all three to the listener.
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {
    private Context context;
    private JSONArray provinces = new JSONArray();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        // This stub needs the app to ship assets/city.json as nested objects with code, name and
        // cityList fields, and it throws IllegalStateException when that file cannot be read or
        // parsed; citypicker brings its own region data.
        try (InputStream in = context.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("city.json could not be read", e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        LinearLayout lists = new LinearLayout(context);
        final ListView provinceList = addList(lists);
        final ListView cityList = addList(lists);
        final ListView districtList = addList(lists);
        final JSONObject[] chosen = new JSONObject[2];
        fill(provinceList, provinces);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen[0] = provinces.optJSONObject(position);
                fill(cityList, children(chosen[0]));
                fill(districtList, new JSONArray());
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen[1] = children(chosen[0]).optJSONObject(position);
                fill(districtList, children(chosen[1]));
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject district = children(chosen[1]).optJSONObject(position);
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(new ProvinceBean(chosen[0].optString("code"), chosen[0].optString("name")),
                            new CityBean(chosen[1].optString("code"), chosen[1].optString("name")),
                            new DistrictBean(district.optString("code"), district.optString("name")));
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setContentView(lists);
        dialog.show();
    }

    private ListView addList(LinearLayout parent) {
        ListView list = new ListView(context);
        parent.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private void fill(ListView list, JSONArray nodes) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.length(); i++) {
            names.add(nodes.optJSONObject(i).optString("name"));
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    private static JSONArray children(JSONObject node) {
        JSONArray list = node.optJSONArray("cityList");
        return list == null ? new JSONArray() : list;
    }
}
