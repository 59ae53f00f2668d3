package testsupport;

import android.nfc.Tag;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * Cards held to the phone as the NFC service hands them over: a tag of its technologies (NfcA 1,
 * NfcB 2, IsoDep 3) whose tag service answers that the card stays on the phone, so a reader can
 * connect to its chip.
 */
public final class IdCards {

    private IdCards() {
    }

    public static Tag held(byte[] id, int... techs) throws Exception {
        Bundle[] extras = new Bundle[techs.length];
        for (int i = 0; i < techs.length; i++) {
            extras[i] = new Bundle();
        }
        Tag tag = Tag.createMockTag(id, techs, extras, 0L);
        Class<?> service = Class.forName("android.nfc.INfcTag");
        Object onThePhone = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            // the tag is current and present; connect and reconnect succeed (0)
            return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
        });
        Field tagService = Tag.class.getDeclaredField("mTagService");
        tagService.setAccessible(true);
        tagService.set(tag, onThePhone);
        return tag;
    }
}
