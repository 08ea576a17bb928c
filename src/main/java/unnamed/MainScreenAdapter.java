/*
 * RecyclerView adapter for a home screen where three fixed rows (banner slider, button grid, inbox
 * header) come before one row per InboxSession, so a session's list index is its position minus 3.
 * getItemViewType maps positions to types 1 to 4, and both onCreateViewHolder and onBindViewHolder
 * switch on those types. Taps on button cards and message rows are sent to the shared
 * InboxListener. The header holder is stored when position 2 is bound, and message rows use it
 * afterwards to hide the empty-state text, so the header must be bound before any message row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.macwap.rasel.rdxTextView.AutoLinkMode;
import com.macwap.rasel.rdxTextView.RDxTextView;
import com.smarteist.autoimageslider.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class MainScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sessions shown after the three fixed rows; the constructor stores the caller's list
     * reference as given, so later changes to that list appear at the next bind.
     */
    public final List<InboxSession> items;
    /**
     * Held weakly so the adapter does not keep the context alive; get() can return null, which the
     * button row checks before it queries the store.
     */
    public WeakReference<Context> contextRef;

    public InboxListener listener;
    /**
     * Set when the header row at position 2 is bound; message rows read it to hide the empty text.
     */
    public HeaderViewHolder headerHolder;


    public MainScreenAdapter(Context context, List<InboxSession> list, InboxListener listener) {
        this.items = list;
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per session; an empty list gives 3, which shows the banner,
        // the buttons and the header with its empty text.
        return items.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to types 1, 2 and 3 (banner, buttons, header); every later
        // position is type 4, a message row.
        if(0 == position) {
            return 1;
        }
        else if(1 == position) {
            return 2;
        }
        else if(2 == position) {
            return 3;
        }

        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type rather than the position, so each cast matches the
        // holder class created for that type.
        switch (holder.getItemViewType()) {

            case 1:
                // The banner holder sets up its slider once when it is created, so binding it does
                // nothing.
                break;

            case 2:
                ButtonsViewHolder buttonsHolder = (ButtonsViewHolder) holder;

                // The badge is hidden on every bind so a recycled holder does not keep an earlier
                // badge; it is shown only when the stored profile has badge1 equal to "1".
                buttonsHolder.badgeCard.setVisibility(View.GONE);

                ProfileItem currentUser = MyApplication.copyCurrentUser();
                Context context = contextRef.get();

                // The non-short-circuit & evaluates both null checks; the store lookup runs only
                // when a current user and a live context both exist.
                boolean canCall = (currentUser != null & context != null);
                if(canCall) {

                    InboxStore inboxStore = new InboxStore(context);

                    // The stored profile is matched by the current user's birth date and last
                    // name.
                    UserProfile response = inboxStore.findProfile(currentUser.getBirthDate(), currentUser.getLastName());
                    if(response != null && "1".equals(response.getBadge1())) {
                        buttonsHolder.badgeCard.setVisibility(View.VISIBLE);
                    }
                }

                // When no one is logged in, all four icons get the grey drawable; otherwise each
                // icon gets its own image.
                if(MyApplication.isNotLoggedIn()) {
                    buttonsHolder.icon1.setImageResource(R.drawable.greyedbg);
                    buttonsHolder.icon2.setImageResource(R.drawable.greyedbg);
                    buttonsHolder.icon3.setImageResource(R.drawable.greyedbg);
                    buttonsHolder.icon4.setImageResource(R.drawable.greyedbg);
                }
                else {
                    buttonsHolder.icon1.setImageResource(R.drawable.sq2);
                    buttonsHolder.icon2.setImageResource(R.drawable.sq3);
                    buttonsHolder.icon3.setImageResource(R.drawable.sq4);
                    buttonsHolder.icon4.setImageResource(R.drawable.sq1);
                }

                break;

            case 3:
                // Kept so that message rows bound later can reach the empty text.
                headerHolder = (HeaderViewHolder) holder;

                // The empty text is visible only when there are no sessions.
                if(items.size() > 0) {

                    headerHolder.emptyView.setVisibility(View.GONE);
                } else {

                    headerHolder.emptyView.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                InboxViewHolder viewHolder = (InboxViewHolder) holder;

                // Any message row means the list is not empty, so the empty text is hidden again
                // in case the header was bound earlier while the list was empty.
                headerHolder.emptyView.setVisibility(View.GONE);

                // Offset past the three fixed rows: position 3 reads items[0] and position 5 reads
                // items[2].
                InboxSession msg = items.get(position - 3);
                // Stored on the holder so its click listener reports the session bound most
                // recently, not the one present when the holder was created.
                viewHolder.message = msg;

                viewHolder.titleView.setText(msg.getClinicName());
                viewHolder.contentView.setText(msg.getLastBody());
                viewHolder.dateView.setText(new DateFormatter().format(msg.getLastDate()));
                // A positive status shows the unread card; zero or a negative status hides it.
                if(msg.getStatus() > 0) {

                    viewHolder.unreadCard.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.unreadCard.setVisibility(View.GONE);
                }
                break;

            default:
                ButtonsViewHolder otherHolder = (ButtonsViewHolder) holder;
        }
    }

    /**
     * Static accessor that the inner button holder uses to reach the adapter's current listener.
     */
    public static InboxListener getListener(MainScreenAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Disables the view and re-enables it 500 ms later through postDelayed on the same view, so
     * further taps within that half second do not register.
     */
    public static void disableBriefly(View v) {
        v.setEnabled(false);
        v.postDelayed(() -> v.setEnabled(true), 500);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout and receives the adapter's listener; any other type
        // returns null.
        switch (viewType) {

            case 1:
                return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_banners, parent, false), listener);

            case 2:
                return new ButtonsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_six_button, parent, false), listener);

            case 3:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_inbox_header, parent, false), listener);
            case 4:
                return new InboxViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_inbox_main, parent, false), listener);
            default:
                return null;
        }
    }

    /**
     * Button grid row: six cards report codes -1 to -6 to the listener, four icons reflect the
     * login state, and a badge card is toggled during bind.
     */
    public class ButtonsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon1, icon2, icon3, icon4;
        public TextView label1, label2, label3, label4, label5, dashboardLabel;
        public CardView card1, card2, card3, card4, card5, card6;
        public CardView badgeCard;

        public ButtonsViewHolder(View view, InboxListener listener) {
            super(view);

            label1 = view.findViewById(germs.sifrnet.clinicmobileapp.R.id.a);
            label2 = view.findViewById(germs.sifrnet.clinicmobileapp.R.id.b);
            label3 = view.findViewById(germs.sifrnet.clinicmobileapp.R.id.c);
            label4 = view.findViewById(germs.sifrnet.clinicmobileapp.R.id.d);
            label5 = view.findViewById(germs.sifrnet.clinicmobileapp.R.id.e);
            dashboardLabel = view.findViewById(R.id.dashboardText);

            card1 = view.findViewById(R.id.cardView1);
            card2 = view.findViewById(R.id.imageButton2);
            card3 = view.findViewById(R.id.imageButton3);
            card4 = view.findViewById(R.id.imageButton4);
            card5 = view.findViewById(R.id.imageButton5);
            card6 = view.findViewById(R.id.imageButton6);

            badgeCard = view.findViewById(R.id.badgeCard);

            icon1 = view.findViewById(R.id.imageView1);
            icon2 = view.findViewById(R.id.imageView2);
            icon3 = view.findViewById(R.id.imageView3);
            icon4 = view.findViewById(R.id.imageView4);


            // The holder itself handles clicks for all six cards and tells them apart in onClick.
            card1.setOnClickListener(this);
            card2.setOnClickListener(this);
            card3.setOnClickListener(this);
            card4.setOnClickListener(this);
            card5.setOnClickListener(this);
            card6.setOnClickListener(this);

            // update text sizes based on current locale
            String locale = Locale.getDefault().getLanguage();
            // Labels use size 13 when the default locale's language code is "cn" and size 10 for
            // any other language; only the language part of the locale is compared.
            if("cn".equals(locale)) {
                label1.setTextSize(13);
                label2.setTextSize(13);
                label3.setTextSize(13);
                label4.setTextSize(13);
                label5.setTextSize(13);
                dashboardLabel.setTextSize(13);
            } else {
                label1.setTextSize(10);
                label2.setTextSize(10);
                label3.setTextSize(10);
                label4.setTextSize(10);
                label5.setTextSize(10);
                dashboardLabel.setTextSize(10);
            }
        }

        @Override
        public void onClick(View v) {
            // each card reports its own negative button code
            if(v.equals(card1)) {
                // The listener is fetched at click time through the outer adapter, so a change to
                // the adapter's listener field affects later clicks; card1 sends -1, and so on up
                // to card6, which sends -6.
                getListener(MainScreenAdapter.this).onButtonClick(-1);
            } else if(v.equals(card2)) {
                getListener(MainScreenAdapter.this).onButtonClick(-2);
            } else if(v.equals(card3)) {
                getListener(MainScreenAdapter.this).onButtonClick(-3);
            } else if(v.equals(card4)) {
                getListener(MainScreenAdapter.this).onButtonClick(-4);
            } else if(v.equals(card5)) {
                getListener(MainScreenAdapter.this).onButtonClick(-5);
            } else if(v.equals(card6)) {
                getListener(MainScreenAdapter.this).onButtonClick(-6);
            }
        }
    }

    /**
     * Banner row: builds a slider with its own BannerSliderAdapter once, at creation time.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public BannerViewHolder(View itemView, InboxListener listener) {
            super(itemView);

            SliderView bannerSlider = itemView.findViewById(R.id.imageSlider);
            // Uses the adapter's weakly held context as it is when the holder is created.
            BannerSliderAdapter bannerSliderAdapter = new BannerSliderAdapter(contextRef.get());

            bannerSlider.setSliderAdapter(bannerSliderAdapter);
            bannerSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
            bannerSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            bannerSlider.setScrollTimeInSec(3);
            // Auto-cycling every 3 seconds starts at creation, without waiting for bind.
            bannerSlider.startAutoCycle();
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Message row that shows one session and reports taps on it to the listener.
     */
    public class InboxViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView titleView;
        public RDxTextView contentView;
        public TextView dateView;
        public CardView rootCard, unreadCard;
        public InboxSession message;

        public InboxViewHolder(View itemView, InboxListener listener) {
            super(itemView);

            titleView = itemView.findViewById(R.id.inboxTitle);
            contentView = itemView.findViewById(R.id.inboxContent);
            unreadCard = itemView.findViewById(R.id.unreadView);
            dateView = itemView.findViewById(R.id.inboxDate);
            rootCard = itemView.findViewById(R.id.cardView1);

            // A single listener is shared by the title, content and card views; it reads the
            // message field at tap time.
            View.OnClickListener clickListener = v -> {

                // Disables only the tapped view for 500 ms, which debounces repeated taps on that
                // view; the other two views stay enabled.
                disableBriefly(v);

                // Uses the listener passed to this constructor, not the adapter's listener field.
                listener.onMessageClick(message);
            };

            titleView.setOnClickListener(clickListener);
            contentView.setOnClickListener(clickListener);
            rootCard.setOnClickListener(clickListener);


            // The colour is resolved once from the weakly held context; every auto-link mode set
            // below uses this same blue.
            int blue = contextRef.get().getResources().getColor(R.color.colorDarkestBlue);

            // Message bodies get linked spans for mentions, hashtags, emails, URLs, phone numbers
            // and the other listed modes.
            contentView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_URL_BB, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_USER_BB, AutoLinkMode.MODE_LINK, AutoLinkMode.MODE_EXTRA);
            contentView.setMentionModeColor(blue);
            contentView.setHashTagModeColor(blue);
            contentView.setEmailModeColor(blue);
            contentView.setUrlModeColor(blue);
            contentView.setUrlBbModeColor(blue);
            contentView.setPhoneModeColor(blue);
            contentView.setUserBbModeColor(blue);
            contentView.setLinkTextColor(blue);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Header row holding the empty-state text, whose visibility is set during bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView emptyView;

        public HeaderViewHolder(View itemView, InboxListener listener) {
            super(itemView);

            emptyView = itemView.findViewById(R.id.emptyText);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * onMessageClick receives the session bound to the tapped row; onButtonClick receives -1 to -6
     * from the button grid cards.
     */
    public interface InboxListener {

        void onMessageClick(InboxSession message);

        void onButtonClick(int buttonPK);
    }

}
