/*
 * Holds one help entry: its id, a question, its answer and a state.
 */
package com.bririvik.ayd.model;

import lombok.Data;

/**
 * Lombok derives accessors from the snake_case names, e.g. getHelp_id.
 */
@Data
public class Help {
    /**
     * 帮助Id
     */
    private Integer help_id;
    /**
     * 问题
     */
    private String question;
    /**
     * 回答
     */
    private String answer;
    /**
     * 状态
     */
    private Integer help_state;
}
