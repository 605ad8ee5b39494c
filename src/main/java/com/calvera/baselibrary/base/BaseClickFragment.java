package com.calvera.baselibrary.base;

import a.a.b.b_2;
import a.a.d.f;
import a.a.d.g;
import a.a.e_2;
import a.a.f_2;
import a.a.i;
import a.a.k;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment that sends clicks through a stream built in onAttach. onClick works only between
 * onAttach and onDetach.
 */
public class BaseClickFragment extends Fragment implements View.OnClickListener {

    private i<View> clickObserver;
    f_2<View> clickSubject;
    b_2 disposable;
    private e_2<View> clickObservable;
    public Context context;
    public static String fragmentName = null;

    long delayMillis = 400;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        fragmentName = this.getClass().getSimpleName();
        clickObservable = e_2.a(new k<View>() {
            @Override
            public void subscribe(f_2<View> emitter) throws Exception {
                // The emitter is kept so onClick can push views into the stream. It stays null
                // until the chain below subscribes.
                clickSubject = emitter;
            }
        });

        clickObserver = new i<View>() {
            @Override
            public void onSubscribe(b_2 d) {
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
        clickObservable.a(a.a.a.b.a_2.a()).a(new g<View>() {
            @Override
            public void accept(View view) throws Exception {
            }
        }).a(a.a.h.a_2.a()).a(new f<View, View>() {
            @Override
            public View apply(View view) throws InterruptedException {
                // Each click is held for delayMillis, 400 ms by default, before it moves on.
                Thread.sleep(delayMillis);
                return view;
            }
        }).a(a.a.a.b.a_2.a()).a(new g<View>() {
            @Override
            public void accept(View view) throws Exception {

            }
        }).a(clickObserver);

    }

    @Override
    public void onClick(View v) {
        // clickSubject is null before onAttach and after onDetach, so a click outside that span
        // throws NullPointerException.
        clickSubject.onNext(v);
    }

    @Override
    public void onDetach() {
        // The catch stops a half-built stream from blocking detach. The fields are cleared either
        // way, so the next onAttach builds a fresh chain.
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
