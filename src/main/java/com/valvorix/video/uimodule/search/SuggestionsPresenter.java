/*
 * Loads search suggestions for a view on a background thread and hands them back on the Android
 * main thread. Related keywords come from SearchRepository, and local suggestions are read through
 * a ContentResolver from the recent-query table of SuggestionsProvider. Every running request is
 * held in one CompositeSubscription. loadRelatedWords and onUnsubscribe clear it, so a new
 * related-word search drops the previous one, and the owner should call onUnsubscribe when its
 * view goes away.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SuggestionsPresenter implements SearchViewContract.SuggestionsPresenterIn {

    private final SearchViewContract.SuggestionsView mView;
    private final SearchRepository mRepository;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public SuggestionsPresenter(SearchViewContract.SuggestionsView view, SearchRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadRelatedWords(String keyword, String userToken) {
        // Skips the request when the view reports itself inactive, so no subscription is started
        // for a detached view.
        if (mView.isInactive()) {
            return;
        }

        // Cancels any earlier related-word or local-suggestion request still running. clear()
        // unsubscribes the members but leaves the composite usable for the add below.
        mSubscriptions.clear();
        // A one-element array lets the lambda flip the flag. The first emission reaches the view
        // as the first page (true), and every later emission as false.
        final boolean[] firstPage = {true};
        // subscribeOn runs the fetch on the io scheduler and observeOn delivers each list on the
        // main thread, whatever order the two operators are written in.
        Subscription subscription = mRepository.fetchRelatedKeywords(userToken, keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        newData -> {
                            // Tags each keyword with the text that produced it; a search for "cat"
                            // sets key "cat" on every result.
                            for (int i = 0; i < newData.size(); i++) {
                                newData.get(i).setKey(keyword);
                            }

                            mView.showRelatedWords(newData, firstPage[0]);

                            if (firstPage[0]) firstPage[0] = false;
                        },
                        throwable -> throwable.printStackTrace()
                );
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadLocalSuggestions(String key) {
        if (mView.isInactive()) {
            return;
        }

        // Unlike loadRelatedWords, this does not clear first, so it runs alongside any
        // related-word request already in mSubscriptions.
        Subscription subscription = createLocalSuggestions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        suggestions -> {
                            // Local suggestions are always passed to the view as a first page
                            // (true).
                            mView.showRelatedWords(suggestions, true);
                        }, throwable -> {

                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * Wraps a blocking provider query in an Observable so it can run on the io scheduler. Nothing
     * is read until a subscriber attaches.
     */
    private Observable<List<Keyword>> createLocalSuggestions() {
        final Context context = mView.getContext();
        return Observable.create(subscriber -> {
            Cursor cursor = null;
            try {
                // Reads the provider whose authority matches SuggestionsProvider.AUTHORITY. The
                // sort string appends LIMIT 5, so at most the five newest queries by date come
                // back.
                cursor = context.getContentResolver().query(
                        Uri.parse("content://com.watch.me.SuggestionsProvider/suggestions"), null, null,
                        null, " date DESC LIMIT 5");
                // A null or empty cursor emits no list, so only completion is signalled.
                if (cursor != null && cursor.getCount() > 0) {
                    List<Keyword> allSuggestions = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        String query = cursor.getString(cursor.getColumnIndex("query"));
                        Timber.d("query %s", query);
                        // Each stored query becomes a Keyword with an empty second argument.
                        allSuggestions.add(new Keyword(query, ""));
                    } while (cursor.moveToNext());
                    subscriber.onNext(allSuggestions);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                // The cursor is closed on both the success path and the exception path.
                if (cursor != null) cursor.close();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onUnsubscribe() {
        // Cancels every pending request so no result reaches a torn-down view.
        mSubscriptions.clear();
    }

}
