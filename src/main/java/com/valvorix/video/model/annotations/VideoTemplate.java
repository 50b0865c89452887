/*
 * A source-only annotation listing four template strings, each with the prefix T_, for fields,
 * parameters, methods and locals; the compiler drops it, so it cannot be read at runtime.
 */
package com.valvorix.video.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Video templates.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface VideoTemplate {

  String KUBO = "T_kubo";
  String SHOW = "T_show";
  String MOVIE = "T_movie";
  String OTHER = "T_other";

  String value() default "";
}
