/*
 * Callback with one method for a typed result and one for a FaceException.
 */
package com.bririvik.ayd.manger;

import com.bririvik.ayd.exception.FaceException;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException exception);
}
