/*
 * A source-only annotation that the compiler discards; its element is named type rather than
 * value, so a use must be written as type = HOTWORD.
 */
package com.valvorix.video.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type of search
 * 1: hot word search,
 * 2: input search.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface SearchType {

  int HOTWORD = 1;
  int INPUT = 2;

  int type() default INPUT;

}
