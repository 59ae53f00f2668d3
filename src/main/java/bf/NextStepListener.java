package bf;

/**
 * Hears that a collect step is done and the run may go to its next step.
 */
public interface NextStepListener {
}
