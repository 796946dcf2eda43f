/*
 * Lombok data object with only the implicit empty constructor; boxed fields start null.
 */
package com.bririvik.ayd.model;

import lombok.Data;

@Data
public class Agreement {

    private Integer agreement_id;
    private String agreement_title;
    private String agreement_content;
    private Integer agreement_state;

}
