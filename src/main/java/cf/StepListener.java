/*
 * Callbacks a step sends to its page as it starts, pauses, passes, fails, times out or finishes.
 */
package cf;

public interface StepListener {
    void onBack();

    void onComplete();

    void onError();

    void onFinish();

    void onPause();

    void onResume();

    void onRetry();

    void onSkip();

    void onStart();

    void onStepFailed();

    void onStepPassed();

    void onStop();

    void onTimeout();
}
