package state;

/**
 * The home component's state as HomeApi hands it out (getStateLiveData, observeState). No caller
 * in the tree reads one, so it carries no member yet.
 */
public interface State {
}
