/*
 * Holds one order record as a mutable bean, with its parties, route, vehicle, payment and rating
 * fields. Lombok's @Data generates the getters, setters, equals, hashCode and toString, and the
 * two constructor annotations add an empty constructor and one that takes every field. The
 * all-args constructor takes its parameters in declaration order, so inserting, removing or
 * reordering a field changes its signature for any caller that passes arguments by position. The
 * class has no logic, so no field is checked or computed from another.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <pre>
 *     desc    : 下单类
 * </pre>
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PlaceOrder implements Serializable{
    /**
     * The no-args constructor leaves this and every other reference field null and every primitive
     * field at zero, so an int field cannot show whether it was ever set.
     */
    private Integer page;
    /**
     * This is an Integer like page, so it stays null rather than zero when a caller leaves it out.
     */
    private Integer limit;
    /**
     * 订单id
     */
    private String order_id;
    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 用户名称
     */
    private String username;
    /**
     * 起始坐标
     */
    private String coordinate_star;
    /**
     * 起始城市
     */
    private String city_start;
    /**
     * 具体起始位置
     */
    private String full_address_start;
    /**
     * 终点坐标
     */
    private String coordinate_end;
    /**
     * 具体终点位置
     */
    private String full_address_end;
    /**
     * 终点城市
     */
    private String city_end;
    /**
     * 地磅坐标起始坐标
     */
    private String coordinate_star_p;

    /**
     * 地磅坐标结束坐标
     */
    private String coordinate_end_p;

    /**
     * 货物类型
     */
    private String goods_type;
    /**
     * 货物类型名称
     */
    private String goods_type_name;
    /**
     * 是否危险货物(0:不是  1:是)
     */
    private String dangerous_goods;
    /**
     * 是否危险货物(0:不是  1:是)
     */
    private String dangerous_goods_name;
    /**
     * 是否增加押运员(0:不用  1:增派)
     */
    private String conductor;
    /**
     * 是否增加押运员(0:不用  1:增派)
     */
    private String conductor_name;
    /**
     * 承运车辆
     */
    private String models;
    /**
     * 承运车辆
     */
    private String models_name;
    /**
     * 司机是否开车(0:否  1:是)
     */
    private String driving;
    /**
     * 司机是否开车(0:否  1:是)
     */
    private String driving_name;
    /**
     * 上车时间(yyyy/MM/dd HH:mm)
     */
    private String start_time;
    /**
     * 主司机ID
     */
    private String drivers_id_main;
    /**
     * 副司机ID
     */
    private String drivers_id_passenger;
    /**
     * 主司机名称
     */
    private String drivers_id_main_name;
    /**
     * 副司机名称
     */
    private String drivers_id_passenger_name;
    /**
     * 主司机电话
     */
    private String main_phone;
    /**
     * 副司机电话
     */
    private String passenger_phone;
    /**
     * 是否增派副司机(1是2否)
     */
    private Integer driver_number;
    /**
     * 增派副司机名称
     */
    private Integer driver_number_name;
    /**
     * 订单状态(1:已下单2:已派单3:已上车4:已下车5:已取消)
     */
    private String order_state;
    /**
     * 订单状态名称
     */
    private String order_state_name;
    /**
     * 下单时间
     */
    private String create_date;

    /**
     * 支付时间
     */
    private String pay_time;


    /**
     * 备注信息
     */
    private String remark;
    /**
     * 取消订单原因
     */
    private String cancel_reason;
    /***
     * 司机开车等级
     */
    private Integer driving_star;
    /**
     * 司机服务等级
     */
    private Integer service_star;
    /**
     * 司机时效等级
     */
    private Integer time_star;

    /**
     * 用户对司机备注内容
     */
    private String evaluation_driver;

    /**
     * 司机备注内容
     */
    private String evaluation_owner;

    /**
     * 签定地址
     */
    private String adress;
    /**
     * 司机是否评价(0:未评价  1:已评价)
     */
    private String is_evaluation;
    /**
     * 司机是否评价(0:未评价  1:已评价)
     */
    private String is_evaluation_name;

    /**
     * 货主是否评价
     */
    private String is_owners_evaluation;

    /**
     * 货主是否评价
     */
    private String is_owners_evaluation_name;


    /**
     * 货主卖家登记备注
     */
    private Integer owmers_remark;

    /**
     * 微信名称
     */
    private String nickName;

    /**
     * 微信头像
     */
    private String portraitImg;

    /**
     * 货主名称
     */
    private String owners_name;
    /**
     * 货主手机号码
     */
    private String phone;
    /**
     * 是否为系统司机
     */
    private String driver_type;

    /**
     * 距离计算
     */
    private String star_long;

    /**
     * This is stored as a string like star_long above it, and the class does not parse or
     * range-check either value.
     */
    private String star_lati;

    /**
     * 订单量
     */
    private int orderCount;
    /**
     * 装车签约
     */
    private String contract_id_One;
    /**
     * 兑换吨数签约
     */
    private String contract_id_Two;

    /**
     * 实际支付金额
     */
    private int actualAmount;

    /**
     * This Integer is null when unset, while the int orderCount above reads 0 in the same case.
     */
    private Integer total;


    //货主姓名
    private String ownername;
    //货主电话
    private String ownerphone;

    //车牌
    private String plate_number;


    //定位信息
     private String car_lng;
    /**
     * This pairs with car_lng as plain strings, and nothing here keeps the two in step.
     */
    private String car_lat;
    /**
     * This is stored independently of car_lng and car_lat, so setting one does not update the
     * others.
     */
    private String car_address;
    //货主订单量
    private int owners_order_quantity;

    //主司机承运订单量
    private int drivers_main_order_quantity;

    //司机承运订单量
    private int drivers_passenger_order_quantity;


    /**
     * This field is separate from order_state, and equals and hashCode compare both of them.
     */
    private String state;

    /**
     * This and transaction_id_two are independent strings with no link enforced to other fields.
     */
    private String transaction_id_one;

    private String transaction_id_two;

    /**
     * Amounts are held in mixed types, with strings here, the int actualAmount and the Double
     * charging_money, and no conversion or rounding happens between them.
     */
    private String owner_money;

    private String drivers_money;

    private String day;

    /**
     * This Integer is null when absent, unlike the primitive is_highway.
     */
    private Integer charging_type;

    /**
     * This Double is null when unset, so an auto-unboxing read without a null check throws
     * NullPointerException.
     */
    private Double charging_money;

    private String car_photo;

    /**
     * The distance is kept as text and is not computed from the coordinate fields.
     */
    private String distance;

    /**
     * This sits beside city_start, and nothing checks that the two agree.
     */
    private String province_start;
    private String province_end;


    /**
     * 定位设备对应id
     */
    private long serviceId;

    /**
     * 定位设备对应终端id
     */
    private long terminalId;

    /**
     * 定位设备对应轨迹id
     */
    private long trackId;

    /**
     * 车辆型号
     */
    private String car_brand;

    /**
     * 车辆型号名称
     */
    private String car_brand_name;

    /**
     * 行驶证类型
     */
    private String license_type;
    /**
     * 是否为高速订单  0:不是  1:是
     */
    private int is_highway;

    /**
     * 扩展字段
     */
    private String extend;

    /**
     * This is a free-form string, and no set of allowed values is enforced here.
     */
    private String pay_status;

    /**
     * 货主评分
     */
    private Integer owner_star;
    /**
     * 货主评价时间
     */
    private String owner_evaluation_time;
    /**
     * 司机评价时间
     */
    private String driver_evaluation_time;

}
