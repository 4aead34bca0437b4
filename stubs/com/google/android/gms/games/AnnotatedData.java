package com.google.android.gms.games;

/** Stand-in for Play Games' AnnotatedData: the stand-in's loads fail, so none is ever made. */
public final class AnnotatedData<T> {
    private AnnotatedData() {
    }

    public T get() {
        return null;
    }
}
