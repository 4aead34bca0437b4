package com.google.android.gms.games;

/** Stand-in for Play Games' AnnotatedData: the value a stand-in's load answers with. */
public final class AnnotatedData<T> {
    private final T value;

    AnnotatedData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
