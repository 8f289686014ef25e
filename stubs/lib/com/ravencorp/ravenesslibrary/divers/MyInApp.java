// Stand-in for the maker's billing class com.ravencorp.ravenesslibrary.divers.MyInApp (billing is not rebuilt): it never reports a purchase; only a test's own call to OnEvent.hasAdsRemoved() can.
package com.ravencorp.ravenesslibrary.divers;

import android.app.Activity;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Offers one product at a fixed price; asking to buy it answers "unpaid" (ads stay active).
 */
public class MyInApp {

    public interface OnEvent {
        void hasAdsRemoved();
        void reactiveAds();
        void skuInAvaliable();
    }

    private static final double PRICE = 1.99;
    private final OnEvent onEvent;

    public MyInApp(Activity activity, OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public void checkAvaliableSku(ParamGestionApp p) {
        onEvent.skuInAvaliable();
    }

    public String getFormattedPrice(String suffix, boolean b) {
        return format(PRICE) + " €" + suffix;
    }

    // The first number of priceText multiplied by factor, the rest of the text kept.
    public String priceX(String priceText, boolean b, double factor) {
        Matcher m = Pattern.compile("[0-9]+([.,][0-9]+)?").matcher(priceText);
        if (!m.find())
            return priceText;
        double price = Double.parseDouble(m.group().replace(',', '.')) * factor;
        return priceText.substring(0, m.start()) + format(price) + priceText.substring(m.end());
    }

    // No purchase can be made here: the answer is always unpaid.
    public void askRemoveOrSubAds(ParamGestionApp p) {
        onEvent.reactiveAds();
    }

    private static String format(double price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
