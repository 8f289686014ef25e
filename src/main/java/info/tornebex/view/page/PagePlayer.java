/*
 * Drives the radio player panel, which holds a collapsed and an expanded sub-page plus a shared
 * button row and volume bar. Play/pause and close taps are passed to the owner through the onEvent
 * callbacks, while like and share act on the activity directly. The two sub-pages swap through
 * setExpanded, and only the expanded state shows the volume bar. Title updates feed MyBuffering,
 * both sub-pages, and a song history kept in MyGestionChansonsITunes. The constructor shrinks the
 * button row to the screen width, starts collapsed, and hides the panel while the soft keyboard is
 * open.
 */
package info.tornebex.view.page;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.flurry.android.FlurryAgent;
import com.radios.radiolib.objet.ChansonITunes;
import com.radios.radiolib.objet.UneRadio;

import info.tornebex.slovaquie.MainActivity;
import info.tornebex.slovaquie.R;
import info.tornebex.utils.MyBuffering;
import info.tornebex.utils.MyGestionChansonsITunes;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class PagePlayer {

    /**
     * Callbacks the owner implements for the play/pause and close buttons.
     */
    public interface onEvent{
        void playPause();
        void stopAndclose();

    }
    protected onEvent onEvent = null;

    /**
     * The onEvent argument is captured by the click listeners below.
     */
    public PagePlayer(View view, final MainActivity activity, final onEvent onEvent) {
        this.activity = activity;
        this.view = view;

        iv_bt_like = (ImageView)this.view.findViewById(R.id.iv_bt_like);

        rlVolume = (RelativeLayout)view.findViewById(R.id.rl_volume);
        iv_bt_play_pause = (ImageView)view.findViewById(R.id.iv_bt_play_pause);
        iv_bt_close = (ImageView)view.findViewById(R.id.iv_bt_close);
        iv_bt_googe_plus = (ImageView)view.findViewById(R.id.iv_bt_googe_plus);
        llShare = (LinearLayout)view.findViewById(R.id.ll_bt_share);
        iv_bt_share = (ImageView)view.findViewById(R.id.iv_bt_share);
        seekBar_volume = (SeekBar)view.findViewById(R.id.seekBar_volume);

        llLike = (LinearLayout)view.findViewById(R.id.ll_bt_like);

        llPlayPause = (LinearLayout)view.findViewById(R.id.ll_bt_play_pause);
        linearLayout_bouton = (LinearLayout)view.findViewById(R.id.linearLayout_bouton);
        ll_bt_close = (LinearLayout)view.findViewById(R.id.ll_bt_close);
        ll_bt_google_plus= (LinearLayout)view.findViewById(R.id.ll_bt_google_plus);

        llPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("player_play_pause");
                onEvent.playPause();
            }
        });

        ll_bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("player_close");
                // The panel is hidden before the owner is told to stop, so it is gone whatever
                // stopAndclose does.
                setVisiblity(false);

                onEvent.stopAndclose();


            }
        });


        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                FlurryAgent.logEvent("player_share_app");
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Unlike the settings page share, this starts ACTION_SEND directly, without a
                // chooser wrapper, and as a new task.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.url_app));
                activity.startActivity(sharingIntent);

            }
        });

        // Built on the same myBddParam settings object; setTitre adds each settled, non-empty
        // title to it.
        myGestionChansonsITunes = new MyGestionChansonsITunes(activity.myBddParam);

        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an action on the radio manager first, then toggles the like through the
                // activity.
                activity.mGestionRadio.addAction();
                activity.likeRadio();
FlurryAgent.logEvent("player_favoris");
            }
        });

        // Draws the volume track as one piece under the thumb instead of leaving a gap around it.
        seekBar_volume.setSplitTrack(false);



        // Each sub-page's callback asks for the other one: the collapsed page expands and the
        // expanded page collapses, both through setExpanded.
        this.pagePlayerCollapsed = new PagePlayerCollapsed(view.findViewById(R.id.include_page_player_collapsed),activity,new PagePlayerCollapsed.onEvent() {
            @Override
            public void closeMeAndExpandMyFriend() {

                setExpanded(true);
            }
        });

        this.pagePlayerExpanded = new PagePlayerExpanded(view.findViewById(R.id.include_page_player_expanded),activity,new PagePlayerExpanded.onEvent() {
            @Override
            public void closeMeAndExpandMyFriend() {

                setExpanded(false);
            }
        });
        // Created only after both sub-pages exist, because it takes their title views and the
        // expanded filter image.
        this.myBuffering = new MyBuffering(pagePlayerCollapsed.tv_titre,pagePlayerExpanded.tv_titre,pagePlayerExpanded.filterImage);

        // Hide the player while the soft keyboard is open and restore it afterwards
        KeyboardVisibilityEvent.setEventListener(activity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(isOpen) {
                    // The visibility is recorded at the moment the keyboard opens, so closing it
                    // restores the panel only if it was showing.
                    wasVisibleBeforeKeyboard = view.getVisibility() == View.VISIBLE;
                    setVisiblity(false);
                }
                else{
                    if(wasVisibleBeforeKeyboard)setVisiblity(true);
                }
            }
        });

        // Button sizing runs before the first setExpanded(false), so the panel starts collapsed
        // with the volume bar hidden.
        resizeBt();
        setExpanded(false);
    }

    /**
     * The play button gets the big size and the like, share, close and other icon get the small
     * one; after each size change the views are invalidated and relaid out, then the whole panel
     * is measured unconstrained so the next width check in resizeBt reads fresh sizes.
     */
    private void resizeButtons(int width_small,int width_big){
        iv_bt_play_pause.getLayoutParams().width = width_big;
        iv_bt_play_pause.getLayoutParams().height = width_big;
        iv_bt_play_pause.invalidate();
        iv_bt_play_pause.requestLayout();
        iv_bt_share.getLayoutParams().width = width_small;
        iv_bt_share.getLayoutParams().height = width_small;
        iv_bt_share.invalidate();
        iv_bt_share.requestLayout();
        iv_bt_like.getLayoutParams().width = width_small;
        iv_bt_like.getLayoutParams().height = width_small;
        iv_bt_like.invalidate();
        iv_bt_like.requestLayout();
        iv_bt_googe_plus.getLayoutParams().width = width_small;
        iv_bt_googe_plus.getLayoutParams().height = width_small;
        iv_bt_googe_plus.invalidate();
        iv_bt_googe_plus.requestLayout();
        iv_bt_close.getLayoutParams().width = width_small;
        iv_bt_close.getLayoutParams().height = width_small;
        iv_bt_close.invalidate();
        iv_bt_close.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    }

    public ImageView iv_bt_like,iv_bt_play_pause,iv_bt_close,iv_bt_googe_plus,iv_bt_share;
    RelativeLayout rlVolume;
    MainActivity activity;
    private LinearLayout llLike,llShare,llPlayPause;
    public LinearLayout linearLayout_bouton;
    public LinearLayout ll_bt_close;
    public LinearLayout ll_bt_google_plus;
    public SeekBar seekBar_volume;
    /**
     * Replaced by a new object on every settled title rather than edited in place.
     */
    ChansonITunes currentChanson = new ChansonITunes();
    public MyGestionChansonsITunes myGestionChansonsITunes;
    View view;
    UneRadio currentRadio = null;
    public PagePlayerCollapsed pagePlayerCollapsed;


    public PagePlayerExpanded pagePlayerExpanded;

    String currentTitle = "";
    String currentRadioName = "";
    public MyBuffering myBuffering;



    public void refresh(UneRadio r,int etat) {
        currentRadio = r;

        // States 2 and 3 show the play icon; every other state shows pause. r must not be null,
        // since LIKED is read from it.
        if(etat == 2||etat == 3){
            iv_bt_play_pause.setImageResource(R.mipmap.play);
        }
        else iv_bt_play_pause.setImageResource(R.mipmap.pause);

        if(r.LIKED){
            iv_bt_like.setImageResource(R.mipmap.like_on);
        }
        else iv_bt_like.setImageResource(R.mipmap.like);

// The expanded sub-page receives the same radio and state.
this.pagePlayerExpanded.refresh(r,etat);


    }

    // Shrinks the buttons step by step until the button row fits the screen width
    public void resizeBt(){
        Point size = new Point();
        // Screen width in pixels, used as the limit for the button row.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int displayWidth = size.x;

        // UNSPECIFIED lets the row report its full natural width instead of being clipped to its
        // parent.
        linearLayout_bouton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // If the row already fits, the standard sizes are applied; each later step runs only while
        // the row is still at least as wide as the screen.
        if(linearLayout_bouton.getMeasuredWidth() < displayWidth){
            int width_small = (int) activity.getResources().getDimension(R.dimen.page_player_image_size);
            int width_big = (int) activity.getResources().getDimension(R.dimen.page_player_image_big_size);
            resizeButtons(width_small,width_big);

        }


        // Example: if the row is still too wide after the standard sizes but fits after reduce_1,
        // the reduce_2 to reduce_4 checks all fail and reduce_1 stays.
        if(linearLayout_bouton.getMeasuredWidth() >= displayWidth){
            int width_small = (int) activity.getResources().getDimension(R.dimen.page_player_image_reduce_1);
            int width_big = (int) activity.getResources().getDimension(R.dimen.page_player_image_big_size_reduce_1);
            resizeButtons(width_small,width_big);

        }

        if(linearLayout_bouton.getMeasuredWidth() >= displayWidth){
            int width_small = (int) activity.getResources().getDimension(R.dimen.page_player_image_reduce_2);
            int width_big = (int) activity.getResources().getDimension(R.dimen.page_player_image_big_size_reduce_2);
            resizeButtons(width_small,width_big);

        }

        if(linearLayout_bouton.getMeasuredWidth() >= displayWidth){
            int width_small = (int) activity.getResources().getDimension(R.dimen.page_player_image_reduce_3);
            int width_big = (int) activity.getResources().getDimension(R.dimen.page_player_image_big_size_reduce_3);
            resizeButtons(width_small,width_big);

        }

        // Last step: nothing checks the width after reduce_4, so the row keeps these sizes even if
        // it is still too wide.
        if(linearLayout_bouton.getMeasuredWidth() >= displayWidth){
            int width_small = (int) activity.getResources().getDimension(R.dimen.page_player_image_reduce_4);
            int width_big = (int) activity.getResources().getDimension(R.dimen.page_player_image_big_size_reduce_4);

            resizeButtons(width_small,width_big);

        }

    }

    public void setExpanded(boolean b){

// Exactly one sub-page is displayed at a time, and the volume bar follows the expanded one.
this.pagePlayerCollapsed.setDisplayed(!b);
this.pagePlayerExpanded.setDisplayed(b);

this.rlVolume.setVisibility(b?View.VISIBLE:View.GONE);

    }

public void setTitre(String radio, String titre, boolean activeBuffering) {


        currentRadioName = radio;
        currentTitle = titre;
            // The title goes to MyBuffering whether or not buffering is active.
            myBuffering.setValueInsteadBuffering(titre);
        // Songs are only recorded once buffering is over, and an empty title is never added to the
        // history.
        if(!activeBuffering) {
            currentChanson = new ChansonITunes();
            currentChanson.radioCourante = currentRadioName;
            currentChanson.titreCourant = currentTitle;

            if(!currentChanson.titreCourant.isEmpty())  myGestionChansonsITunes.addSong(currentChanson);
        }
        // Both sub-pages get the new radio and title before the expanded song view is refreshed.
        this.pagePlayerExpanded.setTitre(currentRadioName,currentTitle);
        this.pagePlayerCollapsed.setTitre(currentRadioName,currentTitle);
this.refreshExpandedSong();
    }

    public void setVisiblity(boolean b){

        // Reappearing from GONE always resets to collapsed; a panel that is already visible keeps
        // its current state.
        if(b && view.getVisibility() == View.GONE)setExpanded(false);
        view.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void refreshExpandedSong(){
        this.pagePlayerExpanded.refreshChanson();
    }

    /**
     * Written by the keyboard listener when the keyboard opens and read when it closes.
     */
    boolean wasVisibleBeforeKeyboard = false;
    /**
     * Asks the sub-pages, while isVisible checks only the panel's own view.
     */
    public boolean isDisplayed() {

        return this.pagePlayerCollapsed.isDisplayed() || this.pagePlayerExpanded.isDisplayed();
    }

    public boolean isExpanded() {
        return this.pagePlayerExpanded.isDisplayed();
    }

    public boolean isVisible(){
        return this.view.getVisibility() == View.VISIBLE;
    }
}
