/*
 * A class-retained annotation for int subscribe actions, with SUBSCRIBE as 0 and UNSUBSCRIBE as 1;
 * when no argument is given, the value is SUBSCRIBE.
 */
package com.valvorix.video.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface SubscribeAction {

  int SUBSCRIBE = 0; // subscribe
  int UNSUBSCRIBE = 1; // unsubscribe

  int value() default SUBSCRIBE;

}
