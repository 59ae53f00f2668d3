/*
 * Mutable per-channel settings: a display name, app and customer ids, encryption and signing keys,
 * and the class of the action to build.
 */
package ya0;

public class OcpcConfig {
    public String appId;
    /**
     * This is a raw Class, so nothing checks at compile time that it implements OcpcAction; a
     * wrong class fails inside createAction, which then returns null.
     */
    public Class actionClass;
    public String name;
    public String customerId;
    public String signKey;

    public String encryptKey;

    /**
     * The registry hands this same instance to each action it creates for the channel, so setters
     * change what those actions see.
     */
    public void setActionClass(Class cls) {
        this.actionClass = cls;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getSignKey() {
        return this.signKey;
    }

    public Class getActionClass() {
        return this.actionClass;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEncryptKey() {
        return this.encryptKey;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEncryptKey(String encrtptKey) {
        this.encryptKey = encrtptKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Arguments go in the order name, appId, customerId, encryption key, signing key, then the
     * action class.
     */
    public OcpcConfig(String name, String appId, String customerId, String encrtptKey, String signKey, Class cls) {
        this.name = name;
        this.appId = appId;
        this.customerId = customerId;
        this.encryptKey = encrtptKey;
        this.signKey = signKey;
        this.actionClass = cls;
    }
}
