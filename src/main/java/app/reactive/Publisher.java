/*
 * A source that accepts one Subscriber at a time to deliver to.
 */
package app.reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
