/*
 * Turns noisy per-frame card numbers into a stable result. A number seen twice in a row is
 * returned at once; otherwise the number is fed to a nine-candidate voter.
 */
package b;

import androidx.annotation.NonNull;

public class VotingCardNumberTranslator extends CardNumberTranslator {

    public final CardNumberVoter window;

    public String lastValue;//连续两次识别到相同数据时，直接作为结果返回

    public VotingCardNumberTranslator() {
        window = new CardNumberVoter(9);
    }

    @Override
    public String translate(@NonNull String caller) {
        // An exact repeat returns immediately and empties the window. For example, the inputs A,
        // B, B return null, null, B, and a further B returns B again because lastValue is kept.
        if (caller.equals(lastValue)) {
            window.clear();
            return caller;
        }
        lastValue = caller;
        window.add(caller);
        return window.voteResult();
    }
}
