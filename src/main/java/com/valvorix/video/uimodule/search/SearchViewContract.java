/*
 * Connects the search box view, which shows keywords together with a history flag, to a presenter
 * that loads local suggestions for a user token, or related words for a typed keyword.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

public interface SearchViewContract {
    interface SuggestionsView extends CommonView {
        void showRelatedWords(List<Keyword> keywords, boolean isHistoryKeywords);
    }

    interface SuggestionsPresenterIn extends PresenterIn {
        void loadLocalSuggestions(String token);
        void loadRelatedWords(String keyword, String token);
    }
}
