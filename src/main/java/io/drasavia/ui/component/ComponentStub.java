/*
 * Empty final class with no fields or methods.
 */
package io.drasavia.ui.component;

public final class ComponentStub {
}
