/*
 * Checks that WPatternClass and WPatternValue can be read by reflection at run time, from a class
 * and from an annotation type, and that FIELD_NOT_FOUNDED formats with one field name.
 */
package com.oblatia.jet.wpattern;

import static org.junit.Assert.assertEquals;

import com.oblatia.jet.wpattern.message.ErrorMessages;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class WPatternTest {

    @WPatternValue("digits")
    @Retention(RetentionPolicy.RUNTIME)
    @interface Digits {
    }

    @WPatternClass(description = "a form")
    static class Form {
    }

    @Test
    public void annotationsAreReadAtRunTime() {
        assertEquals("a form", Form.class.getAnnotation(WPatternClass.class).description());
        assertEquals("digits", Digits.class.getAnnotation(WPatternValue.class).value());
        // The message takes the field name in brackets, so age gives exactly this text.
        assertEquals("Field [age] not founded.", String.format(ErrorMessages.FIELD_NOT_FOUNDED, "age"));
    }
}
