package component;

/** A component that follows its scene's page: started and resumed when it shows, paused and stopped when it leaves. */
public interface LifecycleComponent extends Component {

    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
