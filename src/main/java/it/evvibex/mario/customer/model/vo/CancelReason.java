package it.evvibex.mario.customer.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A reason as shown (name) and the slug sent for it (value).
 */
@Data
@AllArgsConstructor
public class CancelReason {
    String name;
    String value;
}
