// Plain stand-in for the Facebook SDK's CallbackManagerImpl (not the real SDK). The stand-in
// LoginManager answers its callback directly, so no activity result is ever handled here.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here, while the SDK's version hands the result to the callback registered
        // for its request code and reports whether one took it.
        return false;
    }

    public enum RequestCodeOffset {
        Login(0);

        private final int offset;

        RequestCodeOffset(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            return 0xface + offset;
        }
    }
}
