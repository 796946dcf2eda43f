/*
 * Checked exception for face recognition failures that carries an integer error code along with
 * the message and cause.
 */
package com.bririvik.ayd.exception;

/**
 * 人脸识别相关的错误，带错误码。
 */
public class FaceException extends Exception {

    private final int errorCode;

    public FaceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
