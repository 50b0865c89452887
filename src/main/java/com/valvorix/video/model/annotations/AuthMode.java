/*
 * A string annotation for an auth mode, either download or play, defaulting to play; it is kept in
 * class files but cannot be read at runtime.
 */
package com.valvorix.video.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
public @interface AuthMode {

  String AUTH_VIDEO_MODE_DOWNLOAD = "download";
  String AUTH_VIDEO_MODE_PLAY = "play";

  String value() default AUTH_VIDEO_MODE_PLAY;
}
