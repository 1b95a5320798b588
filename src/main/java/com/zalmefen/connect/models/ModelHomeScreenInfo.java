/*
 * Maps the home info answer with Gson. data holds the ordered home sections and the upgrade
 * button's settings. For those settings, the JSON keys differ from the field names, as the
 * SerializedName annotations give.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The home info answer.
 */
public class ModelHomeScreenInfo {
    private ModelHomeInfoData data;

    public ModelHomeInfoData getData() {
        return data;
    }

    /**
     * Fields without an annotation, such as sections, are matched by their own names.
     */
    public static class ModelHomeInfoData {
        private ArrayList<ModelHomeSectionItem> sections;
        /**
         * Stays false when the key is absent, because Gson leaves a missing primitive at its
         * default.
         */
        @SerializedName("show_upgrade_button")
        private boolean showUpgradeButton;
        @SerializedName("upgrade_button_title")
        private String upgradeBtnTitle;
        @SerializedName("upgrade_button_background_color")
        private String upgradeButtonBackgroundColor;
        @SerializedName("upgrade_button_title_color")
        private String upgradeButtonTitleColor;

        public ArrayList<ModelHomeSectionItem> getSections() {
            return sections;
        }

        public boolean getShowUpgradeButton() {
            return showUpgradeButton;
        }

        public String getUpgradeBtnTitle() {
            return upgradeBtnTitle;
        }

        public String getUpgradeButtonBackgroundColor() {
            return upgradeButtonBackgroundColor;
        }

        public String getUpgradeButtonTitleColor() {
            return upgradeButtonTitleColor;
        }
    }
}
