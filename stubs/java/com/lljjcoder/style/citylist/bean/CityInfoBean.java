// Stand-in for citypicker's CityInfoBean: a province, city or district node (id, name, parent ids,
// type and child list) as the app's CityListLoader and area pickers fill it.
package com.lljjcoder.style.citylist.bean;

import java.util.ArrayList;

public class CityInfoBean {
    private String id;
    private String name;
    private String pid;
    private String ppid;
    private String type;
    private ArrayList<CityInfoBean> cityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<CityInfoBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityInfoBean> cityList) {
        this.cityList = cityList;
    }
}
