/*
 * Serializable frame wrapping one ChatMsgs with a numeric action code and the extand string.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

/**
 * WebSocket 帧：action 取 MsgActionEnum.type。
 */
@Data
public class DataContent implements Serializable {
    private Integer action;
    private ChatMsgs chatMsg;
    private String extand;
}
