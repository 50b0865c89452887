package com.valvorix.video.uimodule.taglist.vo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Click on a list item or on one of its parts: the element, what was clicked (each list numbers
 * its own actions) and the position, -1 when the list gives none.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T element, @ActionType int actionType, int position);

    /**
     * What part of an item was clicked; the numbers are the list's own.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }
}
