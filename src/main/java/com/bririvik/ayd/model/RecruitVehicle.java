/*
 * Holds one recruitment record as mostly string fields, with an update time and an int flag.
 * Lombok builds the accessors, both constructors, equals, hashCode and toString from every field.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class RecruitVehicle implements Serializable {
    private String owner_name;//招聘人
    private String phone;//招聘人手机号
    private String remark;//备注
    private String vehicle_type;//车辆类型
    private String province_code;//招聘省
    private String city_code;//招聘市
    private String area_code;//招聘区
    private String salary;//招聘工资
    private String address;//招聘地址
    private String driver_year;//招聘驾驶证照开始年份
    private String full_address;//招聘全地址
    private String recruit_id;
    private Date update_time;
    private String user_id;
    private String vehicle_name;
    private String extend;
    private String photo;
    private String pay_status;//支付状态

    /**
     * Because this setter is written by hand, Lombok does not generate its own; the getter it
     * generates is getIsRecruit.
     */
    public void setIsRecruit(int isRecruit) {
        this.isRecruit = isRecruit;
    }

    private int isRecruit;//是否招聘

    /**
     * page and limit are ordinary fields, so they also count in equals, hashCode, toString and the
     * all-args constructor.
     */
    private int page;
    private int limit;
}
