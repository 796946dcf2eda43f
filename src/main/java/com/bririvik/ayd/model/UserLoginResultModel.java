/*
 * Lombok @Data derives accessors from these snake_case names, for example getAccess_token and
 * getExpires_in.
 */
package com.bririvik.ayd.model;

import lombok.Data;

/**
 * 登录应答中的令牌，字段名即服务端 JSON 名。
 */
@Data
public class UserLoginResultModel {
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * 有效期（秒）
     */
    private int expires_in;
    private String scope;
}
