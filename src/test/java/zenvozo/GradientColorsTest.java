package zenvozo;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse.PrivilegeItem.Gradient;
import com.didi.sdk.the_one_executors.ExecutorUtilsKt;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The order-boom privilege's colors: the first color alone wins, then the second (with the third as a
 * two-stop gradient), then the third, else the caller's pair. And the executors' helpers, whose call and
 * job are gu's CallableTask and TaskRunner: they run what they were built from.
 */
public class GradientColorsTest {

    @Test
    public void colorsFollowTheirOrderAndFallBackToTheCallersPair() {
        Gradient gradient = new Gradient();
        assertEquals(Arrays.asList("#start", "#end"), GradientColorsKt.gradientColors(null, "#start", "#end"));
        assertEquals(Arrays.asList("#start", "#end"), GradientColorsKt.gradientColors(gradient, "#start", "#end"));
        gradient.thirdColor = "#333333";
        assertEquals(Collections.singletonList("#333333"), GradientColorsKt.gradientColors(gradient, "#start", "#end"));
        gradient.secondColor = "#222222";
        assertEquals(Arrays.asList("#222222", "#333333"), GradientColorsKt.gradientColors(gradient, "#start", "#end"));
        gradient.firstColor = "#111111";
        assertEquals(Collections.singletonList("#111111"), GradientColorsKt.gradientColors(gradient, "#start", "#end"));
    }

    @Test
    public void executorHelpersRunWhatTheyWereBuiltFrom() throws Exception {
        assertEquals(Integer.valueOf(42), ExecutorUtilsKt.toCall((Callable<Integer>) () -> 42).call());
        AtomicInteger runs = new AtomicInteger();
        ExecutorUtilsKt.toJob((Runnable) runs::incrementAndGet).execute();
        assertEquals(1, runs.get());
        assertEquals(1, ExecutorUtilsKt.safeNumLargeThan0(-5, 1));
        assertEquals(1, ExecutorUtilsKt.safeNumLargeThan0(0, 1));
    }
}
