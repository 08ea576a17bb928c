package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Stand-in for the Play services register of pending API results (not public in
 * play-services-base); only register, which ApiMethodRunner calls.
 */
public interface ResultHolder {
    void register(BasePendingResult<?> result, boolean z);
}
