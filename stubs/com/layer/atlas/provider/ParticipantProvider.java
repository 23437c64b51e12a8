// Stand-in for Layer Atlas (com.layer.atlas): the app's source of participants for the chat views.
package com.layer.atlas.provider;

import java.util.Map;

public interface ParticipantProvider {

    /** Puts the participants whose name matches the filter into the given map and returns it. */
    Map<String, Participant> getMatchingParticipants(String filter, Map<String, Participant> result);

    Participant getParticipant(String participantId);
}
