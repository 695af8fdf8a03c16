/*
 * Applies theme colours to views and stores theme data through the ThemeDao from BriveraDatabase.
 * The static setters resolve a colour string with firstNonEmpty, which takes the theme value when
 * non-empty or else a default that may arrive as a decimal colour int, then pass it to
 * Color.parseColor. applyTextColorByTextSize instead chooses a CurrentTheme slot by the view's
 * pixel text size. The static setters are synchronized on the class, so they run one at a time
 * across threads. The two instance methods write to the database: saveOffers replaces the offer
 * table, and insertDefaultThemeIfAbsent seeds one named theme.
 */
package com.brivera.fashion.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivera.fashion.database.RoomDB.BriveraDatabase;
import com.brivera.fashion.database.RoomDB.Theme;
import com.brivera.fashion.database.RoomDB.ThemeDao;
import com.brivera.fashion.model.config.Offer;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class ThemeHelper {

    /**
     * Picks the theme colour from the text size in pixels. Above 25 uses textColorBig, and above
     * 17 up to 25 uses textColorNormal. Otherwise it uses textColorMRP when the paint flags include
     * the strike-through flag, else textColorSmall. Any exception, such as an unparsable
     * colour, is printed and the colour is left unchanged.
     */
    public static synchronized void applyTextColorByTextSize(TextView textView,String defaultColor){
        try{
            // Without a current theme nothing happens, so the view keeps its existing colour even
            // though a default was given.
            if (textView != null && CurrentTheme.getCurrentTheme() != null) {
                float textSize = textView.getTextSize();
                // getTextSize is in pixels, so the thresholds depend on screen density: a 14sp
                // label on a density-2 screen measures 28px and takes textColorBig.
                if (textSize > 25) {
                    textView.setTextColor(Color.parseColor(firstNonEmpty(CurrentTheme.getCurrentTheme().textColorBig,defaultColor)));
                }else if (textSize <= 25 && textSize > 17) {
                    textView.setTextColor(Color.parseColor(firstNonEmpty(CurrentTheme.getCurrentTheme().textColorNormal,defaultColor)));
                }else if ((textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0){
                    textView.setTextColor(Color.parseColor(firstNonEmpty(CurrentTheme.getCurrentTheme().textColorMRP,defaultColor)));
                }else{
                    textView.setTextColor(Color.parseColor(firstNonEmpty(CurrentTheme.getCurrentTheme().textColorSmall,defaultColor)));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike applyTextColorByTextSize there is no try/catch here: a colour string that
     * Color.parseColor cannot read, including an empty result, throws to the caller.
     */
    public static synchronized void setTextViewColor(TextView textView,String themeColor,String defaultColor){
        if (textView!=null) {
            textView.setTextColor(Color.parseColor(firstNonEmpty(themeColor,defaultColor)));
        }
    }

    public static synchronized void setButtonTextColor(Button button, String themeColor,String defaultColor){
        if (button!=null) {
            button.setTextColor(Color.parseColor(firstNonEmpty(themeColor,defaultColor)));
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. The default may itself be empty; a default given
     * as a colour int in decimal (String.valueOf(ContextCompat.getColor(...))) becomes "#AARRGGBB".
     */
    private static String firstNonEmpty(String themeColor,String defaultColor){
        // For example "-16777216" becomes "#FF000000"; a digit string outside int range makes
        // Integer.parseInt throw NumberFormatException.
        if (defaultColor != null && defaultColor.matches("-?\\d+")) defaultColor = String.format("#%08X", Integer.parseInt(defaultColor));
        return TextUtils.isEmpty(themeColor)  ? defaultColor : themeColor;

    }

    /**
     * setBackgroundColor replaces any drawable background the view had with a solid colour.
     */
    public static synchronized void setViewBackgroundColor( View view, String themeColor,String defaultColor){
        if (view!=null) {
            view.setBackgroundColor(Color.parseColor(firstNonEmpty(themeColor,defaultColor)));
        }
    }

    /**
     * Replaces the stored offers with the given list: null leaves the table as it is, while an
     * empty list just empties it.
     */
    public void saveOffers(Context context,List<Offer> offers) {

        ThemeDao themeDao = BriveraDatabase.getAppDatabase(context).themeDao();
        if (offers!=null) {
            // Clearing first drops offers missing from the new list, so they do not linger beside
            // the fresh rows.
            themeDao.deleteOfferTable();
            for (Offer offer : offers) {
                themeDao.insertAllOffer(offer);
            }
        }
    }


    /**
     * Seeds a theme row named "test" built from currentTheme and inserts it only when no stored
     * theme already has that name; a null currentTheme does nothing, and any exception is printed
     * and swallowed, so the caller never sees a failure.
     */
    public void insertDefaultThemeIfAbsent(Context context,
                                           Theme currentTheme, List<Offer> offerList) {
        if(currentTheme != null){
            try {
                Theme theme = new Theme();
                // This name is the key for the duplicate check below, so changing it lets a second
                // row in beside an existing "test" row.
                theme.themeName = "test";
                // Several slots reuse the sub-header colour (small, big and drawer text), while
                // others take fixed hex literals instead of values from currentTheme.
                theme.textColorSmall = currentTheme.getSubHeaderTextColor();
                theme.textColorNormal = currentTheme.getNormalTitleColor();
                theme.headerImageTintColor = "#707070";
                theme.headerBgColor = currentTheme.getHeaderBgColor();
                theme.subHeaderTextColor = currentTheme.getSubHeaderTextColor();
                theme.headerTextColor = currentTheme.getHeaderTextColor();
                theme.textColorBig = currentTheme.getSubHeaderTextColor();
                theme.screenBgColor = currentTheme.screenBgColor;
                theme.textColorDrawer = currentTheme.getSubHeaderTextColor();
                theme.colorDrawerLevel1 = "#ffffff";
                theme.textColorMRP = "#80bdbd";
                theme.discountPercentageBG = currentTheme.getButtonBgTextColor();
                theme.buttonBgColor = currentTheme.getButtonBgColor();
                theme.buttonBgTextColor = currentTheme.getButtonBgTextColor();

                theme.specialTagColor = currentTheme.getButtonBgColor();
                theme.specialTagColor = "#ea6e25";
                theme.disableButtonColor = "#afb1b3";
                theme.disableButtonTextColor = "#FF21F4DF";
                theme.layoutBackgroundColor = currentTheme.getScreenBgColor();
                theme.cellColor = currentTheme.getCellColor();
                theme.pdpBackgroundColor = "#F2F2F2";
                theme.buttonBgSecondaryColor = "#3b3131";
                ThemeDao themeDao = BriveraDatabase.getAppDatabase(context).themeDao();
                List<Theme> themes = themeDao.getAll();
                boolean isAlready = false;
                for (Theme t : themes) {
                    // The comparison ignores case, so a stored "TEST" also counts as present; a
                    // stored row whose themeName is null throws here and is caught below, so
                    // nothing is inserted.
                    if (t.themeName.equalsIgnoreCase(theme.themeName)) {
                        isAlready = true;
                    }
                }

                // A matching row is left untouched, not updated, so later changes to currentTheme
                // do not reach an already seeded theme.
                if (!isAlready) {
                    themeDao.insertAll(theme);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
