/*
 * Serializable Lombok holder of one chat message: sender, receiver, text and message id.
 */
package com.bririvik.ayd.model;

import java.io.Serializable;

import lombok.Data;

/**
 * WebSocket 消息体，msgId "1" 表示支付请求。
 */
@Data
public class ChatMsgs implements Serializable {
    private String senderId;
    private String receiverId;
    private String msg;
    private String msgId;
}
