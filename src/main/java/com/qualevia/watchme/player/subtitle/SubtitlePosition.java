/*
 * Limits annotated ints to Gravity.BOTTOM or Gravity.TOP for lint checks; SubtitleView uses it to
 * store the subtitle's vertical placement.
 */
package com.qualevia.watchme.player.subtitle;

import android.view.Gravity;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD,
        ElementType.LOCAL_VARIABLE,ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
@IntDef(value = {Gravity.BOTTOM, Gravity.TOP})
public @interface SubtitlePosition {
}
