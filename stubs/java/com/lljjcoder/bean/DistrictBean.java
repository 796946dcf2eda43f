// Stand-in for citypicker's DistrictBean: the id (administrative code) and name of a picked district.
package com.lljjcoder.bean;

public class DistrictBean {
    private String id;
    private String name;

    public DistrictBean(String id, String name) {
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
