/*
 * Turns SMS retriever broadcasts into listener calls. On success it looks for the first standalone
 * six-digit run in the message text and passes it to onCodeReceived; on timeout it calls
 * onTimeout. Broadcasts with another action, no extras or no status are dropped, as is every
 * broadcast that arrives before setListener, so the listener must be set before a code can come
 * through.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS retriever's broadcast (SMS_RETRIEVED): an SMS for this app hands the six-digit
 * code in its text to the listener; the retriever giving up after its five minutes calls onTimeout.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * The word boundaries on both sides reject longer runs: "1234567" gives no match, while "code
     * 123456." gives 123456.
     */
    public static final Pattern CODE = Pattern.compile("\\b\\d{6}\\b");

    public Listener listener;

    public interface Listener extends OtpAdapter.Listener {
        void onTimeout();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The listener is checked here too, so a broadcast received without one does nothing.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null || listener == null) {
            return;
        }
        Status status = extras.getParcelable(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            Matcher matcher = CODE.matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, ""));
            if (matcher.find()) {
                listener.onCodeReceived(matcher.group());
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            listener.onTimeout();
        }
    }
}
