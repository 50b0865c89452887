package com.valvorix.video.view;

/**
 * Defined interface to process long click of Items of list.
 */
public interface OnItemLongClickListener {

  /**
   * position is the index of the long-pressed item in the list.
   */
  void onItemLongClick(int position);
}
