/*
 * Process-wide static key-value store, filled at startup through a fluent Configurator and read
 * from anywhere. init stores the application context and returns the single Configurator. Its with
 * methods put values into the same map, and configure registers the collected icon fonts with
 * Iconify and sets CONFIG_READY to true. Reads go through getConfiguration, which throws for any
 * missing key except the interceptor and icon lists. The map and lists are plain unsynchronized
 * collections shared by all writers and readers.
 */
package com.fenmero.xw.core.app.config.larkConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

/**
 * 全局配置 (Latte 风格): 程序启动时 LarkConfig.init(context).withApiHost(..)...configure();
 * 其余代码通过 getApplicationContext()/getHandler()/getConfiguration(key) 读取.
 */
public final class LarkConfig {

    /**
     * Keys are ConfigKeys constants; values have mixed types and are cast on read.
     */
    private static final HashMap<Object, Object> LARK_CONFIGS = new HashMap<>();
    private static final ArrayList<IconFontDescriptor> ICONS = new ArrayList<>();
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();
    /**
     * Bound to the main looper at class load, so anything posted to it runs on the UI thread
     * whichever thread posts it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static {
        // HANDLER is present from class load, so getHandler works before init; CONFIG_READY reads
        // false until configure() runs.
        LARK_CONFIGS.put(ConfigKeys.CONFIG_READY, false);
        LARK_CONFIGS.put(ConfigKeys.HANDLER, HANDLER);
    }

    private LarkConfig() {
    }

    public static Configurator init(Context context) {
        // Keeps the application context rather than the context passed in; until this runs,
        // getApplicationContext() throws NullPointerException.
        LARK_CONFIGS.put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return Configurator.INSTANCE;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by every reader.
     */
    public static HashMap<Object, Object> getConfigurations() {
        return LARK_CONFIGS;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getConfiguration(Object key) {
        final Object value = LARK_CONFIGS.get(key);
        // INTERCEPTOR and ICON may simply be absent when none were added, and then return null;
        // any other missing key throws, with the key's text in the message.
        if (value == null && key != ConfigKeys.INTERCEPTOR && key != ConfigKeys.ICON) {
            throw new NullPointerException(key.toString() + " IS NULL");
        }
        // Unchecked cast: a wrong target type surfaces as ClassCastException at the caller's
        // assignment, not here.
        return (T) value;
    }

    public static Context getApplicationContext() {
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return getConfiguration(ConfigKeys.HANDLER);
    }

    /**
     * 配置器
     */
    public static final class Configurator {

        /**
         * The one Configurator shared by every init call, so a later call's values overwrite
         * earlier ones under the same key.
         */
        static final Configurator INSTANCE = new Configurator();

        private Configurator() {
        }

        public final Configurator withApiHost(String host) {
            LARK_CONFIGS.put(ConfigKeys.NATIVE_API_HOST, host);
            return this;
        }

        public final Configurator withWebApiHost(String host) {
            LARK_CONFIGS.put(ConfigKeys.WEB_API_HOST, host);
            return this;
        }

        public final Configurator withIcon(IconFontDescriptor descriptor) {
            ICONS.add(descriptor);
            // The map holds the same list object each time, so re-putting it changes nothing; each
            // call appends, and duplicates are kept.
            LARK_CONFIGS.put(ConfigKeys.ICON, ICONS);
            return this;
        }

        public final Configurator withInterceptor(Interceptor interceptor) {
            INTERCEPTORS.add(interceptor);
            LARK_CONFIGS.put(ConfigKeys.INTERCEPTOR, INTERCEPTORS);
            return this;
        }

        public final Configurator withInterceptors(ArrayList<Interceptor> interceptors) {
            // Appends to, rather than replaces, interceptors added earlier; a null list throws
            // NullPointerException from addAll.
            INTERCEPTORS.addAll(interceptors);
            LARK_CONFIGS.put(ConfigKeys.INTERCEPTOR, INTERCEPTORS);
            return this;
        }

        public final Configurator withWeChatAppId(String appId) {
            LARK_CONFIGS.put(ConfigKeys.WE_CHAT_APP_ID, appId);
            return this;
        }

        public final Configurator withWeChatAppSecret(String appSecret) {
            LARK_CONFIGS.put(ConfigKeys.WE_CHAT_APP_SECRET, appSecret);
            return this;
        }

        public final Configurator withActivity(Activity activity) {
            LARK_CONFIGS.put(ConfigKeys.ACTIVITY, activity);
            return this;
        }

        public final void configure() {
            // Iconify.with starts from the first font and the rest are chained in order; with no
            // icons Iconify is not touched.
            if (!ICONS.isEmpty()) {
                final Iconify.IconifyInitializer initializer = Iconify.with(ICONS.get(0));
                for (int i = 1; i < ICONS.size(); i++) {
                    initializer.with(ICONS.get(i));
                }
            }
            LARK_CONFIGS.put(ConfigKeys.CONFIG_READY, true);
        }
    }
}
