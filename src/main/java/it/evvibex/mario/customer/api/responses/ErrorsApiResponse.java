/*
 * Gson target for an error body holding the server's error texts.
 */
package it.evvibex.mario.customer.api.responses;

import java.util.List;

import lombok.Data;

@Data
public class ErrorsApiResponse {
    List<String> errors;
}
