package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Stand-in for Play services Tasks: called once a task is complete.
 */
public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
