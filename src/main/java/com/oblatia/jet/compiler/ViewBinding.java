/*
 * Declares an empty package-private final class with no members.
 */
package com.oblatia.jet.compiler;

final class ViewBinding {
}
