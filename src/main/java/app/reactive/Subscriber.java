/*
 * Callbacks for receiving a subscription, elements, an error, or completion.
 */
package app.reactive;

public interface Subscriber {
    void onSubscribe(Subscription subscription);
    void onNext(Object element);
    void onError(Throwable throwable);
    void onComplete();
}
