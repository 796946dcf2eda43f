/*
 * WebSocket message actions, each with a numeric type code (1, 2 or 4) and a description.
 */
package com.bririvik.ayd.enums;

/**
 * Description: WebSocket 消息动作
 */
public enum MsgActionEnum {

    CONNECT(1, "第一次(或重连)初始化连接"),
    CHAT(2, "聊天消息"),
    KEEPALIVE(4, "客户端保持心跳");

    public final Integer type;
    public final String content;

    MsgActionEnum(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
