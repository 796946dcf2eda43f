/*
 * Plain Lombok holder; getters, setters, equals and toString come from @Data.
 */
package com.bririvik.ayd.model;

import lombok.Data;

/**
 * 人脸识别接口的 AccessToken，json 保留原始应答。
 */
@Data
public class AccessToken {
    private String accessToken;
    private int expiresIn;
    private String json;
}
