package com.bririvik.ayd.model;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 司机 职位 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PositionVehicle implements Serializable {
    // 姓名
    private String driver_name;
    // 电话
    private String phone;
    // 备注
    private String remark;
    // 车辆类型
    private String vehicle_type;
    // 省份
    private String province_code;
    // 城市
    private String city_code;
    // 县别
    private String area_code;
    // 薪水
    private String salary;
    // 详细地址
    private String address;
    // 驾龄
    private String driver_year;
    // 完整的地址
    private String full_address;
    // 职位id
    private String position_id;
    // 更新时间
    private Date update_time;
    // 用户id
    private String user_id;
    /**
     * Lombok builds accessors from the field name as written, e.g. getVehicle_name, so a rename
     * changes them.
     */
    private String vehicle_name;
    /**
     * The all-args constructor follows declaration order, so moving or inserting a field shifts
     * later arguments.
     */
    private String extend;
    // 照片
    private String photo;
    // 支付状态
    private String pay_status;
    // 是否使用车辆
    private int is_car;
    // 分页第几页
    private int page;
    // 每页数量
    private int limit;
    // 是否有工作
    private int isJob;
}
