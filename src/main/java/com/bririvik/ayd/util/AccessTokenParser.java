/*
 * Parses a token JSON response into an AccessToken, keeping the raw text along with the token
 * string and its expiry.
 */
package com.bririvik.ayd.util;

import com.bririvik.ayd.exception.FaceException;
import com.bririvik.ayd.model.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 AccessToken 的 JSON 数据
 */

public class AccessTokenParser implements Parser<AccessToken> {

    @Override
    public AccessToken parse(String str) throws FaceException {
        AccessToken result = null;
        try {
            result = new AccessToken();
            result.setJson(str);
            JSONObject json = new JSONObject(str);
            // optString and optInt give an empty string and 0 for absent keys, so only unparsable
            // JSON reaches the FaceException path.
            result.setAccessToken(json.optString("access_token"));
            result.setExpiresIn(json.optInt("expires_in"));
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FaceException(11000, "Json parse error", e);
        }
        return result;
    }
}
