package com.bririvik.ayd.util;

import android.content.Context;
import android.util.Log;

import com.bririvik.ayd.bean.CityBeans;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.bean.CityInfoBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据，读自 assets/city.json（省 → 市 → 区，带行政区划代码）。
 * 先调用 loadCityData(Context)，之后各列表才有内容；未加载时返回空列表。
 * 省份列表里的名称去掉末尾的“省/市”（如“广东”），与高德逆地理的省名去尾比较；
 * getAllCitys() 是三级平铺的 CityBeans（type 为 province/city/county，pcode 为上级代码）。
 */
public class CityListLoader {

    public static final String CITY_DATA = "city.json";

    private static final CityListLoader INSTANCE = new CityListLoader();

    private List<CityInfoBean> proListData = new ArrayList<>();
    private List<CityInfoBean> cityListData = new ArrayList<>();
    private List<CityInfoBean> areaListData = new ArrayList<>();
    private List<CityBeans> allCitys = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 文件中的一个节点：省、市或区。
     */
    private static class Node {
        int code;
        String name;
        List<Node> cityList;
    }

    public synchronized void loadCityData(Context context) {
        List<Node> provinces;
        try (Reader reader = new InputStreamReader(context.getAssets().open(CITY_DATA), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Node>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("CityListLoader", "load " + CITY_DATA + " failed", e);
            return;
        }
        List<CityInfoBean> pros = new ArrayList<>();
        List<CityInfoBean> cities = new ArrayList<>();
        List<CityInfoBean> areas = new ArrayList<>();
        List<CityBeans> all = new ArrayList<>();
        for (Node p : provinces) {
            String shortName = p.name.endsWith("省") || p.name.endsWith("市")
                    ? p.name.substring(0, p.name.length() - 1) : p.name;
            all.add(toBeans(p.code, 0, p.name, "", "province", p.name));
            ArrayList<CityInfoBean> proCities = new ArrayList<>();
            for (Node c : children(p)) {
                all.add(toBeans(c.code, p.code, c.name, p.name, "city", p.name + "," + c.name));
                ArrayList<CityInfoBean> cityAreas = new ArrayList<>();
                for (Node a : children(c)) {
                    all.add(toBeans(a.code, c.code, a.name, c.name, "county", p.name + "," + c.name + "," + a.name));
                    cityAreas.add(toInfo(a.code, a.name, new ArrayList<CityInfoBean>()));
                }
                areas.addAll(cityAreas);
                proCities.add(toInfo(c.code, c.name, cityAreas));
            }
            cities.addAll(proCities);
            pros.add(toInfo(p.code, shortName, proCities));
        }
        proListData = pros;
        cityListData = cities;
        areaListData = areas;
        allCitys = all;
    }

    private static List<Node> children(Node node) {
        return node.cityList == null ? new ArrayList<Node>() : node.cityList;
    }

    private static CityInfoBean toInfo(int code, String name, ArrayList<CityInfoBean> children) {
        CityInfoBean bean = new CityInfoBean();
        bean.setId(String.valueOf(code));
        bean.setName(name);
        bean.setCityList(children);
        return bean;
    }

    private static CityBeans toBeans(int code, int pcode, String name, String pname, String type, String fullAddress) {
        CityBeans bean = new CityBeans();
        bean.setId(code);
        bean.setCode(code);
        bean.setPcode(pcode);
        bean.setName(name);
        bean.setPname(pname);
        bean.setType(type);
        bean.setFull_address(fullAddress);
        return bean;
    }

    /**
     * 省份列表，每个省的 getCityList() 是它的市，市的 getCityList() 是它的区。
     */
    public List<CityInfoBean> getProListData() {
        return proListData;
    }

    /**
     * 所有市
     */
    public List<CityInfoBean> getCityListData() {
        return cityListData;
    }

    /**
     * 所有区县
     */
    public List<CityInfoBean> getAreaListData() {
        return areaListData;
    }

    /**
     * 省、市、区平铺的 CityBeans，供 MyApplication.allCitys 使用。
     */
    public List<CityBeans> getAllCitys() {
        return allCitys;
    }
}
