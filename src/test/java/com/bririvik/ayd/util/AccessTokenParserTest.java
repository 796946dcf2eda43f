/*
 * Checks that AccessTokenParser reads a token and its lifetime from JSON and reports unparsable
 * text as a FaceException with a fixed error code.
 */
package com.bririvik.ayd.util;

import com.bririvik.ayd.exception.FaceException;
import com.bririvik.ayd.model.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AccessTokenParserTest {

    @Test
    public void parsesTokenAndRejectsMalformedJson() throws Exception {
        AccessToken token = new AccessTokenParser().parse("{\"access_token\":\"abc\",\"expires_in\":2592000}");
        assertEquals("abc", token.getAccessToken());
        assertEquals(2592000, token.getExpiresIn());
        try {
            new AccessTokenParser().parse("not json");
            // Reached only if parsing did not throw.
            fail("malformed JSON must raise FaceException");
        } catch (FaceException e) {
            // The error code the parser attaches to malformed input.
            assertEquals(11000, e.getErrorCode());
        }
    }
}
