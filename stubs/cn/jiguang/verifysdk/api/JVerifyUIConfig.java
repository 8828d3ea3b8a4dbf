// Stand-in for JVerification's JVerifyUIConfig (cn.jiguang.verifysdk, not served): the look of the one-key auth page.
// No auth page is shown here; the builder keeps every value and custom view it is given.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {

    /**
     * Nothing in this stub reads values or customViews back, so every setter below only records
     * its argument under a string key, while the SDK lays out its one-key auth page from these
     * settings.
     */
    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = new ArrayList<>(builder.customViews);
    }

    private static class CustomView {
        final View view;
        final boolean onNavBar;
        final boolean finishFlag;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean onNavBar, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.onNavBar = onNavBar;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean v) { return put("statusBarColorWithNav", v); }
        public Builder setStatusBarDarkMode(boolean v) { return put("statusBarDarkMode", v); }
        public Builder setStatusBarHidden(boolean v) { return put("statusBarHidden", v); }
        public Builder setPrivacyStatusBarHidden(boolean v) { return put("privacyStatusBarHidden", v); }
        public Builder setVirtualButtonTransparent(boolean v) { return put("virtualButtonTransparent", v); }

        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setNavHidden(boolean v) { return put("navHidden", v); }
        public Builder setNavTransparent(boolean v) { return put("navTransparent", v); }
        public Builder setNavText(String v) { return put("navText", v); }
        public Builder setNavTextBold(boolean v) { return put("navTextBold", v); }
        public Builder setNavTextColor(int v) { return put("navTextColor", v); }
        public Builder setNavTextSize(int v) { return put("navTextSize", v); }
        public Builder setNavReturnBtnHidden(boolean v) { return put("navReturnBtnHidden", v); }

        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }

        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberSize(int v) { return put("numberSize", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }

        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setSloganTextSize(int v) { return put("sloganTextSize", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }

        public Builder setLogBtnImgPath(String v) { return put("logBtnImgPath", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnWidth(int v) { return put("logBtnWidth", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }

        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setPrivacyCheckboxHidden(boolean v) { return put("privacyCheckboxHidden", v); }
        public Builder setPrivacyCheckboxSize(int v) { return put("privacyCheckboxSize", v); }
        public Builder setUncheckedImgPath(String v) { return put("uncheckedImgPath", v); }
        public Builder setCheckedImgPath(String v) { return put("checkedImgPath", v); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            put("privacyBaseColor", baseColor);
            return put("privacyLinkColor", linkColor);
        }
        public Builder setPrivacyTopOffsetY(int v) { return put("privacyTopOffsetY", v); }
        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setPrivacyOffsetX(int v) { return put("privacyOffsetX", v); }
        public Builder setPrivacyWithBookTitleMark(boolean v) { return put("privacyWithBookTitleMark", v); }
        public Builder setPrivacyText(String before, String after) {
            put("privacyTextBefore", before);
            return put("privacyTextAfter", after);
        }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> v) { return put("privacyBeans", new ArrayList<>(v)); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }

        public Builder enableHintToast(boolean enable, Toast toast) {
            put("hintToastEnabled", enable);
            return put("hintToast", toast);
        }

        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, true, false, callback));
            return this;
        }

        /**
         * The finishFlag and callback are only stored here: with no auth page the view is never
         * shown or clicked, whereas the SDK calls the callback on a click and closes its auth page
         * when finishFlag is true.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, false, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
