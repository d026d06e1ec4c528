/*
 * Defines a package-private enum with three constants: GRANTED, DENIED and NOT_FOUND.
 */
package com.oblatia.jet.grant;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND;
}
