/*
 * Serializable data holder for one goods order: its id and check code, status, price parts,
 * receiver contact details, an address split into province, city, county and town (each with a
 * numeric id), goods name and image, score and quantity totals, and its line entries. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString from the fields. The page and
 * limit fields hold paging values alongside the order data in the same object.
 */
package com.bririvik.ayd.model;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The generated equals and hashCode use every field, including goodsOrderEntryList, page and
 * limit, so two orders that differ only in page are not equal.
 */
@Data
public class GoodsOrder implements Serializable {
    private String order_id;//订单id

    private String order_key;//订单校验码

    private String status;//订单状态

    /**
     * The price fields are Double rather than double, so an unset price reads as null, while the
     * int fields such as province_id read as 0.
     */
    private Double order_product_price;

    private Double order_shipment_fee;

    private Double order_total_price;//订单总金额

    private String receiver_name;//收件人姓名

    private String mobile;//收件人电话

    private String email;//收件人邮箱

    private String province;//省份

    private int province_id;//省份id

    private String city;//城市

    private int city_id;//城市id

    private String county;//区域

    private int county_id;//区域id

    private String town;//乡镇

    private int town_id;//乡镇id

    private String address;//详细地址

    private String remark;//备注

    private Date create_time;//创建时间

    private String goods_name;//商品名称

    private String goods_image;//商品主图

    private int all_score;//订单消耗总积分

    private String user_id;//用户id

    private int all_num;//订单数量

    private int address_id;

    /**
     * Each entry carries its own order_key as well as the order's fields.
     */
    private List<GoodsOrderEntry> goodsOrderEntryList;

    /**
     * These are Integer so that null can mean no paging value was given.
     */
    private Integer page;//当前页

    private Integer limit;//每页大小

    /**
     * Each argument is assigned to the field of the same name, and the list is stored as the
     * reference passed in, so later changes to the caller's list show up in this order.
     */
    public GoodsOrder(String order_id, String order_key, String status, Double order_product_price, Double order_shipment_fee, Double order_total_price, String receiver_name, String mobile, String email, String province, int province_id, String city, int city_id, String county, int county_id, String town, int town_id, String address, String remark, Date create_time, String goods_name, String goods_image, int all_score, String user_id, int all_num, int address_id, List<GoodsOrderEntry> goodsOrderEntryList, Integer page, Integer limit) {

        this.order_id = order_id;

        this.order_key = order_key;

        this.status = status;

        this.order_product_price = order_product_price;

        this.order_shipment_fee = order_shipment_fee;

        this.order_total_price = order_total_price;

        this.receiver_name = receiver_name;

        this.mobile = mobile;

        this.email = email;

        this.province = province;

        this.province_id = province_id;

        this.city = city;

        this.city_id = city_id;

        this.county = county;

        this.county_id = county_id;

        this.town = town;

        this.town_id = town_id;

        this.address = address;

        this.remark = remark;

        this.create_time = create_time;

        this.goods_name = goods_name;

        this.goods_image = goods_image;

        this.all_score = all_score;

        this.user_id = user_id;

        this.all_num = all_num;

        this.address_id = address_id;

        this.goodsOrderEntryList = goodsOrderEntryList;

        this.page = page;

        this.limit = limit;
    }

    /**
     * Objects and Doubles start as null and ints as 0 until they are set through the generated
     * setters.
     */
    public GoodsOrder() {

    }
}
