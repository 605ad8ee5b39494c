/*
 * Routes every click this fragment receives through an RxJava chain built in onAttach. Subscribing
 * to the created Observable captures its emitter at once, and onClick pushes the clicked View into
 * that emitter. Each view then moves to the main thread, to a computation thread where it sleeps
 * delayMillis, and back to the main thread before reaching an observer that keeps only its
 * Disposable. Clicks are handled one after another, so three quick clicks arrive about 400, 800
 * and 1200 ms later. onDetach completes the emitter, disposes the subscription and drops every
 * reference.
 */
package com.calvera.baselibrary.base;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseClickFragment extends Fragment implements View.OnClickListener {

    private Observer<View> clickObserver;
    ObservableEmitter<View> clickSubject;
    Disposable disposable;
    private Observable<View> clickObservable;
    public Context context;
    /**
     * Static and shared by all instances, so it holds the simple class name of whichever fragment
     * attached most recently.
     */
    public static String fragmentName = null;

    long delayMillis = 400;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        fragmentName = this.getClass().getSimpleName();
        clickObservable = Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(ObservableEmitter<View> emitter) throws Exception {
                clickSubject = emitter;
            }
        });

        clickObserver = new Observer<View>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(View view) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // clicks pass through a background delay before reaching the observer on the main thread
        clickObservable.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
            }
        }).observeOn(Schedulers.computation()).map(new Function<View, View>() {
            @Override
            public View apply(View view) throws InterruptedException {
                Thread.sleep(delayMillis);
                return view;
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

            }
        }).subscribe(clickObserver);

    }

    @Override
    public void onClick(View v) {
        // Relies on onAttach having subscribed already; the emitter is assigned synchronously
        // during that subscribe call.
        clickSubject.onNext(v);
    }

    @Override
    public void onDetach() {
        // Completion is signalled before dispose, and any exception here is only printed, so
        // super.onDetach below still runs.
        try {
            clickSubject.onComplete();
            disposable.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        clickSubject = null;
        clickObserver = null;
        clickObservable = null;
        disposable = null;
        super.onDetach();
    }
}
