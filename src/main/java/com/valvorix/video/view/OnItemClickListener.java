package com.valvorix.video.view;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Callback for taps on list items, reporting the item position and which area of the item was
 * touched, coded 0 to 6.
 */
public interface OnItemClickListener {

  int ACTION_AREA_COMMON = 0;
  int ACTION_AREA_ONE = 1;
  int ACTION_AREA_TWO = 2;
  int ACTION_AREA_THREE = 3;
  int ACTION_AREA_FOUR = 4;
  int ACTION_AREA_FIVE = 5;
  int ACTION_AREA_SIX = 6;

  void onItemClick(int position, @ActionType int actionType);

  /**
   * With CLASS retention the annotation lets lint flag actionType arguments outside 0–6, but it is
   * absent at runtime.
   */
  @IntDef({ACTION_AREA_COMMON, ACTION_AREA_ONE, ACTION_AREA_TWO, ACTION_AREA_THREE, ACTION_AREA_FOUR, ACTION_AREA_FIVE, ACTION_AREA_SIX})
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.PARAMETER})
  @interface ActionType {
  }
}
