/*
 * Public final class with no members, holding neither state nor behavior.
 */
package com.quanotra.naginoasukara;

public final class EmptyHolder {
}
