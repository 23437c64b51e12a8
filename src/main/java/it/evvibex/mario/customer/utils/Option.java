package it.evvibex.mario.customer.utils;

/**
 * A label shown to the user paired with the value sent to the backend.
 */
public class Option implements Labeled {
    private final String label;
    private final String value;

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
