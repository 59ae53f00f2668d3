/*
 * Part of the backend stand-in (stands in for the server that keeps the driver's signed protocols):
 * "dSignAgreement" signs the protocol a request names by its scene and doc_id
 * (BackendState.signedAgreements) and answers errno 0; a request without a doc_id is refused.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SignAgreementEndpoint implements EndpointHandler {

    public static final String NAME = "dSignAgreement";

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String docId = request.params.get("doc_id");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (docId == null || docId.isEmpty()) {
            answer.put("errno", 1);
            answer.put("errmsg", "no doc_id");
            return answer;
        }
        state.signedAgreements.put(docId, String.valueOf(request.params.get("scene")));
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        return answer;
    }
}
