package securecallapi;

/** Told of each action on a secure call (its phone, type, status and order). */
public interface CallStatusListener {

    void onCallAction(String phoneId, Integer phoneType, Integer callStatus, String oid);
}
