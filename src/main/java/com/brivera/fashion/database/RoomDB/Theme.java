/*
 * Plain holder for a named set of theme colour strings that match the Theme table created in
 * BriveraDatabase_Impl and are handled through ThemeDao. themeName is the row key; every other
 * field is nullable text. Values can be set through the public fields directly or through the
 * setters that exist for some of them. Getters return each field as stored, with no parsing or
 * defaults.
 */
package com.brivera.fashion.database.RoomDB;

import com.brivera.fashion.database.classes.BaseModel;

/**
 * class to hold theme colour values
 */
public class Theme extends BaseModel {

    //key used to identify the theme
    public String themeName;

    /**
     * Colours are kept as strings, and nothing here checks their format, so a null or empty value
     * passes through unchanged.
     */
    public String screenBgColor;

    /**
     * These header fields match Theme columns of the same names. headerBgColor and headerTextColor
     * have getters but no setters, so they can be assigned through the public fields.
     */
    public String headerBgColor;
    public String headerTextColor;
    public String subHeaderTextColor;

    /**
     * buttonBgSecondaryColor has a getter and a setter, while buttonBgTextColor has only a getter.
     */
    public String buttonBgColor;
    public String buttonBgTextColor;
    public String buttonBgSecondaryColor;

    public String headerImageTintColor;

    /**
     * The text colour fields, including textColorMRP and textColorDrawer, match Theme columns of
     * the same names.
     */
    public String textColorBig;
    public String textColorSmall;
    public String textColorNormal;
    public String textColorDrawer;
    public String textColorMRP;


    public String normalTitleColor;


    public String cellColor;

    public String discountPercentageBG;

    public String specialTagColor;

    public String layoutBackgroundColor;

    public String disableButtonColor;

    public String disableButtonTextColor;

    public String pdpBackgroundColor;

    /**
     * These four drawer colours each have their own getter and setter further down.
     */
    public String colorDrawerLevel1;
    public String colorDrawerLevel2;
    public String colorDrawerLevel3;
    public String colorDrawerLevel4;

    /**
     * No-argument constructor, so an empty instance can be created and then filled field by field.
     */
    public Theme() {

    }

    public String getButtonBgSecondaryColor() {
        return buttonBgSecondaryColor;
    }

    public void setButtonBgSecondaryColor(String buttonBgSecondaryColor) {
        this.buttonBgSecondaryColor = buttonBgSecondaryColor;
    }

    public String getPdpBackgroundColor() {
        return pdpBackgroundColor;
    }

    public void setPdpBackgroundColor(String pdpBackgroundColor) {
        this.pdpBackgroundColor = pdpBackgroundColor;
    }

    public String getTextColorMRP() {
        return textColorMRP;
    }

    public void setTextColorMRP(String textColorMRP) {
        this.textColorMRP = textColorMRP;
    }

    public String getDiscountPercentageBG() {
        return discountPercentageBG;
    }

    public void setDiscountPercentageBG(String discountPercentageBG) {
        this.discountPercentageBG = discountPercentageBG;
    }

    public String getLayoutBackgroundColor() {
        return layoutBackgroundColor;
    }

    public void setLayoutBackgroundColor(String layoutBackgroundColor) {
        this.layoutBackgroundColor = layoutBackgroundColor;
    }

    public String getDisableButtonColor() {
        return disableButtonColor;
    }

    public void setDisableButtonColor(String disableButtonColor) {
        this.disableButtonColor = disableButtonColor;
    }

    public String getDisableButtonTextColor() {
        return disableButtonTextColor;
    }

    public void setDisableButtonTextColor(String disableButtonTextColor) {
        this.disableButtonTextColor = disableButtonTextColor;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public void setButtonBgColor(String buttonBgColor) {
        this.buttonBgColor = buttonBgColor;
    }

    public String getSpecialTagColor() {
        return specialTagColor;
    }

    public void setSpecialTagColor(String specialTagColor) {
    }

    public String getColorDrawerLevel1() {
        return colorDrawerLevel1;
    }

    public void setColorDrawerLevel1(String colorDrawerLevel1) {
        this.colorDrawerLevel1 = colorDrawerLevel1;
    }

    public String getColorDrawerLevel2() {
        return colorDrawerLevel2;
    }

    public void setColorDrawerLevel2(String colorDrawerLevel2) {
        this.colorDrawerLevel2 = colorDrawerLevel2;
    }

    public String getColorDrawerLevel3() {
        return colorDrawerLevel3;
    }

    public void setColorDrawerLevel3(String colorDrawerLevel3) {
        this.colorDrawerLevel3 = colorDrawerLevel3;
    }

    public String getColorDrawerLevel4() {
        return colorDrawerLevel4;
    }

    public void setColorDrawerLevel4(String colorDrawerLevel4) {
        this.colorDrawerLevel4 = colorDrawerLevel4;
    }


    /**
     * The getters from here to getButtonBgTextColor have no matching setters, so those fields can
     * be set only through their public fields.
     */
    public String getTextColorDrawer() {
        return textColorDrawer;
    }


    public String getHeaderBgColor() {
        return headerBgColor;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getHeaderImageTintColor() {
        return headerImageTintColor;
    }

    public String getScreenBgColor() {
        return screenBgColor;
    }

    public String getTextColorBig() {
        return textColorBig;
    }

    public String getTextColorSmall() {
        return textColorSmall;
    }

    public String getTextColorNormal() {
        return textColorNormal;
    }

    /**
     * Returns the primary-key value. A Theme with a null themeName cannot be stored, because that
     * column is NOT NULL.
     */
    public String getThemeName() {
        return themeName;
    }

    public String getCellColor() {
        return cellColor;
    }

    public String getButtonBgTextColor() {
        return buttonBgTextColor;
    }

    public String getNormalTitleColor() {
        return normalTitleColor;
    }

    public void setNormalTitleColor(String normalTitleColor) {
        this.normalTitleColor = normalTitleColor;
    }

    public String getSubHeaderTextColor() {
        return subHeaderTextColor;
    }

    public void setSubHeaderTextColor(String subHeaderTextColor) {
        this.subHeaderTextColor = subHeaderTextColor;
    }
}
