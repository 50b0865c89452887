/*
 * A source-only annotation for the topic sort strings REPLY and LATEST; the compiler discards it,
 * so nothing reads it at runtime.
 */
package com.valvorix.video.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface TopicSortType {

  String REPLY = "reply";
  String LATEST = "latest";

  String value() default "";
}
