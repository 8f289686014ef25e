/*
 * Base class for popups built on a view that already exists in the layout. Subclasses pass in the
 * view, two flags, an OnEvent callback and three analytics event names, supply the title and
 * description text, then call init. init fills the texts as HTML, hides the yes/no icons according
 * to the flags, and wires yes, no, close, an optional don't-display link and a tap on the root.
 * Each button handler logs an event and hides the popup through setDisplayed(false) before calling
 * its OnEvent method.
 */
package info.tornebex.view.include;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

abstract public class PopupGenericAbstract {

    MainActivity activity;
    String logEventDisplayed;
    String logEventNo;
    String logEventYes;
    protected OnEvent onEvent;
    View view;
    boolean showYes;
    boolean showNo;

    /**
     * Only stores its arguments; no view is touched until init runs. The shown subclasses call
     * init at the end of their own constructors, so the fields their text getters read are already
     * set.
     */
    public PopupGenericAbstract(View view, MainActivity activity, OnEvent onEvent, boolean showYes, boolean showNo, String logEventNo, String logEventYes, String logEventDisplayed) {
        this.showYes = showYes;
        this.showNo = showNo;
        this.logEventDisplayed = logEventDisplayed;
        this.logEventYes = logEventYes;
        this.logEventNo = logEventNo;
        this.onEvent = onEvent;
        this.activity = activity;
        this.view = view;
    }

    public void init() {
        RelativeLayout rlBlock = (RelativeLayout) view.findViewById(R.id.rl_block);

        // A tap on the root view outside the block hides the popup without logging anything or
        // calling any OnEvent method.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setDisplayed(false);
            }
        });

        // The empty listener on the inner block consumes taps, so they never reach the root
        // listener and never close the popup.
        rlBlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        TextView titleText = (TextView) view.findViewById(R.id.tv_do_you);
        titleText.setTypeface(activity.mf.getDefautBold());
        titleText.setText(Html.fromHtml(getTextTitre()));

        TextView helpText = (TextView) view.findViewById(R.id.tv_help);
        helpText.setTypeface(activity.mf.getDefautRegular());
        helpText.setText(Html.fromHtml(getTextDescription()));

        TextView pleaseText = (TextView) view.findViewById(R.id.tv_please);
        // A null or empty second description hides the tv_please paragraph. For example,
        // PopupRating returns an empty string, so its paragraph is gone.
        if (getTextDescription2() == null || getTextDescription2().isEmpty()) {
            view.findViewById(R.id.tv_please).setVisibility(View.GONE);
        } else {
            pleaseText.setTypeface(activity.mf.getDefautRegular());
            pleaseText.setText(Html.fromHtml(getTextDescription2()));
        }

        // These flags only hide the yes/no icon images. The ll_yes and ll_no buttons stay visible
        // and clickable either way.
        if (!this.showYes) view.findViewById(R.id.iv_yes).setVisibility(View.GONE);
        if (!this.showNo) view.findViewById(R.id.iv_no).setVisibility(View.GONE);

        TextView rate_yes = (TextView) view.findViewById(R.id.rating_button_yes);
        rate_yes.setTypeface(activity.mf.getDefautBold());
        rate_yes.setText(getTextYes());
        TextView rate_no = (TextView) view.findViewById(R.id.rating_button_no);
        rate_no.setTypeface(activity.mf.getDefautBold());
        rate_no.setText(getTextNo());

        LinearLayout llYes = (LinearLayout) view.findViewById(R.id.ll_yes);
        LinearLayout llNo = (LinearLayout) view.findViewById(R.id.ll_no);

        llYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlurryAgent.logEvent(logEventYes);
                setDisplayed(false);
                onEvent.onClickYes();
            }
        });

        llNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlurryAgent.logEvent(logEventNo);
                setDisplayed(false);
                onEvent.onClickNo();
            }
        });

        // The don't-display link is made visible and wired only when a subclass overrides
        // withDontDisplay to return true. Otherwise it keeps the visibility set by the layout and
        // has no handler here.
        if (withDontDisplay()) {
            TextView rate_do_not_display = (TextView) view.findViewById(R.id.tv_do_not_display);
            rate_do_not_display.setVisibility(View.VISIBLE);
            rate_do_not_display.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (getTagDontDisplay() != null)
                        FlurryAgent.logEvent(getTagDontDisplay());

                    setDisplayed(false);
                    onEvent.onClickDontDisplay();
                }
            });
        }

        // The close icon behaves like the no button: it logs logEventNo, hides the popup and calls
        // onClickNo.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlurryAgent.logEvent(logEventNo);
                setDisplayed(false);
                onEvent.onClickNo();
            }
        });
    }

    public String getTagDontDisplay() {
        return "";
    }

    public boolean withDontDisplay() {
        return false;
    }

    /**
     * The root view's visibility is the only displayed state; no separate flag is kept.
     */
    public boolean isDisplayed() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Only showing logs an event and calls onDisplayed; hiding just sets the view to GONE.
     */
    public void setDisplayed(boolean displayed) {
        if (displayed) {
            FlurryAgent.logEvent(logEventDisplayed);
            view.setVisibility(View.VISIBLE);
            onEvent.onDisplayed();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public String getTextYes() {
        return activity.getString(R.string.yes);
    }

    public String getTextNo() {
        return activity.getString(R.string.no);
    }

    public interface OnEvent {
        public void onClickYes();

        public void onClickNo();

        public void onDisplayed();

        public void onClickDontDisplay();
    }

    abstract public String getTextTitre();

    abstract public String getTextDescription();

    public String getTextDescription2() {
        return null;
    }
}
