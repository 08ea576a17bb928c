/*
 * Parcelable connection request holding a service id, calling package, scopes, extras, features,
 * account and flags. The constructor replaces null scopes, features and requested features with
 * shared empty arrays, and a null extras with a new Bundle, so those four fields are non-null
 * afterwards. Parceling runs through ConnectionRequestCreator, which also serves as CREATOR.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ConnectionRequest extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ConnectionRequest> CREATOR;

    /**
     * Zero-length arrays shared by every request built with null scopes or features; being empty,
     * they hold nothing one request could change for another.
     */
    public static final Scope[] EMPTY_SCOPES;
    public static final Feature[] EMPTY_FEATURES;

    public final int versionCode;
    public final int serviceId;
    
    public int sessionVersion;
    public String packageName;

    public IBinder serviceBinder;

    public Scope[] scopes;

    public Bundle extras;
    public Feature[] features;

    public Feature[] requestedFeatures;

    public Account account;

    public boolean useAccount;
    public int extraFlags;
    public boolean enableAuthorization;

    public String attributionTag;

    public ConnectionRequest(int versionCode, int serviceId, int sessionVersion, String packageName, IBinder serviceBinder, Scope[] scopes, Bundle extras, Account account, Feature[] features, Feature[] requestedFeatures, boolean useAccount, int extraFlags, boolean enableAuthorization, String attributionTag) {
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }

        if (extras == null) {
            // A fresh Bundle per request, unlike the arrays, so extras put into one request never
            // show up in another.
            extras = new Bundle();
        }

        if (features == null) {
            features = EMPTY_FEATURES;
        }

        if (requestedFeatures == null) {
            requestedFeatures = EMPTY_FEATURES;
        }

        this.versionCode = versionCode;
        this.serviceId = serviceId;
        this.sessionVersion = sessionVersion;

        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }

        // Older request versions carry the account behind the binder.
        if (versionCode < 2) {
            // For versionCode 0 or 1 the serviceBinder field stays null and the account argument
            // is ignored; the account is read from the binder, or left null when the binder is
            // null.
            this.account = serviceBinder != null ? AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(serviceBinder)) : null;
        } else {
            // From version 2 on, binder and account are kept exactly as given.
            this.serviceBinder = serviceBinder;
            this.account = account;
        }

        this.scopes = scopes;
        this.extras = extras;
        this.features = features;
        this.requestedFeatures = requestedFeatures;
        this.useAccount = useAccount;
        this.extraFlags = extraFlags;
        this.enableAuthorization = enableAuthorization;
        this.attributionTag = attributionTag;
    }

    static {
        CREATOR = new ConnectionRequestCreator();
        EMPTY_SCOPES = new Scope[0];
        EMPTY_FEATURES = new Feature[0];
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field writing is delegated to ConnectionRequestCreator, the same class installed as
        // CREATOR for reading.
        ConnectionRequestCreator.writeToParcel(this, parcel, flags);
    }

    public final String getAttributionTag() {
        return this.attributionTag;
    }
}
