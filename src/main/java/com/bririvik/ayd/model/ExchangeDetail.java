/*
 * Holds one goods-exchange request as plain strings, all set through Lombok-made setters or the
 * all-arguments constructor.
 */
package com.bririvik.ayd.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class ExchangeDetail {
    //商品id号
    private String goodsnum;
    //使用安全积分
    private String scrore;
    //收件人
    private String name;
    //收件人联系方式
    private String phone;
    //收货地址
    private String address;
    //收货时间
    private String predicttime;
}
