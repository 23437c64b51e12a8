package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class PrefilledAnswerResponse {

    /**
     * A missing "prefilled_answer" key leaves this null.
     */
    @SerializedName("prefilled_answer") PrefilledAnswer prefilledAnswer;

}
