package com.bririvik.ayd.model;

import lombok.Data;

@Data
public class FaceResult {

    /**
     * Plain string fields; success is text, not a boolean.
     */
    private String bizSeqNo;
    private String transactionTime;
    private String orderNo;
    private String faceId;
    private String success;
}
