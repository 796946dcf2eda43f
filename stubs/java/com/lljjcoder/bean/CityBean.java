// Stand-in for citypicker's CityBean: the id (administrative code) and name of a picked city.
package com.lljjcoder.bean;

public class CityBean {
    private String id;
    private String name;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
