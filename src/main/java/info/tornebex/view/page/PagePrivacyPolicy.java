/*
 * Shows the privacy policy overlay. Each time it is displayed, it fetches policy HTML through
 * WrapperGetPolicy using the WsApiBase passed in, and puts the result into a scrollable message
 * view through Html.fromHtml. The close icon hides the page by calling setDisplayed(false).
 */
package info.tornebex.view.page;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.radios.radiolib.utils.WsApiBase;
import com.radios.radiolib.wrapper.WrapperGetPolicy;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;

public class PagePrivacyPolicy {

    View view;
    TextView privacyText;
    TextView messageText;
    ImageView closeButton;
    MainActivity activity;
    WsApiBase api;


    public PagePrivacyPolicy(View view, MainActivity act, WsApiBase ws)
    {
        api = ws;
        activity = act;
        this.view = view;
        // An empty listener makes the root clickable, so taps on the overlay don't reach views
        // underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.privacyText = (TextView)this.view.findViewById(R.id.tv_text_privacy);
        this.messageText = (TextView)this.view.findViewById(com.radios.radiolib.R.id.tv_text_message);
        this.closeButton = (ImageView)this.view.findViewById(R.id.iv_close);

        // ScrollingMovementMethod lets the message view scroll its own long text without a
        // surrounding ScrollView.
        this.messageText.setMovementMethod(new ScrollingMovementMethod());
        privacyText.setTypeface(act.mf.getDefautBold());
        messageText.setTypeface(act.mf.getDefautRegular());


        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisplayed(false);
            }
        });

    }

    public void setDisplayed(boolean display)
    {
        if(display)
        {
            this.view.setVisibility(View.VISIBLE);

            // A new wrapper is built on every display, so each showing sends a fresh request. The
            // old text stays visible until OnGetHtml delivers the new HTML.
            WrapperGetPolicy getPolicy = new WrapperGetPolicy(api);
            getPolicy.setOnEvent(new WrapperGetPolicy.OnEvent() {
                @Override
                public void OnGetHtml(String htmlText) {
                    messageText.setText(Html.fromHtml(htmlText));
                }
            });
            // The request goes to a fixed address; only a successful result reaches the callback
            // above.
            getPolicy.execute("https://api.policy-host.example/privacy_policy.html");
        }
        else
        {
            this.view.setVisibility(View.GONE);
        }
    }
}
