/*
 * Declares a generic contract that turns a JSON string into a typed value.
 */
package com.bririvik.ayd.util;

import com.bririvik.ayd.exception.FaceException;

public interface Parser<T> {
    T parse(String json) throws FaceException, FaceException;
}
