/*
 * Shows the messages in the shared static MainActivity.inboxList as RecyclerView rows.
 * getItemViewType maps each message's type string to one of three holders: image (IMG64 or IMG),
 * PDF, or text. onBindViewHolder then fills the holder by the same type string. Images and PDFs
 * load asynchronously through tasks kept on their holders, so a rebind can cancel the earlier
 * load. A long press on any row opens showDeleteDialog, which deletes the message from the list
 * and the store, updates the launcher badge and refreshes the rows on the activity's UI thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.macwap.rasel.rdxTextView.AutoLinkItem;
import com.macwap.rasel.rdxTextView.AutoLinkMode;
import com.macwap.rasel.rdxTextView.RDxTextView;

import germs.sifrnet.clinicmobileapp.MainActivity;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.inbox.InboxActivity;
import germs.sifrnet.clinicmobileapp.inbox.InboxImageViewerActivity;
import germs.sifrnet.clinicmobileapp.inbox.InboxPDFViewerActivity;
import germs.sifrnet.clinicmobileapp.utils.SquareImageView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.leolin.shortcutbadger.ShortcutBadger;

public class InboxAdapter   extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Both references are weak, so the adapter does not keep the activity or context alive.
     */
    public WeakReference<InboxActivity> activityRef;
    public WeakReference<Context> contextRef;
    public ItemListener listener;

    // CONSTRUCTOR
    public InboxAdapter(Context context, InboxActivity activity, ItemListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.contextRef=new WeakReference<>(context);
        this.listener=listener;
    }




    public interface ItemListener{

    }

    /** Shows the rows again after MainActivity.inboxList was replaced. */
    public void reload() {
        notifyDataSetChanged();
    }



    // return the number of the items in the list
    @Override
    public int getItemCount() {
        // Any exception reports an empty list, for example the NullPointerException thrown while
        // MainActivity.inboxList is still null.
        try {
            return   MainActivity.inboxList.size();
        }catch (Exception e){
            return 0;
        }
    }

    // Return the view type of the item at position for the purposes of view recycling.
    @Override
    public int getItemViewType(int position) {

        try {
            // A null message becomes "", and a null type makes the switch throw, which is caught
            // below. Both cases, and any type outside the four listed, give 0.
            InboxMessage msg = MainActivity.inboxList.get(position);
            String msgType = (msg != null ? msg.getType() : "");
            switch (msgType) {
                case "IMG64":
                case "IMG":
                    return 1;
                case "PDF":
                    return 2;
                case "TXT":
                    return 3;
            }

        }catch (Exception e){
            return 0;
        }
        return 0;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder viewHolder = null;

        // Type 0 falls to the text layout like type 3. PDF rows reuse the image layout, but get a
        // PdfViewHolder so that their load task has the PDF type.
        if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inbox_image, parent, false);
            viewHolder =  new ImageViewHolder(view);

        } else if (viewType == 2) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inbox_image, parent, false);
            viewHolder =  new PdfViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inbox_text, parent, false);
            viewHolder =  new TextViewHolder(view);
        }

        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // This context is captured by the click listeners below to start the viewer activities.
        Context context = contextRef.get();

        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        InboxMessage currentMessage = MainActivity.inboxList.get(holder.getAdapterPosition());
        // A null entry leaves the holder showing whatever it was last bound to.
        if(currentMessage==null) return;

        String msgType = currentMessage.getType();

        // These branches must follow the mapping in getItemViewType, or the casts to the holder
        // types fail.
        if (msgType.equals("IMG64")) {

            Bitmap bitmap= null;

            // An IMG64 row never starts a task, so only a cancel is needed here.
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // a download still running for the row this holder showed before is dropped
            if (imageHolder.loadTask != null) imageHolder.loadTask.cancel(false);
            imageHolder.image.setVisibility(View.VISIBLE);
            try {
                // For IMG64 messages the file path holds Base64 image data, decoded right here on
                // the binding thread. Any decoding failure shows the broken-image picture instead.
                bitmap = Base64ImageDecoder.decode(currentMessage.getFilePath());
                imageHolder.image.setImageBitmap(bitmap);
            }catch (Exception e){

                imageHolder.image.setImageResource(R.drawable.imagebroken);
            }

            // An empty file name hides the caption, so no blank line takes up space in the row.
            if (currentMessage.getFileName().isEmpty()) {
                imageHolder.fileName.setText("");
                imageHolder.fileName.setVisibility(View.GONE);
            } else {
                // Only in a Chinese default locale, and only for the exact caption "Send Photo", a
                // fixed Chinese caption replaces it. Every other caption is shown as stored.
                if("zh".equals(Locale.getDefault().getLanguage())&&"Send Photo".equals(currentMessage.getFileName())) {

                    imageHolder.fileName.setText(String.valueOf("发送照片"));
                }else{
                    imageHolder.fileName.setText(currentMessage.getFileName());
                }
                imageHolder.fileName.setVisibility(View.VISIBLE);
            }

            // The image data reaches the viewer through the static
            // InboxImageViewerActivity.imageSource, not through an intent extra as in the IMG
            // branch.
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(context, InboxImageViewerActivity.class);
                    InboxImageViewerActivity.imageSource = currentMessage.getFilePath();
                    context.startActivity(i);
                }
            });
            imageHolder.dateTime.setText(new DateFormatter().formatDate(currentMessage.getDate()));


            // The row position is read when the press happens, not when the row was bound.
            // Returning true consumes the press, so no click follows it.
            View.OnLongClickListener onLongClickListener = new  View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(imageHolder.overlay, holder.getAdapterPosition(), currentMessage);

                    return true;
                }
            };

            // The listener is set on both the image and the whole row, so a long press anywhere on
            // the card opens the dialog.
            imageHolder.image.setOnLongClickListener(onLongClickListener);
            imageHolder.itemView.setOnLongClickListener(onLongClickListener);


        } else if (msgType.equals("IMG")) {

            ImageViewHolder imageHolder = (ImageViewHolder) holder;

            // handling is done through ImageViewHolder
            imageHolder.image.setVisibility(View.VISIBLE);
            // Only an exception thrown while the load is being started lands in this catch.
            try {

                // The image loads asynchronously into the holder's view; a load started for the row
                // this holder showed before is cancelled, so its late result lands nowhere, and
                // that row's picture is cleared meanwhile.
                if (imageHolder.loadTask != null) imageHolder.loadTask.cancel(false);
                imageHolder.image.setImageDrawable(null);
                ImageLoadTask imageTask = new ImageLoadTask(imageHolder.image);
                // The task is kept on the holder so the next bind of this holder can cancel it.
                imageHolder.loadTask = imageTask;
                imageTask.execute(currentMessage.getFilePath());

            } catch (Exception e) {

                imageHolder.image.setImageResource(R.drawable.imagebroken);
            }

            if (currentMessage.getFileName().isEmpty()) {
                imageHolder.fileName.setText("");
                imageHolder.fileName.setVisibility(View.GONE);
            } else {
                // Unlike the IMG64 branch, this caption is shown without any locale substitution.
                imageHolder.fileName.setText(currentMessage.getFileName());
                imageHolder.fileName.setVisibility(View.VISIBLE);
            }

            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(context, InboxImageViewerActivity.class);
                    // The viewer gets the image location as the "URL" extra.
                    i.putExtra("URL", currentMessage.getFilePath());
                    context.startActivity(i);
                }
            });
            imageHolder.dateTime.setText(new DateFormatter().formatDate(currentMessage.getDate()));

            View.OnLongClickListener onLongClickListener = new  View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(imageHolder.overlay, holder.getAdapterPosition(), currentMessage);

                    return true;
                }
            };

            imageHolder.image.setOnLongClickListener(onLongClickListener);
            imageHolder.itemView.setOnLongClickListener(onLongClickListener);

        } else if (msgType.equals("PDF")) {

            PdfViewHolder pdfHolder = (PdfViewHolder) holder;

            // Each bind starts a new load task, so scrolling back to a PDF row loads it again; the
            // task of the row this holder showed before is cancelled, as for image rows.
            if (pdfHolder.loadTask != null) pdfHolder.loadTask.cancel(false);
            pdfHolder.image.setImageDrawable(null);
            // The file path is handed to the task, which draws the PDF into the holder's image
            // view.
            PdfLoadTask pdfTask = new PdfLoadTask(context, pdfHolder.image, true,true);
            pdfHolder.loadTask = pdfTask;
            pdfTask.execute(currentMessage.getFilePath());

            pdfHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // A tap opens the PDF viewer with the file path as the "URL" extra.
                    Intent i = new Intent(context, InboxPDFViewerActivity.class);
                    i.putExtra("URL", currentMessage.getFilePath());
                    context.startActivity(i);
                }
            });


            if (currentMessage.getFileName().isEmpty()) {
                pdfHolder.fileName.setText("");
                pdfHolder.fileName.setVisibility(View.GONE);
            }
            else {
                pdfHolder.fileName.setText(currentMessage.getFileName());
                pdfHolder.fileName.setVisibility(View.VISIBLE);
            }

            pdfHolder.dateTime.setText(new DateFormatter().formatDate(currentMessage.getDate()));

            View.OnLongClickListener onLongClickListener = new  View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(pdfHolder.overlay, holder.getAdapterPosition(), currentMessage);

                    return true;
                }
            };

            pdfHolder.image.setOnLongClickListener(onLongClickListener);
            pdfHolder.itemView.setOnLongClickListener(onLongClickListener);


        } else if (msgType.equals("TXT")) {

            // The link modes and the link click handling of the content view are set up once, in
            // the TextViewHolder constructor.
            TextViewHolder textHolder = (TextViewHolder) holder;

            textHolder.content.setText(currentMessage.getContent());
            textHolder.dateTime.setText(new DateFormatter().formatDate(currentMessage.getDate()));
            View.OnLongClickListener onLongClickListener = new  View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(textHolder.overlay, holder.getAdapterPosition(), currentMessage);

                    return true;
                }
            };

            // The long press is taken on the text as well as the row, presumably so that a press
            // on the link-aware text also opens the delete dialog.
            textHolder.content.setOnLongClickListener(onLongClickListener);
            textHolder.itemView.setOnLongClickListener(onLongClickListener);

        }
    }


    /**
     * Holds the views of a text row and sets up the auto-link behaviour of its content view once
     * per holder. The holder can then be rebound many times without setting it up again.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTime;
        public RDxTextView content;
        public View overlay;
        public CardView cardView;


        public TextViewHolder(View view) {

            super(view);
            content = view.findViewById(R.id.content);
            dateTime = view.findViewById(R.id.dateTime);
            overlay = view.findViewById(R.id.overlayblue);
            cardView = view.findViewById(R.id.cardView1);

// autolink
            content.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_URL_BB, AutoLinkMode.MODE_PHONE,
                    AutoLinkMode.MODE_USER_BB, AutoLinkMode.MODE_LINK, AutoLinkMode.MODE_EXTRA);

            // The context is read once, when the holder is created, and the link click handler
            // below keeps using this same instance.
            Context context = contextRef.get();

            // Every link mode gets the same colour, so all links look alike.
            int colorForLinks = context.getResources().getColor(R.color.colorDarkestBlue);
            content.setMentionModeColor(colorForLinks);
            content.setHashTagModeColor(colorForLinks);
            content.setEmailModeColor(colorForLinks);
            content.setUrlModeColor(colorForLinks);
            content.setUrlBbModeColor(colorForLinks);
            content.setPhoneModeColor(colorForLinks);
            content.setUserBbModeColor(colorForLinks);
            content.setLinkTextColor(colorForLinks);

            // The handler works on the trimmed original text of the link. It opens the dialer for
            // text containing "tel:", and a browser view for text containing "http:" or "https:".
            // Any other link does nothing.
            content.onAutoLinkClick(new Function1<AutoLinkItem, Unit>() {
                @Override
                public Unit invoke(AutoLinkItem body) {

                    String data_string = null;

                    if (body.getOriginalText() != null) {
                        data_string = body.getOriginalText().trim();
                    }

                    // e-mail and bb-url links are not opened
                    if (data_string != null && body.getMode() != AutoLinkMode.MODE_EMAIL && body.getMode() != AutoLinkMode.MODE_URL_BB) {
                        // The check is a substring test run before the web check, so text that
                        // contains both "tel:" and "https:" opens the dialer.
                        if (data_string.contains("tel:")) {
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(data_string)));
                        } else if (data_string.contains("http:") || data_string.contains("https:")) {
                            // Single quotes are removed before parsing, so a link that ends in an
                            // apostrophe still opens at its address.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data_string.replace("'", ""))));
                        }
                    }
                    return Unit.INSTANCE;
                }
            });

        }
    }

    /**
     * Holds the views of an image row together with the load task bound to it last. A rebind can
     * then cancel a late download meant for another row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTime;
        public TextView fileName;
        public SquareImageView image;
        public View overlay;
        public CardView cardView;
        public ImageLoadTask loadTask;

        public ImageViewHolder(View view) {
            super(view);

            fileName =  view.findViewById(R.id.file_name);
            image = view.findViewById(R.id.inboxImage);
            dateTime =  view.findViewById(R.id.dateTime);
            overlay = view.findViewById(R.id.overlayblue);
            cardView = view.findViewById(R.id.cardView1);
        }
    }

    /**
     * Holds the same view ids as ImageViewHolder, since PDF rows use the image layout. Its
     * loadTask plays the same cancel role for PDF loads.
     */
    public class PdfViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTime;
        public TextView fileName;
        public SquareImageView image;
        public View overlay;
        public CardView cardView;
        public PdfLoadTask loadTask;

        public PdfViewHolder(View view) {
            super(view);

            fileName =  view.findViewById(R.id.file_name);
            image = view.findViewById(R.id.inboxImage);
            dateTime =  view.findViewById(R.id.dateTime);
            overlay = view.findViewById(R.id.overlayblue);
             cardView = view.findViewById(R.id.cardView1);
        }
    }


    /**
     * Shows the row's overlay while the confirm dialog is open, and both buttons hide it again.
     * Delete works on the message object captured when the row was bound.
     */
    public final void showDeleteDialog(View v, int position, InboxMessage msg){ // message tagged for deletion
        v.setVisibility(View.VISIBLE);
        Context context = contextRef.get();

        final ConfirmDialog confirmDialog = new ConfirmDialog();

        confirmDialog.showConfirm(context,
                context.getString(R.string.Delete),
                context.getString(R.string.DeleteMsgConfirm),
                context.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog. The list and the store stay unchanged.
                        dialog.dismiss();
                        v.setVisibility(View.INVISIBLE);
                    }
                },
                context.getString(R.string.Delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove file from cache if pdf
                        try{
                            // For a PDF, the local cached copy is found through
                            // DateFormatter.getLocalFilePath from the remote path, then deleted.
                            // Any failure is swallowed, so the message is still deleted below.
                            if(msg.getType().equals("PDF")){
                                String filePath =  DateFormatter.getLocalFilePath(msg.getFilePath());
                                FileCleaner fileCleaner = new FileCleaner( context );
                                fileCleaner.deleteFile(filePath);
                            }
                        }catch (Exception e){

                        }

                        // The id is taken before removal, because the store deletes by id, not by
                        // object.
                        String msgId = msg.getMessageId();
                        // Removes the message itself, not the position captured on long press,
                        // which names another row once the list changed while the dialog was open.
                        MainActivity.inboxList.remove(msg);
                        // deletes message from database
                        InboxStore inboxDataStore = new InboxStore(context);
                        inboxDataStore.deleteMessage(msgId);

                        // When this removed the last message, the session of the selected header's
                        // clinic and patient is deleted too. If no header is selected, the session
                        // is kept.
                        if(MainActivity.inboxList.size()==0){

                            if(MainActivity.selectedHeader!=null){
                                inboxDataStore.deleteSession(MainActivity.selectedHeader.getClinicId(),MainActivity.selectedHeader.getPatientId());
                            }
                        }

                        // The launcher badge shows the number of unread sessions left, for example
                        // 3. A count of 0 or less removes the badge entirely.
                        int count = inboxDataStore.countUnreadSessions();
                        if(count>0) {
                            ShortcutBadger.applyCount(context, count);
                        }else{
                            ShortcutBadger.removeCount(context);
                        }


                        dialog.dismiss();
                        v.setVisibility(View.INVISIBLE);

                        try {
                            // If the activity has already been collected, get() returns null. The
                            // resulting exception is caught and printed, and the rows are not
                            // refreshed.
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });

                        }catch (Exception e){
                            e.printStackTrace();

                        }
                    }
                });
    }

}
