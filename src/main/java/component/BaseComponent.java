package component;

import android.content.Context;
import android.os.Bundle;

/** A lifecycle component that does nothing at a step it does not override. */
public abstract class BaseComponent implements LifecycleComponent {

    @Override
    public void onCreate(Context context, Bundle params, ComponentCallback callback) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
