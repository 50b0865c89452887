/*
 * Lets a registered ExpHandlerIn recover from an UnloginException inside an Rx chain. handle asks
 * the handler for a recovery response and, if that response is successful, resubscribes the
 * original Observable. Any other throwable, and any unsuccessful recovery, is rethrown. The
 * handler sits in a static field, so registerHandler must run before handle meets an
 * UnloginException.
 */
package com.valvorix.video.model.exceptions;

import androidx.annotation.WorkerThread;

import com.valvorix.video.model.api.response.ApiResponse;

import rx.Observable;
import rx.exceptions.Exceptions;

import timber.log.Timber;

/**
 * Handler for {@link BaseException}.
 *
 */

public class ExceptionHandler {
    private static ExpHandlerIn sHandler;
    private static ExceptionHandler INSTANCE = null;

    private ExceptionHandler(){

    }

    public synchronized static void registerHandler(ExpHandlerIn handler){
        sHandler = handler;
    }
    public synchronized static ExceptionHandler getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new ExceptionHandler();
        }
        return INSTANCE;
    }



    @WorkerThread
    public <T> Observable<T>  handle(Observable<T> o, Throwable throwable) {
        if(throwable instanceof BaseException ){
            if (throwable instanceof UnloginException){
                return sHandler.handleError((UnloginException) throwable)
                        .concatMap(it -> {
                            Timber.d("o %s", it);
                            // A null or unsuccessful response means the login was not recovered,
                            // so the original error is rethrown instead.
                            if(it != null && it.isSuccessful()){
                                // Resume from preview observer
                                return o;
                            } else {
                                // Propagate the unexpected exception
                                Exceptions.propagate(throwable);
                                return Observable.<T> empty();
                            }
                        });
            }
        }

        // Propagate the unexpected exception
        Exceptions.propagate(throwable);
        return Observable.<T> empty();
    }


    public static void unregisterHandler(){
        sHandler = null;
    }

    public interface ExpHandlerIn {
        Observable<? extends ApiResponse> handleError(BaseException exception);
    }
}
