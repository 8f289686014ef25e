/*
 * Holds the single active page of the main activity and displays it. setPageActive stores the page
 * and calls refresh, which sets every page's visibility from it and highlights the matching timer
 * or alarm tab. Every page that refresh touches must exist on the activity before the first
 * setPageActive call.
 */
package info.tornebex.view.bar;

import info.tornebex.slovaquie.MainActivity;

public class GestionPage {
    MainActivity activity;
    protected onEvent onEvent = null;
    private Page page;


    public GestionPage(MainActivity activity) {
        this.activity = activity;
        // The radio list is the starting page. It has no view of its own here, so every page
        // listed in refresh is hidden while it is active.
        page = Page.LIST_RADIO;
    }

    public void refresh() {
        activity.pageTimerAlarm.pageTimer.setDisplayed(page == Page.TIMER);
        activity.pageTimerAlarm.pageAlarm.setDisplayed(page == Page.ALARM);
        // The shared timer and alarm container is shown for either of its two sub-pages, and both
        // privacy values show the same policy page.
        activity.pageTimerAlarm.setDisplayed(page == Page.TIMER || page == Page.ALARM);
        activity.pagePrivacyPolicy.setDisplayed(page == Page.PRIVACY || page == Page.PRIVACY_AJOUT);
        activity.pageHistorique.setDisplayed(page == Page.HISTO);
        activity.pageParam.setDisplayed(page == Page.PARAM);
        activity.pageAjout.setDisplayed(page == Page.AJOUT);
        // mise à jour des boutons du menu
        if (page == Page.TIMER)
            activity.pageTimerAlarm.barTimerAlarm.setTimerActive();
        else if (page == Page.ALARM) {
            activity.pageTimerAlarm.barTimerAlarm.setAlarmActive();
        }

        refreshWhenClavier();
    }


    public void refreshWhenClavier() {

    }

    public void setPageActive(Page p) {
        page = p;
        refresh();
    }

    public Page getPageActive() {
        return page;
    }

    public interface onEvent {
    }

    public void setOnEvent(GestionPage.onEvent evento) {
        onEvent = evento;
    }

    public enum Page {
        LIST_RADIO,
        TIMER,
        PRIVACY,
        PRIVACY_AJOUT,
        HISTO,
        PARAM,
        AJOUT,
        ALARM
    }
}
