/*
 * Stores the device's id in a record whose key field is its primary key, so there is one record
 * per key value.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;

/**
 * The device's id, stored once under the key "1".
 */
public class DeviceInfo extends ProfileBase {
    @PrimaryKey
    public String key;
    public String deviceId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
