// Stand-in for Facebook SDK core (not the real SDK): only the members this app calls, no network.
package com.facebook;

import android.content.Intent;

/** The login stand-in reports without a login activity, so there are no activity results to route. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
