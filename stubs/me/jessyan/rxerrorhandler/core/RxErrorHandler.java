// Stand-in for RxErrorHandler 2.1 (me.jessyan.rxerrorhandler, not served): the app-wide error handler injected
// into presenters (they only hold it); built like the library: RxErrorHandler.builder().with(context).build().
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

public final class RxErrorHandler {
    private final Context mContext;

    private RxErrorHandler(Context context) {
        this.mContext = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;

        private Builder() {
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public RxErrorHandler build() {
            if (context == null) {
                throw new IllegalStateException("Context is required");
            }
            return new RxErrorHandler(context);
        }
    }
}
