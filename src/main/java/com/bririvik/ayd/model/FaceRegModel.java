/*
 * Holds a face-check response whose detail sits in a nested FaceResult.
 */
package com.bririvik.ayd.model;

import lombok.Data;

@Data
public class FaceRegModel {

    private String code;
    private String msg;
    private String bizSeqNo;
    private FaceResult result;
    private String transactionTime;
}
