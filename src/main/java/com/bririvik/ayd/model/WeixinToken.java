package com.bririvik.ayd.model;

import lombok.Data;

/**
 * 微信token
 */
@Data
public class WeixinToken {
    private String access_token; //接口调用凭证
    private String expires_in;//access_token接口调用凭证超时时间，单位（秒）
    private String refresh_token;//用户刷新access_token
    private String openid;//授权用户唯一标识
    private String scope;//用户授权的作用域，使用逗号（,）分隔
    private String unionid;//用户统一标识。针对一个微信开放平台帐号下的应用，同一用户的 unionid 是唯一的。
    /**
     * Starts at 0, so an object never given an errcode holds 0 rather than null.
     */
    private int errcode = 0; //返回码
    private String errmsg; //返回码提示语
}
