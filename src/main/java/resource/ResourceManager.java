package resource;

import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConfig;

/**
 * Where the speech SDK's resource files are: a resource's default path doubles as its key in the
 * speech parameters, which may point it elsewhere (the rule the TTS engine, lx.TtsEngine, reads its
 * model paths by); without an entry the default path is the path.
 */
public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public String getPath(String defaultPath) {
        Object path = SpeechConfig.getInstance().getParams().get(defaultPath);
        return path == null || TextUtils.isEmpty(path.toString()) ? defaultPath : path.toString();
    }
}
