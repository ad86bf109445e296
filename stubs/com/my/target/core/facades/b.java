// Stand-in for myTarget SDK (internal) (not the real SDK): only the members this app calls, no network.
package com.my.target.core.facades;

/** The ad facade the listener callbacks name as their source. */
public abstract class b {
}
