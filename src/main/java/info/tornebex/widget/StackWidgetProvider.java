/*
 * Fills the home-screen widget from the radio list last cached in the app's parameter store, not
 * from the network, taking at most NB_RADIOS entries. Each row carries its whole radio as Gson
 * JSON in the launch intent, and the same view tree goes to every widget id given.
 */
package info.tornebex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyMainActivity;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.MyBdd;
import info.tornebex.utils.MyBddParam;

/**
 * Home-screen widget: the first radios of the cached list; a tap opens the app playing that radio.
 */
public class StackWidgetProvider extends AppWidgetProvider {

    static final int NB_RADIOS = 4;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        UneRadio[] radios = new MyBddParam(new MyBdd(context).getLink()).getJsonData().RADIOS;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_stack);
        views.removeAllViews(R.id.ll_widget_radios);
        // A short or empty cache gives fewer rows; e.g. 2 cached radios give 2 rows and no error.
        for (int i = 0; i < radios.length && i < NB_RADIOS; i++) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_stack_row);
            row.setTextViewText(R.id.tv_nom_radio, radios[i].getNom());
            // MyMainActivity.checkIfRadioWidgetToPlay() reads the extra and plays the radio.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MyMainActivity.EXTRA_RADIO_WIDGET, new Gson().toJson(radios[i]));
            // The row index is the request code, so each row keeps its own PendingIntent; with one
            // shared code, intents that differ only in extras would collapse into one, and every
            // row would open the same radio. Newer Android releases require the mutability flag to
            // be stated.
            row.setOnClickPendingIntent(R.id.tv_nom_radio, PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            views.addView(R.id.ll_widget_radios, row);
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
