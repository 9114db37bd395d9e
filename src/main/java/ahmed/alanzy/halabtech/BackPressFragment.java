package ahmed.alanzy.halabtech;

/**
 * Lets a fragment see a back press first and decide whether it is consumed.
 */
public interface BackPressFragment {

    /**
     * @return true if the event has been consumed and back press should not be executed.
     */
    boolean handleBackPress();
}
