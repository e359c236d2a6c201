/*
 * Declares an empty interface with no methods in this package.
 */
package io.netty.util;

public interface IntConsumer {}
