/*
 * Given to a Subscriber to request more elements or cancel.
 */
package app.reactive;

public interface Subscription {
    void request(long count);
    void cancel();
}
