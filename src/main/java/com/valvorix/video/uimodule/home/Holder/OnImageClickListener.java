/*
 * Callbacks for taps in home rows, with T as the item type and E as the section type.
 */
package com.valvorix.video.uimodule.home.Holder;

import com.valvorix.video.model.vo.Member;

public interface OnImageClickListener<T,E> {

    void onPersonImageClick(Member member);

    void onPersonTitleClick(T video);

    void onMovieImageClick(T video);

    void onMoreClick(E section);

    void onChangeClick(E section);

}
