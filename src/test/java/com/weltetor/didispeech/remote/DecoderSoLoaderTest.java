package com.weltetor.didispeech.remote;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword engine's native libraries as the speech SDK loads them (DecoderSoLoader.load over
 * SoLoader): here no native library is there to load, so the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DecoderSoLoaderTest {

    @Test
    public void aLibraryThatDoesNotLoadFailsTheLoad() {
        List<String> told = new ArrayList<>();

        new DecoderSoLoader().load(new LoadCallback() {
            @Override
            public void onSuccess() {
                told.add("success");
            }

            @Override
            public void onFailure(@NonNull Throwable cause) {
                told.add("failure");
            }
        });

        assertEquals(List.of("failure"), told);
    }
}
