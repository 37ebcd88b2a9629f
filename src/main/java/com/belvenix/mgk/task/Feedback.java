/*
 * Declares the callbacks for reporting a task's start, success, failure, cancellation and
 * progress, and for asking whether the receiver is available.
 */
package com.belvenix.mgk.task;

public interface Feedback
{
    void start(CharSequence message);
    void success(CharSequence message);
    void failed(CharSequence message);
    void cancel(CharSequence message);

    void setIndeterminate(boolean isIndeterminate);
    boolean isAvailable();
    void update(Object progress);
}
