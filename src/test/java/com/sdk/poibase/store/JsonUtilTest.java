/*
 * Checks that JsonUtil.fromJsonList reads a JSON array back as a list of the given element class,
 * strings as String and whole numbers as Long.
 */
package com.sdk.poibase.store;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class JsonUtilTest {

    @Test
    public void aListOfStringsOrNumbersIsReadBack() {
        assertEquals(Arrays.asList("a", "b"), JsonUtil.fromJsonList("[\"a\",\"b\"]", String.class));
        assertEquals(Arrays.asList(1L, 2L), JsonUtil.fromJsonList("[1,2]", Long.class));
    }
}
