/*
 * Stand-in for the RongCloud IM client, which cannot be had here: only the connect callback and
 * its error codes that the app uses.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * The kit's enum has many more codes.
         */
        RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
