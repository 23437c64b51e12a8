package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class PrefilledAnswersResponse {

    /**
     * A missing "prefilled_answers" key leaves the list null, not empty.
     */
    @SerializedName("prefilled_answers") List<PrefilledAnswer> prefilledAnswers;

}
