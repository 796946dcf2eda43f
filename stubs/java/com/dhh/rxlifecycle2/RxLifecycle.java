// Stand-in for rxlifecycle2 (com.dhh.rxlifecycle2): ends a stream when its activity is destroyed.
// A context without a lifecycle (e.g. a Service) keeps the stream until it is disposed.
package com.dhh.rxlifecycle2;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class RxLifecycle {
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    public static RxLifecycle with(Context context) {
        final RxLifecycle rxLifecycle = new RxLifecycle();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        rxLifecycle.destroyed.onNext(event);
                    }
                }
            });
        }
        return rxLifecycle;
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(destroyed);
            }
        };
    }
}
