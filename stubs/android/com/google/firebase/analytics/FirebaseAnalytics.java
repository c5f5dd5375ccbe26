/*
 * Stand-in for the analytics service's entry class (not served by the registries): the app only
 * declares fields of this type and never reports anything.
 */
package com.google.firebase.analytics;

public final class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }
}
