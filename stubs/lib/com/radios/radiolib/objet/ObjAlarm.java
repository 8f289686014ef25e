// Replacement for the maker's library class com.radios.radiolib.objet.ObjAlarm (not served): written from the app's callers.
package com.radios.radiolib.objet;

import android.content.Context;

import com.google.gson.Gson;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class ObjAlarm {
    // Picker order, index 0 = Monday ... 6 = Sunday, as Calendar.DAY_OF_WEEK values.
    private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public int heure = -1;
    public int minute = -1;
    public UneRadio radio = new UneRadio();
    public boolean hasAlarm = false;
    public boolean lundi, mardi, mercredi, jeudi, vendredi, samedi, dimanche;

    public ObjAlarm copie() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), ObjAlarm.class);
    }

    public boolean[] getForPickerBoolean() {
        return new boolean[]{lundi, mardi, mercredi, jeudi, vendredi, samedi, dimanche};
    }

    public String[] getForPickerString(Context context) {
        String[] names = new DateFormatSymbols().getWeekdays();
        String[] items = new String[7];
        for (int i = 0; i < 7; i++) items[i] = names[DAYS[i]];
        return items;
    }

    public void setSelected(int index, boolean selected) {
        switch (index) {
            case 0: lundi = selected; break;
            case 1: mardi = selected; break;
            case 2: mercredi = selected; break;
            case 3: jeudi = selected; break;
            case 4: vendredi = selected; break;
            case 5: samedi = selected; break;
            case 6: dimanche = selected; break;
        }
    }

    // dayOfWeek is a Calendar.DAY_OF_WEEK value (1 = Sunday ... 7 = Saturday).
    public boolean isSelected(int dayOfWeek) {
        return getForPickerBoolean()[(dayOfWeek + 5) % 7];
    }

    public int countNbJourSelected() {
        int nb = 0;
        for (boolean selected : getForPickerBoolean()) if (selected) nb++;
        return nb;
    }

    public String countNbJourSelectedString() {
        String[] names = new DateFormatSymbols().getShortWeekdays();
        boolean[] selected = getForPickerBoolean();
        String text = "";
        for (int i = 0; i < 7; i++) {
            if (selected[i]) text += (text.isEmpty() ? "" : ", ") + names[DAYS[i]];
        }
        return text.isEmpty() ? "-" : text;
    }

    public String getHeure() {
        return (heure < 10 ? "0" : "") + heure;
    }

    public String getMinute() {
        return (minute < 10 ? "0" : "") + minute;
    }

    // The next moment at heure:minute strictly after now, on a selected day when days are selected.
    public Calendar getCalendar(boolean isFirstCall) {
        Calendar now = Calendar.getInstance();
        Calendar cal = (Calendar) now.clone();
        cal.set(Calendar.HOUR_OF_DAY, heure);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        while (!cal.after(now) || (countNbJourSelected() > 0 && !isSelected(cal.get(Calendar.DAY_OF_WEEK)))) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cal;
    }
}
